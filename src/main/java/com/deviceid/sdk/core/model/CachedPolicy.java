package com.deviceid.sdk.core.model;

import java.util.List;
import java.util.Map;

/**
 * What the id policy keeps in its cache file: each source's current id and the changes recorded.
 */
public class CachedPolicy {
    private Map<String, DomainAddresses> domainAddresses;
    private List<DomainRecord> domainRecords;
    /** False once the recorded changes were dropped. */
    private boolean valid = true;

    public Map<String, DomainAddresses> getDomainAddresses() {
        return domainAddresses;
    }

    public void setDomainAddresses(Map<String, DomainAddresses> domainAddresses) {
        this.domainAddresses = domainAddresses;
    }

    public List<DomainRecord> getDomainRecords() {
        return domainRecords;
    }

    public void setDomainRecords(List<DomainRecord> domainRecords) {
        this.domainRecords = domainRecords;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}

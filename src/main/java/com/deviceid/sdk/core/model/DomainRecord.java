package com.deviceid.sdk.core.model;

/**
 * One change of a source's id: the old value (null for the first one seen), the new one and when.
 */
public class DomainRecord {
    private final String domain;
    private final String oldValue;
    private final String newValue;
    private final long time;

    public DomainRecord(String domain, String oldValue, String newValue, long time) {
        this.domain = domain;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.time = time;
    }

    public String getDomain() {
        return domain;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public long getTime() {
        return time;
    }
}

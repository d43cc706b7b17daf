package com.deviceid.sdk.core.model;

/**
 * The id a source last gave, and how many different values it has given so far.
 */
public class DomainAddresses {
    private final String value;
    private final int version;

    public DomainAddresses(String value, int version) {
        this.value = value;
        this.version = version;
    }

    public String getValue() {
        return value;
    }

    public int getVersion() {
        return version;
    }
}

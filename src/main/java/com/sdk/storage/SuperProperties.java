package com.sdk.storage;

import org.json.JSONObject;

/**
 * Properties sent with every session marker, shared by the whole process.
 */
public class SuperProperties {
    private static final SuperProperties instance = new SuperProperties();
    private final JSONObject properties = new JSONObject();

    public static SuperProperties getInstance() {
        return instance;
    }

    /**
     * The live object, empty until properties are put into it.
     */
    public JSONObject getProperties() {
        return properties;
    }
}

package com.deviceid.sdk.core;

public class Config {
    /** Logs the sources the id policy rejects. */
    public static boolean debug = false;
}

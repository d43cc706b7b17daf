package com.deviceid.sdk.core;

public class RuntimeSwitches {
    /** 1 leaves the umtt sources out of the id policy. */
    public static int mode = 0;
}

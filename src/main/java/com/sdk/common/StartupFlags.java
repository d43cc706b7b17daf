/*
 * Holds two private static boolean flags, each initialized to false.
 */
package com.sdk.common;

public class StartupFlags {
    private static boolean enabled = false;
    private static boolean initialized = false;
}

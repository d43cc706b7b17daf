/*
 * Callback that gets a crash's throwable, or null when crash reporting is off.
 */
package com.talmetec.core.internal;

public interface CrashListener {
    void onCrash(Throwable throwable);
}

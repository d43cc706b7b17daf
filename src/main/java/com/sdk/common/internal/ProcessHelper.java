package com.sdk.common.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessHelper {

    /**
     * The name of the process this runs in, or null when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}

package com.milevio.analytics.session;

import android.content.Context;

import java.io.File;

public class CacheUtil {

    /**
     * Bytes in the cache files, those named "um..." in files/.um; 0 when the folder is missing.
     */
    public static long getCacheSize(Context context) {
        long size = 0;
        File[] files = new File(context.getFilesDir(), ".um").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("um")) {
                    size += file.length();
                }
            }
        }
        return size;
    }
}

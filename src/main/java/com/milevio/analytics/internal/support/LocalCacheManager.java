/*
 * Keeps one shared cache manager for the process and answers whether any cached data exists by
 * asking CacheUtil for the cache size. Building a manager makes sure a cache directory exists
 * under the app's files directory. The context and package name are kept in static fields that
 * getInstance refreshes.
 */
package com.milevio.analytics.internal.support;

import android.content.Context;

import com.milevio.analytics.session.CacheUtil;

import java.io.File;
import java.io.FilenameFilter;

public final class LocalCacheManager {
    private static String packageName = null;
    private static Context mContext;
    private CacheDir cacheDir;

    private static LocalCacheManager instance = null;

    public static class CacheDir {
        private File directory;

        private FilenameFilter filter = new FilenameFilter() { 
            @Override
            public boolean accept(File file, String name) {
                return name.startsWith("um");
            }
        };
        private final int maxFiles = 10;

        public CacheDir(Context context) {
            this(context, ".um");
        }

        /**
         * Places the directory under Context.getFilesDir(). The one-argument constructor uses the
         * name ".um".
         */
        public CacheDir(Context context, String dirName) {
            this.directory = new File(context.getFilesDir(), dirName);
            if (!this.directory.exists() || !this.directory.isDirectory()) {
                // The boolean from mkdir is ignored, so the path is kept whether or not creation
                // succeeded.
                this.directory.mkdir();
            }
        }
    }

    public LocalCacheManager(Context context) {
        this.cacheDir = new CacheDir(context);
    }

    /**
     * Only the first call creates the instance, from that caller's context. Every call, later ones
     * included, overwrites the static application context and package name.
     */
    public static synchronized LocalCacheManager getInstance(Context context) {
        mContext = context.getApplicationContext();
        packageName = context.getPackageName();
        if (instance == null) {
            instance = new LocalCacheManager(context);
        }
        return instance;
    }

    /**
     * Reads the static mContext, so getInstance must have run at least once. An object made with
     * the public constructor alone leaves mContext unset.
     */
    public boolean hasCachedData() {
        return CacheUtil.getCacheSize(mContext) > 0;
    }
}

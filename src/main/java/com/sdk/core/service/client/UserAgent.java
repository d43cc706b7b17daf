/*
 * Builds a shared user-agent string and a short "ut/" tag from one raw descriptor string.
 * getInstance must capture a context before parseRawData runs, because both builders use it for
 * logging and device details. Both cached fields stay null until parsing succeeds.
 */
package com.sdk.core.service.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.core.info.AppInfo;
import com.milevio.analytics.internal.support.DeviceIds;
import com.sdk.core.log.ErrorLogger;

/**
 * The type User agent.
 */
public class UserAgent {

    private static class Holder {
        private static final UserAgent instance = new UserAgent();
    }

    /**
     * Set once, from the first non-null context passed in; later contexts are ignored.
     */
    private static Context context;

    private String userAgent = null;
    private String utTag = null;

    private UserAgent() {

    }

    private void buildUserAgent(String dna) {
        try {
            // Replaces "&=" and "&&" with spaces and "==" with "/", then appends build, model, OS
            // release and formatted device IDs.
            String userAgent = dna.replaceAll("&=", " ").replaceAll("&&", " ").replaceAll("==", "/");
            userAgent += "/Android/" + Build.DISPLAY + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + " " + DeviceIds.format(AppInfo.read(context));
            this.userAgent = userAgent;
        } catch (Throwable throwable) {
            ErrorLogger.log(context, throwable);
        }
    }

    private void buildUtTag(String dna) {
        try {
            // Only the part before the first "&&" is used. Each "&="-separated piece adds its
            // first two characters, minus a trailing "=", so "ab&=c=" gives "ut/abc".
            String dnaBeforeAppName = dna.split("&&")[0];
            if (!TextUtils.isEmpty(dnaBeforeAppName)) {
                String[] temp = dnaBeforeAppName.split("&=");
                StringBuilder stringBuilder = new StringBuilder("ut/");
                for (int i = 0; i < temp.length; i++) {
                    if (!TextUtils.isEmpty(temp[i])) {
                        String abbreviation = temp[i].substring(0, 2);
                        if (abbreviation.endsWith("=")) {
                            abbreviation = abbreviation.replace("=", "");
                        }
                        stringBuilder.append(abbreviation);
                    }

                }
                this.utTag = stringBuilder.toString();
            }
        } catch (Throwable th) {
            ErrorLogger.log(context, th);
        }
    }

    public static UserAgent getInstance(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        return Holder.instance;
    }

    public String getUtTag() {
        return utTag;
    }

    /**
     * True only for a non-empty key starting with lowercase "a".
     */
    public boolean isValidKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            return key.startsWith("a");
        } else {
            return false;
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void parseRawData(String dna) {
        // The input must contain '_'; only the text before its first occurrence is parsed.
        String tempDna = dna.substring(0, dna.indexOf('_'));
        buildUtTag(tempDna);
        buildUserAgent(tempDna);
    }

}

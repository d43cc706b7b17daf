/*
 * Launches a background thread that uploads a stored payload, but only in the app's main process
 * and only when the session manager reports that an upload is due. The synchronized start method
 * and the static started flag make later calls return without launching another thread. Errors
 * inside the thread are swallowed, and errors while launching it are logged.
 */
package com.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.app.session.LoggerBridge;
import com.sdk.common.internal.ProcessHelper;
import com.app.session.SessionManager;
import com.app.session.SessionStore;
import com.jalsano.qwdeqw.taltetec.StoreManager;
import com.milevio.analytics.internal.support.LogUtil;

public class StartupHelper {
    private static boolean started = false;

    public static synchronized void start2(final Context context) {
        try {
            if (context == null) {
                return;
            }

            // The flag is set only after start() returns, so if creating the thread throws, it
            // stays false and a later call tries again.
            if (!started) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The process is treated as the main one when its name equals the
                            // package name.
                            String processName = ProcessHelper.getProcessName(context);
                            String packageName = context.getPackageName();

                            // only report from the main process
                            if (!TextUtils.isEmpty(processName)
                                    && !TextUtils.isEmpty(packageName)
                                    && processName.equals(packageName)
                                    && SessionManager.needsUpload(context, SessionStore.AccountType.U_INTERNAL)) {
                                // Sends message code 32777 with the store's current payload and a
                                // null last argument.
                                LoggerBridge.send(
                                        context,
                                        32777,
                                        StoreManager.getInstance(context).getPayload(),
                                        null);
                            }
                        } catch (Throwable e) {

                        }
                    }
                }).start();

                started = true;
            }
        } catch (Throwable e) {
            // Only the exception message is logged; the flag keeps whatever state it had reached.
            LogUtil.log("internal","e is " + e.getMessage());
        }
    }

}

package com.app.session;

import android.content.Context;

import com.milevio.analytics.internal.support.DeviceIds;
import com.sdk.core.service.client.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Keeps what is handed over for sending in the local cache, files/.um, one file named "um..." each.
 * Nothing uploads it in this build.
 */
public class LoggerBridge {
    static final String LAST_SEND = "last_send";

    /**
     * Writes {"type", "data", "extra"} as JSON, leaving out null parts, and records the time as the
     * last send.
     */
    public static void send(Context context, int type, Object data, Object extra) throws IOException, JSONException {
        JSONObject record = new JSONObject().put("type", type).put("data", data).put("extra", extra);
        File dir = new File(context.getFilesDir(), ".um");
        dir.mkdir();
        DeviceIds.write(File.createTempFile("um_", "", dir), record.toString().getBytes("UTF-8"));
        AppPreferences.getInstance(context).edit().putLong(LAST_SEND, System.currentTimeMillis()).commit();
    }
}

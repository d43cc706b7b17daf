package com.app.sdk.common.ids;

import android.content.Context;

import java.lang.reflect.Method;

public class Umtt2KeySource extends DeviceIdProvider {

    private Context context;

    public Umtt2KeySource(Context context) {
        super("umtt2");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // Looked up by reflection; null when the class or method is absent.
        try {
            Class<?> c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            Method getUmtt2 = c.getMethod("getUmtt2", Context.class);
            return (String) getUmtt2.invoke(c, context);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

package com.app.sdk.common.ids;

import android.content.Context;

import java.lang.reflect.Method;

public class Umtt1KeySource extends DeviceIdProvider {

    private Context context;

    public Umtt1KeySource(Context context) {
        super("umtt1");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // Looked up by reflection; null when the class or method is absent.
        try {
            Class<?> c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            Method getUmtt1 = c.getMethod("getUmtt1", Context.class);
            return (String) getUmtt1.invoke(c, context);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

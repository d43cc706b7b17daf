package com.app.sdk.common.ids;

import android.content.Context;

import java.lang.reflect.Method;

public class Umtt3KeySource extends DeviceIdProvider {

    private Context context;

    public Umtt3KeySource(Context context) {
        super("umtt3");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // Looked up by reflection; null when the class or method is absent.
        try {
            Class<?> c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            Method getUmtt3 = c.getMethod("getUmtt3", Context.class);
            return (String) getUmtt3.invoke(c, context);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

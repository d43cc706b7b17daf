package com.app.sdk.common.ids;

import android.content.Context;

import java.lang.reflect.Method;

public class Umtt0Provider extends DeviceIdProvider {

    private Context context;

    public Umtt0Provider(Context context) {
        super("umtt0");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // Looked up by reflection; null when the class or method is absent.
        try {
            Class<?> c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            Method getUmtt0 = c.getMethod("getUmtt0", Context.class);
            return (String) getUmtt0.invoke(c, context);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

package com.app.sdk.common.ids;

import android.content.Context;

import java.lang.reflect.Method;

public class Umtt4Provider extends DeviceIdProvider {

    private Context context;

    public Umtt4Provider(Context context) {
        super("umtt4");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // Looked up by reflection; null when the class or method is absent.
        try {
            Class<?> c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            Method getUmtt4 = c.getMethod("getUmtt4", Context.class);
            return (String) getUmtt4.invoke(c, context);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

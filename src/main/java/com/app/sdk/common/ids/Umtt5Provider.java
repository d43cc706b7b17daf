package com.app.sdk.common.ids;

import android.content.Context;

import java.lang.reflect.Method;

public class Umtt5Provider extends DeviceIdProvider {

    private Context context;

    public Umtt5Provider(Context context) {
        super("umtt5");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // Looked up by reflection; null when the class or method is absent.
        try {
            Class<?> c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            Method getUmtt5 = c.getMethod("getUmtt5", Context.class);
            return (String) getUmtt5.invoke(c, context);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

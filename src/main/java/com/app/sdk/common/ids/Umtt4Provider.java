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
        Class<?> c = null;
        // Looked up by reflection; null when the class or method is absent.
        try {
            c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            if (c != null) {
                Method getDeviceId = c.getMethod("getUmtt4", new Class[]{Context.class});
                String umtt4 = (String) getDeviceId.invoke(c, new Object[]{context});
                return umtt4;
            }
        } catch (Throwable throwable) {
        }
        return null;
    }
}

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
        Class<?> c = null;
        // Looked up by reflection; null when the class or method is absent.
        try {
            c = Class.forName(
                    "com.jalsano.qwdeqw.taltetec.grhty.cvbrywertfbfg");
            if (c != null) {
                Method getDeviceId = c.getMethod("getUmtt5", new Class[]{Context.class});
                String umtt5 = (String) getDeviceId.invoke(c, new Object[]{context});
                return umtt5;
            }
        } catch (Throwable throwable) {
        }
        return null;
    }
}

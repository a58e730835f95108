package com.mirino.api;

import android.content.Context;
import android.util.Log;

public class SystemPropertiesProxy {

    static public String TAG = L.TAG + "SystemPropertiesProxy";

    /**
     * Reads the device's system property through the hidden android.os.SystemProperties, on the
     * context's class loader. Returns def when the property is unset or can't be read.
     */
    static public String get(Context context, String key, String def) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return def;
        }
    }
}

// Stand-in for com.dorvovan.oaf.apiv3.SystemProperties2, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl
// and ZbarDecoder.
package com.dorvovan.oaf.apiv3;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties, through reflection). */
public class SystemProperties2 {

    private SystemProperties2() {
    }

    /** The property's value, "" when unset or unreadable. */
    public static String get(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class, String.class);
            return (String) m.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The property as an int, 0 when unset or not a number. */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True for "1", "y", "yes", "on" or "true". */
    public static boolean getBoolean(String key) {
        String v = get(key).trim().toLowerCase(java.util.Locale.US);
        return v.equals("1") || v.equals("y") || v.equals("yes") || v.equals("on") || v.equals("true");
    }
}

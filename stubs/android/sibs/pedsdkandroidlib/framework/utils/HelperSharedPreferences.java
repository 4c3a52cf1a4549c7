// Stand-in for sibs.pedsdkandroidlib.framework.utils.HelperSharedPreferences, part of the SIBS mPOS
// PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the
// calls of AbstractPaymentProvider, which keeps the default device as JSON under a key.
package sibs.pedsdkandroidlib.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in the SDK's private preferences file ("MPOS", as PreferenceHelper uses). */
public class HelperSharedPreferences {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("MPOS", Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putSharedPreferencesString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}

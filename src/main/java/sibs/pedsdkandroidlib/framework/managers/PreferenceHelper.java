/*
 * Thin wrapper over the private "MPOS" shared preferences file. It reads any stored value by key
 * and writes strings, booleans, longs, ints or floats. With a null context, reads return null and
 * writes return false.
 */
package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

class PreferenceHelper {

        private static SharedPreferences getPreferences(Context context) {
            if (context == null) return null;
            return context.getSharedPreferences("MPOS", Context.MODE_PRIVATE);
        }

        static Object getValue(Context context, String key) {
            SharedPreferences preferences = getPreferences(context);
            if (preferences != null) {
                // getAll returns every entry, so a value of any type comes back as Object and
                // callers cast it.
                Map map = preferences.getAll();
                return map.get(key);
            }
            return null;
        }

        static boolean putValue(Context context, String key, Object value) {
            SharedPreferences preferences = getPreferences(context);
            if (preferences != null) {
                SharedPreferences.Editor editor = null;
                if (value instanceof String) editor = preferences.edit().putString(key, (String) value);
                else if (value instanceof Boolean) editor = preferences.edit().putBoolean(key, (Boolean) value);
                else if (value instanceof Long) editor = preferences.edit().putLong(key, (Long) value);
                else if (value instanceof Integer) editor = preferences.edit().putInt(key, (Integer) value);
                else if (value instanceof Float) editor = preferences.edit().putFloat(key, (Float) value);
                else return false;

                // commit writes synchronously and reports whether the write reached storage;
                // unsupported value types have already returned false above.
                return editor.commit();
            } else {
                return false;
            }
        }
    }

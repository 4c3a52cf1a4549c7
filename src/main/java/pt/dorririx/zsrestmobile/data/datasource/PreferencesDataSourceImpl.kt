/*
 * Implements the preference contract on SharedPreferences and picks the typed getter or putter
 * from the runtime class of the value passed in. Resource-id overloads resolve the id through
 * Resources and delegate to the string-key versions, so both kinds of key reach the same entry.
 */
package pt.dorririx.zsrestmobile.data.datasource

import android.content.SharedPreferences
import android.content.res.Resources

import androidx.annotation.StringRes

class PreferencesDataSourceImpl(
    private val prefs: SharedPreferences, private val resources: Resources
) : PreferencesDataSource {

    /**
     * Only String, Int, Boolean, Float and Long are handled, matched by the boxed runtime class
     * name. For example, a default of 5 is a java.lang.Integer and is read with getInt. Any other
     * type, such as Double, throws.
     */
    override fun <T: Any> getPref(key: String, defaultValue: T): T {
        @Suppress("UNCHECKED_CAST")
        return when (defaultValue::class.java.name) {
            String::class.java.name -> prefs.getString(key, defaultValue as String)
            Int::class.javaObjectType.name -> prefs.getInt(key, defaultValue as Int)
            Boolean::class.javaObjectType.name -> prefs.getBoolean(key, defaultValue as Boolean)
            Float::class.javaObjectType.name -> prefs.getFloat(key, defaultValue as Float)
            Long::class.javaObjectType.name -> prefs.getLong(key, defaultValue as Long)
            else -> throw Exception("Unhandled returning type")
        } as T
    }

    override fun <T: Any> getPref(@StringRes key: Int, defaultValue: T): T {
        return getPref(resources.getString(key), defaultValue)
    }

    override fun setPref(key: String, value: Any) {
        val editor = prefs.edit()
        put(editor, key, value)
        editor.apply()
    }

    /**
     * Shared by setPref and setAll. It only stages the value on the editor, so the caller must
     * apply it, and an unsupported type throws before anything is applied.
     */
    private fun put(editor: SharedPreferences.Editor, key: String, value: Any) {
        when(value::class.java.name) {
            String::class.java.name -> editor.putString(key, value as String)
            Int::class.javaObjectType.name -> editor.putInt(key, value as Int)
            Boolean::class.javaObjectType.name -> editor.putBoolean(key, value as Boolean)
            Float::class.javaObjectType.name -> editor.putFloat(key, value as Float)
            Long::class.javaObjectType.name -> editor.putLong(key, value as Long)
            else -> throw Exception("Error trying to fetch ${value::class} type -> Unhandled returning type")
        }
    }

    /**
     * All entries go into one editor with a single apply, so if any value has an unsupported type,
     * none of the entries are saved.
     */
    override fun setAll(map: Map<String, Any>) {
        val editor = prefs.edit()
        map.forEach {
            put(editor, it.key, it.value)
        }
        editor.apply()
    }

    /**
     * Ids are resolved to string keys first. If two ids resolve to the same string, only the later
     * one in the map's iteration order is kept.
     */
    override fun set(map: Map<Int, Any>) {
        val newMap = mutableMapOf<String, Any>()
        map.forEach {
            newMap[resources.getString(it.key)] = it.value
        }
        setAll(newMap)
    }

    override fun setPref(@StringRes key: Int, value: Any) {
        setPref(resources.getString(key), value)
    }

    override fun removeValue(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun removeValue(@StringRes key: Int) {
        removeValue(resources.getString(key))
    }

    override fun registerChangeListener(sharedPrefsChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
    }

    override fun unRegisterChangeListener(sharedPrefsChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
    }

    /**
     * Removes every key in this SharedPreferences file, not only the keys written through this
     * class.
     */
    override fun clearPref() {
        prefs.edit().clear().apply()
    }
}

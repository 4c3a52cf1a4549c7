/*
 * Contract for typed key-value preferences where each key may be a plain string or a string
 * resource id. It also covers bulk writes, removal, clearing everything and change listeners on
 * the underlying SharedPreferences.
 */
package pt.dorririx.zsrestmobile.data.datasource

import android.content.SharedPreferences

import androidx.annotation.StringRes

interface PreferencesDataSource {
    fun <T: Any> getPref(key: String, defaultValue: T): T
    fun <T: Any> getPref(@StringRes key: Int, defaultValue: T): T
    fun setPref(key: String, value: Any)
    fun setPref(@StringRes key: Int, value: Any)
    fun setAll(map: Map<String, Any>)
    fun set(map: Map<Int, Any>)
    fun removeValue(key: String)
    fun removeValue(@StringRes key: Int)
    fun registerChangeListener(sharedPrefsChangeListener: SharedPreferences.OnSharedPreferenceChangeListener)
    fun unRegisterChangeListener(sharedPrefsChangeListener: SharedPreferences.OnSharedPreferenceChangeListener)
    fun clearPref()
}

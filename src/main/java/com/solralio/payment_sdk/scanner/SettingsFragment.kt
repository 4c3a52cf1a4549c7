/*
 * Shows the scanner settings from an XML preference resource stored in a named preferences file,
 * and keeps each list or text preference's summary showing its current value. Preferences are
 * inflated in onCreate, where the fragment also registers itself for change callbacks. onResume
 * then fills every summary once, and each later change refreshes only that key's summary. Both
 * resume and pause paint the host activity's root frame with the settings background color.
 */
package com.solralio.payment_sdk.scanner

import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import com.solralio.payment_sdk.R

/**
 * A PreferenceFragmentCompat implementation that displays
 * the current user changeable configurations, and allows
 * setting new values.
 *
 */
class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        val TAG: String = "SettingsFragment"
    }

    /**
     * Left empty because the preferences are inflated in onCreate instead.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The name has to be set before the resource is inflated so the preferences read and write
        // this file rather than the default one.
        preferenceManager.sharedPreferencesName = "com.solralio.payment_sdk.scanner_preferences"
        addPreferencesFromResource(R.xml.scanner_preferences)
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Set the custom background color
        activity!!.findViewById<View>(R.id.root_frame).background =
            ColorDrawable(ContextCompat.getColor(activity!!, R.color.setting_background))
        //Initially set all the summaries
        for (index in 0 until preferenceScreen.preferenceCount) {
            val preference: Preference = preferenceScreen.getPreference(index)
            // Only one level of nesting is walked, so a group inside a group gets no summary here.
            if (preference is PreferenceGroup) {
                for (j in 0 until preference.preferenceCount) {
                    val subPreference = preference.getPreference(j)
                    updatePreference(subPreference)
                }
            } else {
                updatePreference(preference)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Set the custom background color
        activity!!.findViewById<View>(R.id.root_frame).background =
            ColorDrawable(ContextCompat.getColor(activity!!, R.color.setting_background))
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String) {
        // Keys not shown on this screen give null, which updatePreference ignores.
        val preference: Preference? = findPreference(key)
        updatePreference(preference)
    }

    private fun updatePreference(preference: Preference?) {
        if (preference == null) {
            return
        }
        if (preference is ListPreference) {
            // The entry is the display label matching the stored value; it is null when no entry
            // matches, which clears the summary.
            val currentValueText: CharSequence? = preference.entry
            preference.summary = currentValueText
        } else if (preference is EditTextPreference) {
            preference.summary = preference.text
        }
    }
}

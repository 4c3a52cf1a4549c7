package pt.dorririx.zsrestmobile.activities.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the settings screens of one MainSettingsActivity. A screen that writes other screens'
 * keys straight into the preferences calls onSettingChanged; a screen showing those keys observes
 * getSettingChangedLiveData, re-reads them on true and calls settingChangeConsumed.
 */
class SettingsViewModel : ViewModel() {

    /**
     * Starts false. LiveData hands its last value to each new observer, so a true stays pending
     * until settingChangeConsumed.
     */
    private val settingChanged = MutableLiveData(false)

    val getSettingChangedLiveData: LiveData<Boolean> = settingChanged

    /**
     * Uses setValue, so this and settingChangeConsumed must run on the main thread.
     */
    fun onSettingChanged() {
        settingChanged.value = true
    }

    fun settingChangeConsumed() {
        settingChanged.value = false
    }
}

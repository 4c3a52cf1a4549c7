/*
 * Holds the license screen's state as a StateFlow that starts as LoadingState and becomes
 * LoadedLicenses or LoadError after loadLicenses reads the raw license resource in viewModelScope.
 * fetchLicenses is a suspend call that reads one license's text from the same resource for a given
 * key. Both reads run inside withContext on the context returned by zzg.zza().
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.oss_licenses.zzg
import com.google.android.gms.internal.oss_licenses.zzv
import com.google.android.gms.internal.oss_licenses.zzw
import com.google.android.gms.oss.licenses.R
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LicensesViewModel(application: Application) : AndroidViewModel(application) {
  private val mutableState = MutableStateFlow<LicenseUiState>(LoadingState)
  val state: StateFlow<LicenseUiState> = mutableState.asStateFlow()

  /** Loads the list of licenses from the license contents file. */
  fun loadLicenses() {
    // Only a loaded list stops a new load, so a LoadingState or LoadError value lets the call
    // start another attempt, which allows a failed load to be retried.
    if (mutableState.value is LoadedLicenses) {
      return
    }
    viewModelScope.launch {
      try {
        val application = getApplication<Application>()
        val licenses =
            withContext(zzg.zza()) {
              zzw.zza(application, R.raw.keep_third_party_licenses)
            }
        mutableState.value = LoadedLicenses(licenses)
      } catch (ex: IOException) {
        // Only an IOException becomes LoadError, and a null message falls back to the
        // no_licenses_available string.
        mutableState.value =
            LoadError(
                ex.message
                    ?: getApplication<Application>().getString(R.string.no_licenses_available))
      }
    }
  }

  /** Loads the content of a specific license. */
  suspend fun fetchLicenses(key: zzv): String {
    val application = getApplication<Application>()
    return withContext(zzg.zza()) {
      zzw.zzb(
          application,
          key,
          R.raw.keep_third_party_licenses)
    }
  }
}

/*
 * Wraps a suspend call that fetches one license's text through LicensesViewModel.fetchLicenses and
 * writes it into a Compose MutableState.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.oss_licenses.zzv

/**
 * Loads the text of a license when invoked.
 */
private class LoadLicenseTextLambda(
    private val key: zzv?,
    private val viewModel: LicensesViewModel,
    private val textState: MutableState<String?>
) {
  suspend operator fun invoke() {
    // A null key leaves textState unchanged.
    if (key != null) {
      textState.value = viewModel.fetchLicenses(key)
    }
  }
}

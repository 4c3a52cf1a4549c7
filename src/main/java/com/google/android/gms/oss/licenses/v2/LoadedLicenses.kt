package com.google.android.gms.oss.licenses.v2

/** Represents a state where licenses have been loaded. */
data class LoadedLicenses(val licenses: List<LicenseInfo>) : LicenseUiState {
  /**
   * The "Loaded" label differs from the class name, so logs show "Loaded(...)" rather than
   * "LoadedLicenses(...)".
   */
  override fun toString(): String = "Loaded(licenses=$licenses)"
}

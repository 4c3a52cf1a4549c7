package com.google.android.gms.oss.licenses.v2

/** Represents an error when loading licenses. */
data class LoadError(val message: String) : LicenseUiState {
  /**
   * The "Error" label differs from the class name, so logs show "Error(...)" rather than
   * "LoadError(...)".
   */
  override fun toString(): String = "Error(message=$message)"
}

package com.google.android.gms.oss.licenses.v2

/** Represents the state while the licenses are being loaded. */
object LoadingState : LicenseUiState {
  /** Labelled like the other states, so logs show "Loading". */
  override fun toString(): String = "Loading"
}

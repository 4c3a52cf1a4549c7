package com.google.android.gms.oss.licenses.v2

/** State of the license list: [LoadingState], [LoadedLicenses] or [LoadError]. */
interface LicenseUiState

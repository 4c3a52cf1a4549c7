package com.google.android.gms.oss.licenses.v2

/**
 * A row of the license list: the library's name, and the id passed to the click callback to open
 * its license text.
 */
data class LicenseItemData(val id: String, val name: String)

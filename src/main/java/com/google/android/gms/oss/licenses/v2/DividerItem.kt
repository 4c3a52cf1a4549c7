package com.google.android.gms.oss.licenses.v2

/**
 * A row of the license list that starts a new group, so a divider is drawn above it; otherwise
 * like [LicenseItemData].
 */
data class DividerItem(val id: String, val name: String)

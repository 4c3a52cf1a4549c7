/*
 * Emits one lazy list row per license entry of a loaded state, each drawn by LicenseItem.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.unit.dp

fun LazyListScope.LazyLicenseList(
    uiState: zzbf,
    onLicenseClick: (String) -> Unit
) {
    // Throws ClassCastException unless uiState is a zzbd; LicenseListBody calls this only from
    // that branch.
    val licenses = (uiState as zzbd).zza()
    items(
        count = licenses.size,
        contentType = zzq(licenses)
    ) {
        val item = licenses[it]
        // Rows whose index is in preprocessLicenseIndexes get 0.7f, all others 0.3f.
        val whiteSpace = if (uiState.preprocessLicenseIndexes.contains(it)) {
            0.7f
        } else {
            0.3f
        }
        // A DividerItem gets its divider above the row, a LicenseItemData gets none, and any other
        // type gets it below.
        when (item) {
            is DividerItem -> {
                HorizontalDivider(thickness = 2.dp)
                LicenseItem(whiteSpace, item, onLicenseClick)
            }
            is LicenseItemData -> LicenseItem(whiteSpace, item, onLicenseClick)
            else -> {
                LicenseItem(whiteSpace, item, onLicenseClick)
                HorizontalDivider(thickness = 2.dp)
            }
        }
    }
}

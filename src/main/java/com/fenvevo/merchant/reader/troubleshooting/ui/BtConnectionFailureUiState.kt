/*
 * Bundles the UI model with the device-type string resource and the reader name used as format
 * arguments.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import androidx.annotation.StringRes

data class BtConnectionFailureUiState(
    val btConnectionFailureUiModel: BtConnectionFailureUiModel,
    @StringRes
    val deviceType: Int,
    val readerMarketingName: String
)

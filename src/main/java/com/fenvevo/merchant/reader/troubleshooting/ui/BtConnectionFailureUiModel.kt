/*
 * Holds the string and drawable resource IDs that the fragment uses for the title, description and
 * reader image.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BtConnectionFailureUiModel(
    @StringRes
    val title: Int,
    @StringRes
    val description: Int,
    @DrawableRes
    val readerImg: Int,
)

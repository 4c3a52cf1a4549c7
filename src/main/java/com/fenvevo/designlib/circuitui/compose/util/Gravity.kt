/*
 * Turns Android View gravity flags into Compose bias values and alignments. Each function tests
 * flags in a fixed order and returns the caller's default when none match, as for 0.
 */
package com.fenvevo.designlib.circuitui.compose.util

import android.view.Gravity
import android.view.View
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment

fun Int.toHorizontalBias(
    resolvedLayoutDirection: Int,
    defaultBias: Float = -1f
): Float {
    return when {
        // Order matters: START and END hold LEFT's and RIGHT's bits plus the relative flag, and
        // LEFT and RIGHT hold CENTER_HORIZONTAL's bit, so the more specific flags are tested
        // first.
        this and Gravity.START == Gravity.START -> -1f
        this and Gravity.END == Gravity.END -> 1f
        // BiasAlignment mirrors horizontal bias in RTL, so absolute LEFT becomes 1f there in order
        // to still land on the left.
        this and Gravity.LEFT == Gravity.LEFT -> {
            if (resolvedLayoutDirection == View.LAYOUT_DIRECTION_RTL) 1f else -1f
        }
        this and Gravity.RIGHT == Gravity.RIGHT -> {
            if (resolvedLayoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
        }
        this and Gravity.CENTER_HORIZONTAL == Gravity.CENTER_HORIZONTAL || this and Gravity.CENTER == Gravity.CENTER -> {
            0f
        }
        else -> {
            defaultBias
        }
    }
}

fun Int.toVerticalBias(
    defaultBias: Float = -1f
): Float {
    return when {
        // TOP and BOTTOM both include CENTER_VERTICAL's bit, so they are tested before it.
        this and Gravity.TOP == Gravity.TOP -> -1f
        this and Gravity.BOTTOM == Gravity.BOTTOM -> 1f
        this and Gravity.CENTER_VERTICAL == Gravity.CENTER_VERTICAL || this and Gravity.CENTER == Gravity.CENTER -> 0f
        else -> {
            defaultBias
        }
    }
}

fun Int.toVerticalAlignment(
    defaultAlignment: Alignment.Vertical = Alignment.Top
): Alignment.Vertical {
    return when {
        this and Gravity.TOP == Gravity.TOP -> Alignment.Top
        this and Gravity.BOTTOM == Gravity.BOTTOM -> Alignment.Bottom
        this and Gravity.CENTER_VERTICAL == Gravity.CENTER_VERTICAL || this and Gravity.CENTER == Gravity.CENTER -> Alignment.CenterVertically
        else -> {
            defaultAlignment
        }
    }
}

/**
 * Example: Gravity.CENTER gives BiasAlignment(0f, 0f), while 0 with the default arguments gives
 * (-1f, -1f).
 */
fun Int.toAlignment(
    resolvedLayoutDirection: Int,
    defaultHorizontalBias: Float = -1f,
    defaultVerticalBias: Float = -1f
): Alignment {
    val horizontalBias = toHorizontalBias(resolvedLayoutDirection, defaultHorizontalBias)
    val verticalBias = toVerticalBias(defaultVerticalBias)
    return BiasAlignment(horizontalBias, verticalBias)
}

/*
 * Reads a color attribute from the current Context's theme as a Compose Color.
 */
package com.fenvevo.designlib.circuitui.compose.util

import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.google.android.material.color.MaterialColors

@Composable
fun colorFromAttr(@AttrRes id: Int): Color {
    val context = LocalContext.current
    // MaterialColors throws with this message when the theme does not resolve the attribute.
    return Color(
        MaterialColors.getColor(
            context,
            id,
            "Fail to retrieve attr $id"
        )
    )
}

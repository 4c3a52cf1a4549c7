/*
 * Pairs a table number with its rectangle and lets a Rect be scaled by a factor.
 */
package pt.dorririx.zsrestmobile.activities.selectmesa.model

import android.graphics.Rect

data class MesaRect(val tableNumber: Int, val rect: Rect)

/**
 * Each edge is multiplied, then truncated toward zero by toInt, e.g. left 15 times 0.5 gives 7.
 */
operator fun Rect.times(factor: Float): Rect {
    return Rect(
        (left   * factor).toInt(),
        (top    * factor).toInt(),
        (right  * factor).toInt(),
        (bottom * factor).toInt(),
    )
}

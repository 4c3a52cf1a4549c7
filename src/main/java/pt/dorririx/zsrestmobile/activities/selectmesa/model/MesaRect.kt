package pt.dorririx.zsrestmobile.activities.selectmesa.model

import android.graphics.Rect

/**
 * Links a table number to its screen rectangle.
 */
data class MesaRect(val tableNumber: Int, val rect: Rect)

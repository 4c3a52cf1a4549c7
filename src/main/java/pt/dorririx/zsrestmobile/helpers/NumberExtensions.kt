package pt.dorririx.zsrestmobile.helpers

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Surrounding spaces are ignored; null, blank or non-integer text gives defaultValue, e.g. " 3 "
 * gives 3 and "3.5" gives defaultValue.
 */
fun String?.toIntOrDefault(defaultValue: Int): Int = this?.trim()?.toIntOrNull() ?: defaultValue

/**
 * Euros to cents, rounded half up through the decimal text so that 0.29 gives 29 and not 28.
 * Infinite and NaN give 0.
 */
fun Double.toCents(): Int {
    if (isInfinite() || isNaN()) return 0
    // Going through Double.toString avoids binary residue: 0.29 * 100 is 28.999999999999996.
    // Halves round away from zero, so 1.005 gives 101.
    return BigDecimal(toString()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toInt()
}

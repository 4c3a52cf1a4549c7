/*
 * Rounds Double and Float values half-up and formats them as text, treating null, infinite and NaN
 * as zero. It also shows whole numbers without fraction digits.
 */
package pt.dorririx.zsrestmobile.helpers

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Rounds from the shortest decimal text of the value, so 2.675 gives 2.68 and not the result of
 * its binary value.
 */
@JvmOverloads
fun Double?.round(decimalPlaces: Int = 2): Double {
    if (this == null || this.isInfinite() || this.isNaN()) return 0.0
    return BigDecimal(this.toString()).setScale(decimalPlaces, RoundingMode.HALF_UP).toDouble()
}

@JvmOverloads
fun Float?.round(decimalPlaces: Int = 2): Double {
    if (this == null || this.isInfinite() || this.isNaN()) return 0.0
    return BigDecimal(this.toString()).setScale(decimalPlaces, RoundingMode.HALF_UP).toDouble()
}

@JvmOverloads
fun Double?.roundToStr(decimalPlaces: Int = 2, useLocale: Boolean = true): String {
    val value = if(this == null || this.isInfinite() || this.isNaN()) 0.0 else this

    if (useLocale){
        val df: NumberFormat = DecimalFormat.getInstance(Locale.getDefault())
        // Only the minimum is set, so 1.0 with 2 places shows "1.00" in the device locale's
        // format.
        df.minimumFractionDigits = decimalPlaces
        return df.format(value.round(decimalPlaces))
    }
    // Formats with the default locale, then swaps a comma decimal separator for a dot, so "3,50"
    // becomes "3.50".
    val loc = String.format("%.${decimalPlaces}f",value.round(decimalPlaces))
    return loc.replace(",", ".")
}

@JvmOverloads
fun Float?.roundToStr(decimalPlaces: Int = 2, useLocale: Boolean = true): String {
    val value = if(this == null || this.isInfinite() || this.isNaN()) 0f else this

    if(useLocale){
        val df: NumberFormat = DecimalFormat.getInstance(Locale.getDefault())
        df.minimumFractionDigits = decimalPlaces
        return df.format(value.round(decimalPlaces))
    }
    val loc = String.format("%.${decimalPlaces}f",value.round(decimalPlaces))
    return loc.replace(",", ".")
}

fun Double.isInteger(): Boolean {
    // A value counts as integer only when it has no fractional digits.
    return BigDecimal(this.toString()).stripTrailingZeros().scale() <= 0
}

fun Double.asDoubleOrIntString(): String {
    // Integer values are shown without fraction digits, e.g. 3.0 becomes "3"; others keep
    // their fraction, e.g. -1.5 stays "-1.5".
    return if(this.isInteger()) BigDecimal(this.toString()).stripTrailingZeros().toBigInteger().toString() else this.toString()
}

package pt.dorririx.zsrestmobile.api.zicket.models

import androidx.annotation.StringRes
import pt.dorririx.zsrestmobile.R

/**
 * What a Zicket change applies to; NONE until the user picks balance or discount. label names
 * the option on its selector segment.
 */
enum class ChangeType(@StringRes val label: Int) {
    /**
     * An empty label, so the segment shows no text until a choice is made.
     */
    NONE(R.string.empty),
    BALANCE(R.string.saldo_atual),
    DISCOUNT(R.string.desconto)
}

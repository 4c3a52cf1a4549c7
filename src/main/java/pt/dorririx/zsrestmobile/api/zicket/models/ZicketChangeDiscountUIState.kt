/*
 * Pairs optional discount text with balance info and a change type.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

data class ZicketChangeDiscountUIState(
    val discountToChange: String?,
    val balanceInfo: UIZicketBalance,
    val changeType: ChangeType
)

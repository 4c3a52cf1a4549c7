package pt.dorririx.zsrestmobile.api.zicket.models

/**
 * The two cards of a Zicket balance transfer and the field that should hold the focus.
 */
data class TransferBalanceState(
    val originCard: String,
    val destinationCard: String,
    val selectedField: ZicketField
)

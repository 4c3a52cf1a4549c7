/*
 * Lists the actions a Zicket screen can send to its handler; being sealed, a `when` over them can
 * be checked for exhaustiveness.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

sealed interface ZicketAction {
    object GoToCheckBalance : ZicketAction
    object GoToTransferBalance : ZicketAction
    object GoToChangeDiscount : ZicketAction
    data class ChangeTypeSelected(val type: ChangeType) : ZicketAction
    /**
     * Holds the discount as a String, not a number, so it may hold any text.
     */
    data class DiscountChanged(val discount: String) : ZicketAction
    data object ChangeDiscount : ZicketAction
    data object TransferBalance : ZicketAction
    object DismissDialog : ZicketAction
    data class UpdateOriginCard(val value: String) : ZicketAction
    data class UpdateDestinationCard(val value: String) : ZicketAction
    data class TransferFieldSelected(val field: ZicketField) : ZicketAction
}

/*
 * Three layout variants, each holding its own state and an optional error message, with toIndex
 * giving each a fixed position.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import pt.dorririx.zsrestmobile.common.MessageResource

sealed interface ZicketLayoutType {
    data class CheckBalance(val balanceInfo: UIZicketBalance, val error: MessageResource?) : ZicketLayoutType

    data class ChangeValues(val changeDiscountState: ZicketChangeDiscountUIState, val error: MessageResource?) :
        ZicketLayoutType

    data class TransferBalance(val transferBalanceState: TransferBalanceState, val error: MessageResource?) :
        ZicketLayoutType

    /**
     * The when needs no else branch because the interface is sealed, so a new variant must get an
     * index here before this compiles.
     */
    fun toIndex(): Int {
        return when (this) {
            is CheckBalance -> 0
            is ChangeValues -> 1
            is TransferBalance -> 2
        }
    }
}

/*
 * Bundles the current layout, card text, loading flag, optional dialog and four capability flags
 * into one immutable value.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

data class ZicketBalanceUIState(
    val layout: ZicketLayoutType,
    val card: String,
    val loading: Boolean,
    val dialog: DialogState?,
    val canCheckBalance: Boolean,
    val canChangeBalance: Boolean,
    val canChangeDiscount: Boolean,
    val canTransferBalance: Boolean
)

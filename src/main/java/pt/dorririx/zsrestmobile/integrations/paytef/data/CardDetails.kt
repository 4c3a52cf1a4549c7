/*
 * Pairs a card's expiry and number; either may be null.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

data class CardDetails (
    val cardExpiry : String?,
    val cardNumber : String?
)

/*
 * Pairs an operator code with a phone number; both may be null.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

data class MobileReload(
    val operatorCode: String?,
    val phoneNumber: String?
)

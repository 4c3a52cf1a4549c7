/*
 * Poll request body whose pinpad field defaults to the literal asterisk.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

data class PaytefPollRequest (
    val pinpad: String = "*"
)

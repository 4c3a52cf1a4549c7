/*
 * Shared string constants; TRANSACTION_ID_KEY names the result extra that carries a payment's
 * transaction ID.
 */
package pt.dorririx.zsrestmobile.integrations

const val MIME_TYPE_GIF = "image/gif"

object Constants {
    const val TRANSACTION_ID_KEY = "PAYMENT_TRANSACTION_ID_KEY"
}

/*
 * Transaction type constants; the request classes take transactionType as a String, not this enum.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.request

enum class TransactionTypeEnum {
    SALE,
    REFUND,
    DUPLICATE,
    ACCOUNT_VERIFICATION,
    PRE_AUTH,
    COMPLETION
}

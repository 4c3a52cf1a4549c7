/*
 * Three service types, each carrying its string key in key.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

enum class WordlineServiceType(val key: String) {
    PAYMENT("WPI_SVC_PAYMENT"),
    CANCEL_PAYMENT("WPI_SVC_CANCEL_PAYMENT"),
    REFUND("WPI_SVC_REFUND")
}

/*
 * Transaction result states; any unmatched response value maps to LOADING.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.model

enum class TransactionResult{
    SUCCESSFUL,
    DECLINED,
    VOID,
    UNSUCCESSFUL,
    CANCELLED,
    TIMED_OUT,
    AVAILABLE,
    BUSY,
    Reports,
    ERROR,
    LOADING,
}

/*
 * Request states: None, then Loading, then either Success with a string or Failure with a message.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35

sealed class PaymentResult {
    object None : PaymentResult()
    object Loading : PaymentResult()
    class Success(val paymentID: String) : PaymentResult()
    class Failure(val errorMessage: String) : PaymentResult()
}

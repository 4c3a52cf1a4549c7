package pt.dorririx.zsrestmobile.integrations.mbway.lusopay

/**
 * MB WAY payments through Lusopay: a SOAP request starts the payment, a REST call reads its state.
 */
interface LusopayRepositoryInterface {
    /**
     * Sends the payment request to the customer's phone.
     * @return the transaction token Lusopay gives the request, used to check its status.
     */
    suspend fun startMbwayPayment(phoneNumber: String, phonePrefix: String, amount: Double): Result<String>

    /**
     * Reads the state for the token returned by startMbwayPayment. Success and Declined are final;
     * Pending means ask again.
     */
    suspend fun getTransactionStatus(token: String): TransactionStatusResult
}

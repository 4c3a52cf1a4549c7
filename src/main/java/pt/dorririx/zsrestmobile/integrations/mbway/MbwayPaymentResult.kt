package pt.dorririx.zsrestmobile.integrations.mbway

/**
 * The steps of an MB WAY payment as emitted by [MBWayPaymentUseCaseInterface.execute].
 */
sealed class MbwayPaymentResult {
    /**
     * Starting and WaitingForPayment report progress; Success or Failure ends the payment.
     */
    object Starting : MbwayPaymentResult()
    object WaitingForPayment : MbwayPaymentResult()
    data class Success(val mbwayToken: String) : MbwayPaymentResult()
    data class Failure(val exception: Throwable) : MbwayPaymentResult()
}

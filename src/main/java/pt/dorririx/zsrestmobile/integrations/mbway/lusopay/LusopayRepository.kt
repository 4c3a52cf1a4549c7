package pt.dorririx.zsrestmobile.integrations.mbway.lusopay

import javax.inject.Inject
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MbwayLusopayCheckStatusApi
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MbwayLusopayRequestEnvelope
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MbwayLusopaySoapApi
import pt.dorririx.zsrestmobile.common.ExceptionWrapper
import pt.dorririx.zsrestmobile.common.PrefKey
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.entidades.SPG2Status
import pt.dorririx.zsrestmobile.helpers.Logger

/**
 * The account GUID comes from the synced MB WAY config and the VAT number is the store's API NIF.
 * The same GUID authorizes the status checks.
 */
class LusopayRepository @Inject constructor(
    private val prefs: PreferencesDataSource,
    private val soapService: MbwayLusopaySoapApi,
    private val apiCheckStatusService: MbwayLusopayCheckStatusApi
) : LusopayRepositoryInterface {

    companion object {
        /**
         * The SOAPAction header names the operation called and must match the service contract.
         */
        private const val SOAP_ACTION = "http://tempuri.org/IPaymentServices/sendMBWayRequest"
        /**
         * Sent as text in the envelope; asks Lusopay not to email the customer.
         */
        private const val SEND_EMAIL = "false"
    }

    override suspend fun startMbwayPayment(phoneNumber: String, phonePrefix: String, amount: Double): Result<String> =
        try {
            // A missing GUID or NIF preference is sent as an empty string; the request still goes
            // out.
            val request = MbwayLusopayRequestEnvelope.buildRequest(
                clientGuid = prefs.getPref(PrefKey.MBWAY_LUSOPAY_GUID, ""),
                vatNumber = prefs.getPref("ApiNIF", ""),
                cellPhoneNumber = phoneNumber,
                amount = amount,
                externalReference = System.currentTimeMillis().toString(),
                sendEmail = SEND_EMAIL,
                phoneCode = phonePrefix
            )
            val headers = mapOf(
                "Content-Type" to "text/xml; charset=utf-8",
                "SOAPAction" to SOAP_ACTION
            )
            val result = soapService.sendMBWayRequest(headers, request).body?.sendMBWayRequestResponse?.sendMBWayRequestResult
            val token = result?.token
            // Without a token there is nothing to poll, so the request counts as refused with
            // whatever text Lusopay sent back.
            if (token.isNullOrBlank()) {
                // The text is statusMessage, then message, or empty if both are null.
                Result.failure(ExceptionWrapper(result?.statusMessage ?: result?.message ?: ""))
            } else {
                Result.success(token)
            }
        } catch (e: Exception) {
            Logger.e(e)
            // Errors never leave this method as exceptions; callers always get a Result.
            Result.failure(ExceptionWrapper(e))
        }

    /**
     * An unknown payment status is read as still pending, so polling goes on until the caller's
     * timeout.
     */
    override suspend fun getTransactionStatus(token: String): TransactionStatusResult =
        try {
            // The account GUID is sent as the bearer token.
            val details = apiCheckStatusService.getTransactionStatus(
                "Bearer " + prefs.getPref(PrefKey.MBWAY_LUSOPAY_GUID, ""),
                token
            )
            when (SPG2Status.fromString(details.paymentStatus)) {
                SPG2Status.Success -> TransactionStatusResult.Success
                SPG2Status.Declined -> TransactionStatusResult.Declined
                SPG2Status.Pending, SPG2Status.Unknown -> TransactionStatusResult.Pending
            }
        } catch (e: Exception) {
            // Failure means the check itself failed, which is different from a Declined payment.
            Logger.e(e)
            TransactionStatusResult.Failure(ExceptionWrapper(e))
        }
}

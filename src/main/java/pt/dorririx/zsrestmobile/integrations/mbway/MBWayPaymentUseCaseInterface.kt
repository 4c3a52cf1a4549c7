package pt.dorririx.zsrestmobile.integrations.mbway

import kotlinx.coroutines.flow.Flow

/**
 * Contract for MB WAY payment use cases.
 */

interface MBWayPaymentUseCaseInterface {
    /**
     * Executes the MB WAY payment flow.
     * @param phonePrefix Country/phone code prefix (e.g. "351").
     * @param phoneNumber Customer's phone number.
     * @param amount Total amount to be charged.
     * @return A [Flow] emitting [MbwayPaymentResult] representing the payment result.
     */
    suspend fun execute(
        phonePrefix: String,
        phoneNumber: String,
        amount: Double
    ): Flow<MbwayPaymentResult>
}

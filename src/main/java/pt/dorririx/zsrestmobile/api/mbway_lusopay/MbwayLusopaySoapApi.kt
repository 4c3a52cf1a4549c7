/*
 * Posts the XML envelope to the SOAP endpoint with caller-supplied headers and parses the reply as
 * MbwayLusopaySoapResponse.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 *   Send Payment Request to LusoPay
 */
interface MbwayLusopaySoapApi {

	@POST("PaymentServices.svc?wsdl")
	suspend fun sendMBWayRequest(
		@HeaderMap headers: Map<String, String>,
		@Body req: MbwayLusopayRequestEnvelope,
	): MbwayLusopaySoapResponse
}

/*
 * Models the outgoing SOAP envelope and builds it from raw payment fields. buildRequest formats
 * the amount and nests the values as Envelope, Body and sendMBWayRequest. It returns the object
 * that MbwayLusopaySoapApi serializes with Simple XML.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import kotlin.text.replace

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Root

/**
 * Declares the soap, xsi and xsd prefixes on the root element so that Envelope and Body are
 * written with the soap prefix.
 */
@Root(name = "Envelope", strict = false)
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
@NamespaceList(
	Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap"),
	Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
	Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd")
)
data class MbwayLusopayRequestEnvelope(
	@field:Element(name = "Body", required = true)
	@field:Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
	var body: MbwayLusopayRequestBody
) {
	companion object {
		/**
		 * Arguments are passed to SendMBWayRequest in constructor order. Amount 12.5 becomes
		 * "12.50", and 3.456 rounds to "3.46"; under a comma locale "12,50" also becomes "12.50".
		 * phoneCode may be null.
		 */
		fun buildRequest(
			clientGuid: String,
			vatNumber: String,
			cellPhoneNumber: String,
			amount: Double,
			externalReference: String,
			sendEmail: String,
			phoneCode: String?,
		): MbwayLusopayRequestEnvelope {
			// Força o ponto como separador decimal, mesmo em locales que usam vírgula.
			val amountFormatted = String.format("%.2f", amount).replace(',', '.')
			return MbwayLusopayRequestEnvelope(
				MbwayLusopayRequestBody(
					SendMBWayRequest(
						clientGuid,
						vatNumber,
						cellPhoneNumber,
						amountFormatted,
						externalReference,
						sendEmail,
						phoneCode
					)
				)
			)
		}
	}
}

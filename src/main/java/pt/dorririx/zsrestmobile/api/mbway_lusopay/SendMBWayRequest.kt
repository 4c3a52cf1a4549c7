/*
 * Payload of the MBWay payment request. It holds seven child elements that are written in the
 * fixed sequence declared by @Order, with the amount already formatted as text by buildRequest.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Root(name = "sendMBWayRequest", strict = false)
@Order(
	elements = arrayOf(
		"clientGuid",
		"vatNumber",
		"cellPhoneNumber",
		"amount",
		"externalReference",
		"sendEmail",
		"phoneCode"
	)
)
/**
 * All values are strings, so a number such as the amount must be formatted before the object is
 * constructed.
 */
data class SendMBWayRequest(
	@field:Element(name = "clientGuid")
	var clientGuid: String,
	@field:Element(name = "vatNumber")
	var vatNumber: String,
	@field:Element(name = "cellPhoneNumber")
	var cellPhoneNumber: String,
	@field:Element(name = "amount")
	var amount: String, // valor com duas casas decimais e ponto como separador
	@field:Element(name = "externalReference")
	var externalReference: String,
	@field:Element(name = "sendEmail")
	var sendEmail: String,
	@field:Element(name = "phoneCode")
	var phoneCode: String?,
)

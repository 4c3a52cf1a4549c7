/*
 * Wraps the single sendMBWayRequest element as the SOAP Body, in the tempuri.org namespace with an
 * empty prefix.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "Body", strict = false)
@Namespace(reference = "http://tempuri.org/", prefix = "")
data class MbwayLusopayRequestBody(
	@field:Element(name = "sendMBWayRequest", required = true)
	var sendMBWayRequest: SendMBWayRequest
)

/*
 * Top-level model for parsing the SOAP reply: an Envelope root under the s prefix that holds one
 * Body.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
class MbwayLusopaySoapResponse {
	/**
	 * Marked required, so a reply without a Body fails deserialization rather than leaving this
	 * property null.
	 */
	@field:Element(name = "Body", required = true)
	@field:Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	var body: MbwayLusopaySoapResponseBody? = null
}

/*
 * Body of the SOAP reply, holding the sendMBWayRequestResponse element.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "Body", strict = false)
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
class MbwayLusopaySoapResponseBody {
	/**
	 * The element is required, so parsing fails if it is missing; the property is nullable so the
	 * class can be created empty before it is filled.
	 */
	@field:Element(name = "sendMBWayRequestResponse", required = true)
	var sendMBWayRequestResponse: SendMBWayRequestResponse? = null
}

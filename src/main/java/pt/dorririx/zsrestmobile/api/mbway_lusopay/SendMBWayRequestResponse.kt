/*
 * Maps the outer response element of the MB WAY request for Simple XML, whose one mapped child
 * holds the result.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "sendMBWayRequestResponse", strict = false)
@Namespace(reference = "http://tempuri.org/")
class SendMBWayRequestResponse {
    /**
     * Required, so Simple XML fails the parse when the result element is missing.
     */
    @field:Element(name = "sendMBWayRequestResult", required = true)
    var sendMBWayRequestResult: SendMBWayRequestResult? = null
}

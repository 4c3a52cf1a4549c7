/*
 * Holds the result element of the MB WAY request for Simple XML. Every child is an optional string
 * in one prefixed namespace, so a missing element leaves its property null. Callers must
 * null-check each value before use.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

/**
 * Non-strict mode makes the parser skip any child element not mapped below instead of failing.
 */
@Root(name = "sendMBWayRequestResult", strict = false)
@Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
class SendMBWayRequestResult {
    /**
     * Kept as raw text rather than a number, so the parser checks no format or currency scale.
     */
    @field:Element(name = "amount", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var amount: String? = null

    @field:Element(name = "currencyCode", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var currencyCode: String? = null

    @field:Element(name = "merchantOperationID", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var merchantOperationID: String? = null

    @field:Element(name = "message", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var message: String? = null

    /**
     * paymentStatus, statusCode and statusMessage are separate elements, each read as-is with no
     * check that its value is one the code expects.
     */
    @field:Element(name = "paymentStatus", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var paymentStatus: String? = null

    @field:Element(name = "statusCode", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var statusCode: String? = null

    @field:Element(name = "statusMessage", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var statusMessage: String? = null

    /**
     * Stored as the text the service sends, so no date format is parsed or checked here.
     */
    @field:Element(name = "timeStamp", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var timeStamp: String? = null

    /**
     * Optional like the rest; a response without a token still deserializes, with this left null.
     */
    @field:Element(name = "token", required = false)
    @field:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay")
    var token: String? = null
}

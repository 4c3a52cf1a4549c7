// Stand-in for co.braveno.epos.integrationlib.common.FailureSendingRequest, part of the
// BraveNo/Teya ePOS integration library (a payment SDK not served by any registry), written from
// the app's calls: BraveNoActivity reports HandlerAppNotAvailable as "app not installed" (and
// isBraveNoAppInstalled answers false), and shows Unknown's throwable message.
package co.braveno.epos.integrationlib.common

/** The request did not reach the payment app. */
sealed class FailureSendingRequest : RequestSendingResult() {

    /** No payment app that handles the requests is installed. */
    object HandlerAppNotAvailable : FailureSendingRequest()

    /** Sending failed for another reason. */
    class Unknown(val throwable: Throwable) : FailureSendingRequest()
}

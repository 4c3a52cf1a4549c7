// Stand-in for co.braveno.epos.integrationlib.common.RequestSendingResult, part of the
// BraveNo/Teya ePOS integration library (a payment SDK not served by any registry), written from
// the app's calls: BraveNoActivity branches on it exhaustively (SentSuccessfully,
// FailureSendingRequest.HandlerAppNotAvailable, FailureSendingRequest.Unknown).
package co.braveno.epos.integrationlib.common

/** Whether a request reached the payment app (its answer comes later, to the listener). */
sealed class RequestSendingResult

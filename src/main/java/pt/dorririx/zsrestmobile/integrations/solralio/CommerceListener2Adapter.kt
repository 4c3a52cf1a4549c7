/*
 * Implements the payment SDK's CommerceListener2 handlers so that each one writes a warning-level
 * log line with the event's message, type and status. A subclass then overrides only the events
 * its payment flow acts on and inherits logging for the rest. Every field is read through a safe
 * call, so a null event is logged with "null" values instead of being dereferenced. The
 * reconciliation handler also logs success or failure and renders the report as HTML inside a try
 * block. handleStatus logs a Status object rather than an event, down to the name of its status
 * information type.
 */
package pt.dorririx.zsrestmobile.integrations.solralio

import com.solralio.payment_sdk.AmountAdjustedEvent
import com.solralio.payment_sdk.BasketAdjustedEvent
import com.solralio.payment_sdk.BasketEvent
import com.solralio.payment_sdk.CardInformationReceivedEvent
import com.solralio.payment_sdk.CommerceEvent
import com.solralio.payment_sdk.CommerceListener2
import com.solralio.payment_sdk.DeviceManagementEvent
import com.solralio.payment_sdk.DeviceVitalsInformationEvent
import com.solralio.payment_sdk.HostAuthorizationEvent
import com.solralio.payment_sdk.HostFinalizeTransactionEvent
import com.solralio.payment_sdk.LoyaltyReceivedEvent
import com.solralio.payment_sdk.NotificationEvent
import com.solralio.payment_sdk.PaymentCompletedEvent
import com.solralio.payment_sdk.PinEvent
import com.solralio.payment_sdk.PrintEvent
import com.solralio.payment_sdk.ReceiptDeliveryMethodEvent
import com.solralio.payment_sdk.ReconciliationEvent
import com.solralio.payment_sdk.ReconciliationsListEvent
import com.solralio.payment_sdk.ScannerDataEvent
import com.solralio.payment_sdk.ScannerStateEvent
import com.solralio.payment_sdk.Status
import com.solralio.payment_sdk.StatusCode
import com.solralio.payment_sdk.StoredValueCardEvent
import com.solralio.payment_sdk.TransactionEvent
import com.solralio.payment_sdk.TransactionQueryEvent
import com.solralio.payment_sdk.UserInputEvent

import pt.dorririx.zsrestmobile.helpers.Logger

/**
 * Abstract, so it is only used through a subclass. A subclass that overrides a handler without
 * calling super loses that handler's log line.
 */
abstract class CommerceListener2Adapter : CommerceListener2() {
    override fun handleAmountAdjustedEvent(event: AmountAdjustedEvent?) {
        // With a null event, each safe call yields null and the concatenation prints "null" for
        // that field. The handlers below follow the same pattern.
        Logger.w("SolralioPayments","handleAmountAdjustedEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleBasketAdjustedEvent(event: BasketAdjustedEvent?) {
        Logger.w("SolralioPayments","handleBasketAdjustedEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleBasketEvent(event: BasketEvent?) {
        Logger.w("SolralioPayments","handleBasketEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleCardInformationReceivedEvent(event: CardInformationReceivedEvent?) {
        Logger.w("SolralioPayments","handleCardInformationReceivedEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleCommerceEvent(event: CommerceEvent?) {
        Logger.w("SolralioPayments","handleCommerceEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleDeviceManagementEvent(event: DeviceManagementEvent?) {
        Logger.w("SolralioPayments","handleDeviceManagementEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleDeviceVitalsInformationEvent(event: DeviceVitalsInformationEvent?) {
        Logger.w("SolralioPayments","handleDeviceVitalsInformationEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleHostAuthorizationEvent(event: HostAuthorizationEvent?) {
        Logger.w("SolralioPayments","handleHostAuthorizationEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleHostFinalizeTransactionEvent(event: HostFinalizeTransactionEvent?) {
        Logger.w("SolralioPayments","handleHostFinalizeTransactionEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleLoyaltyReceivedEvent(event: LoyaltyReceivedEvent?) {
        Logger.w("SolralioPayments","handleLoyaltyReceivedEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleNotificationEvent(event: NotificationEvent?) {
        Logger.w("SolralioPayments","handleNotificationEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    /**
     * Only logs here, so the payment result is not acted on unless a subclass overrides this
     * handler.
     */
    override fun handlePaymentCompletedEvent(event: PaymentCompletedEvent?) {
        Logger.w("SolralioPayments","handlePaymentCompletedEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handlePinEvent(event: PinEvent?) {
        Logger.w("SolralioPayments","handlePinEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handlePrintEvent(event: PrintEvent?) {
        Logger.w("SolralioPayments","handlePrintEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleReceiptDeliveryMethodEvent(event: ReceiptDeliveryMethodEvent?) {
        Logger.w("SolralioPayments","handleReceiptDeliveryMethodEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleReconciliationEvent(event: ReconciliationEvent?) {
        Logger.w("SolralioPayments","handleReconciliationEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)

        // A null event makes the left side null, which never equals SUCCESS, so a missing event is
        // logged as a failed reconciliation. Every status other than SUCCESS also takes the
        // failure branch.
        if(event?.status == StatusCode.SUCCESS){
            Logger.w("SolralioPayments","Reconciliation successful")
        }else{
            Logger.w("SolralioPayments","Reconciliation failed")
        }
        // Rendering the report happens inside try, so an exception raised while building the HTML
        // is printed to the stack trace and does not propagate to the caller of this handler.
        try {
            val report = event?.report
            // A null event or an event without a report skips the HTML conversion entirely.
            if (report != null) {
                val printHTML = report.asHtml
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    override fun handleReconciliationsListEvent(event: ReconciliationsListEvent?) {
        Logger.w("SolralioPayments","handleReconciliationsListEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleScannerDataEvent(event: ScannerDataEvent?) {
        Logger.w("SolralioPayments","handleScannerDataEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleScannerStateEvent(event: ScannerStateEvent?) {
        Logger.w("SolralioPayments","handleScannerStateEvent. Event Message: "+event?.message+", Event type: "+event?.type+", Event Status: "+event?.status)
    }

    override fun handleStatus(status: Status?) {
        // The status information type name is reached through a chain of safe calls, so a null at
        // any step prints "null" instead of failing.
        Logger.w("SolralioPayments","handleStatus. Status: " + status?.status+", Status message: "+status?.message+", Status type: "+status?.type+", Status Information: "+status?.statusInformation?.type?.name)
    }

    override fun handleStoredValueCardEvent(event: StoredValueCardEvent?) {
        // From here on the log labels read "Message", "Status type" and "Status" for the same
        // three fields that earlier handlers label differently. Log searches must allow for both
        // wordings.
        Logger.w("SolralioPayments","handleStoredValueCardEvent. Message: "+event?.message+", Status type: "+event?.type+", Status: "+event?.status)
    }

    override fun handleTransactionEvent(event: TransactionEvent?) {
        Logger.w("SolralioPayments","handleTransactionEvent. Message: "+event?.message+", Status type: "+event?.type+", Status: "+event?.status)
    }

    override fun handleTransactionQueryEvent(event: TransactionQueryEvent?) {
        Logger.w("SolralioPayments","handleTransactionQueryEvent. Message: "+event?.message+", Status type: "+event?.type+", Status: "+event?.status)
    }

    override fun handleUserInputEvent(event: UserInputEvent?) {
        Logger.w("SolralioPayments","handleUserInputEvent. Message: "+event?.message+", Status type: "+event?.type+", Status: "+event?.status)
    }

}

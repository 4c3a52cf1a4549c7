/*
 * Decides which Wordline receipts to print, based on two boolean preferences that default to
 * false. It chains each print and dialog through callbacks, so every step starts only after the
 * previous one reports back. Every path ends by calling onDone.done(true): immediately when both
 * receipts are disabled, otherwise after the user confirms the tickets-printed dialog.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.common.OnDone
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit

class WordlineTicketsPrintUseCase {
    operator fun invoke(
        context: FragmentActivity,
        response: WordlinePrintResponse,
        onDone: OnDone
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val customerTicket = preferences.getBoolean(
            context.getString(R.string.pref_key_wordline_customer_receipt),
            false
        )
        val merchantTicket = preferences.getBoolean(
            context.getString(R.string.pref_key_wordline_merchant_receipt),
            false
        )
        // If neither receipt is enabled, it finishes at once. If only the merchant receipt is
        // enabled, it prints that then alerts. If only the customer receipt is enabled, it prints
        // that then alerts. If both are enabled, it prints merchant, shows a success dialog,
        // prints customer, then alerts.
        if (!customerTicket) {
            if (!merchantTicket) {
                onDone.done(true)
            } else {
                print(context, response, false) {
                    showTicketsPrintedAlert(context, onDone)
                }
            }
        } else {
            if (merchantTicket) {
                print(context, response, false) {
                    // The customer ticket is only printed from this dialog's confirmation, so the
                    // second print waits until the user dismisses it.
                    showPaymentDoneAlert(
                        context,
                        response.additionalData?.transactionType == "REFUND"
                    ) {
                        print(context, response, true) {
                            showTicketsPrintedAlert(context, onDone)
                        }
                    }
                }
            } else {
                print(context, response, true) {
                    showTicketsPrintedAlert(context, onDone)
                }
            }
        }
    }

    private fun print(
        context: FragmentActivity,
        response: WordlinePrintResponse,
        customerTicket: Boolean,
        onDone: OnDone
    ) {
        // Both arguments of the print callback are ignored, so onDone receives true whatever the
        // print outcome.
        WordlineTicketPrint(
            context,
            response,
            customerTicket
        ).startPrint(true, false, 1, false) { _, _ -> onDone.done(true) }
    }

    private fun showPaymentDoneAlert(
        context: FragmentActivity,
        refund: Boolean,
        callback: () -> Unit
    ) {
        UIToolkit.showDialog(
            context,
            DialogType.SUCCESS,
            R.string.info,
            if (refund) R.string.refund_ok else R.string.payment_ok,
            listener = UIToolkit.ConfirmationDialogListener { callback() }
        )
    }

    private fun showTicketsPrintedAlert(
        context: FragmentActivity,
        onDone: OnDone
    ) {
        // onDone fires only from the confirm button, so the flow stays paused until the user taps
        // continue.
        UIToolkit.showDialog(
            context,
            DialogType.INFO,
            R.string.info,
            R.string.ticket_printed,
            R.string.continuar,
            listener = UIToolkit.ConfirmationDialogListener { onDone.done(true) }
        )
    }
}

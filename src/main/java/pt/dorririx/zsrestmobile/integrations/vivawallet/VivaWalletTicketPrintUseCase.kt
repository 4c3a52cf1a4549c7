/*
 * Runs the receipt-printing sequence after a Viva Wallet payment. invoke reads the merchant and
 * customer receipt flags and a print-enable flag from the default shared preferences. It then
 * chains printSellerTicket, printClientTicket and the dialog helpers through callbacks, so each
 * step starts only from the previous step's callback. Dialogs are posted to the main looper. Every
 * branch ends with onDone.done(true), and none passes false.
 */
package pt.dorririx.zsrestmobile.integrations.vivawallet

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.common.OnDone
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.printer.VivaWalletTicketPrint

object VivaWalletTicketPrintUseCase {

    /**
     * With both receipts on, the order is seller print, payment-ok dialog, customer print, then
     * the tickets-printed dialog when prefPrintEnable is true. With only the customer receipt on,
     * the payment-ok dialog follows that print. With both off, only the payment-ok dialog is
     * shown.
     */
    fun invoke(response: VivaWalletResponse, context: FragmentActivity, onDone: OnDone) {
        // Obtém as preferências
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // Verifica se o Merchant Receipt está habilitado
        val defaultPrintMerchantEnabled =
            context.resources.getBoolean(R.bool.pref_default_vivawallet_print_merchant_receipt)
        val isMerchantReceiptEnabled: Boolean = preferences.getBoolean(
            context.getString(R.string.pref_key_vivawallet_isMerchantReceiptEnabled),
            defaultPrintMerchantEnabled
        )

        // Verifica se o Customer Receipt está habilitado
        val defaultPrintCustomerEnabled =
            context.resources.getBoolean(R.bool.pref_default_vivawallet_print_customer_receipt)
        val isCustomerReceiptEnabled = preferences.getBoolean(
            context.getString(R.string.pref_key_vivawallet_isCustomerReceiptEnabled),
            defaultPrintCustomerEnabled
        )

        // Verifica se a impressão está habilitada
        val isPrintingEnabled = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("prefPrintEnable", false)

        // Inicia a sequência de impressão
        if (isMerchantReceiptEnabled) {
            printSellerTicket(response, context) {
                if (isCustomerReceiptEnabled) {
                    // false because the payment-ok dialog was already shown after the seller
                    // ticket.
                    printClientTicket(response, context, false) {
                        if (isPrintingEnabled) {
                            showTicketsPrintedAlert(context, onDone)
                        } else {
                            onDone.done(true)
                        }
                    }
                } else {
                    onDone.done(true)
                }
            }
        } else if (isCustomerReceiptEnabled) {
            // true so the payment-ok dialog follows this ticket, since no seller ticket showed it.
            printClientTicket(response, context, true) {
                onDone.done(true)
            }
        } else {
            showPaymentDoneAlert(context) {
                onDone.done(true)
            }
        }
    }

    private fun showTicketsPrintedAlert(context: FragmentActivity, onDone: OnDone) {
        // Posting to the main looper runs the dialog on the UI thread whichever thread calls this.
        Handler(Looper.getMainLooper()).post {
            try {
                UIToolkit.showInformationDialog(
                    context, R.string.info, R.string.ticket_printed, R.string.continuar
                ) {
                    onDone.done(true)
                }
            } catch (e: Exception) {
                Logger.e(e)
                onDone.done(true)
            }
        }
    }

    private fun printSellerTicket(
        response: VivaWalletResponse,
        context: FragmentActivity,
        callback: () -> Unit
    ) {
        // The only difference from the print object in printClientTicket is the third argument,
        // false here and true there.
        val vivaWalletTicketPrint = VivaWalletTicketPrint(context, response, false)
        vivaWalletTicketPrint.startPrint(
            true, false, 1, true
        ) { _, _ ->
            showPaymentDoneAlert(context, callback)
        }
    }

    private fun printClientTicket(
        response: VivaWalletResponse,
        context: FragmentActivity,
        isFirstTicket: Boolean,
        callback: () -> Unit
    ) {
        val vivaWalletTicketPrint = VivaWalletTicketPrint(context, response, true)
        vivaWalletTicketPrint.startPrint(
            true, false, 1, true
        ) { _, _ ->
            if (isFirstTicket) {
                showPaymentDoneAlert(context, callback)
            } else {
                callback()
            }
        }
    }

    private fun showPaymentDoneAlert(context: FragmentActivity, callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            // The next step is handed to the dialog instead of being run here, so it starts only
            // when the dialog invokes it.
            UIToolkit.showInformationDialog(context, R.string.info, R.string.payment_ok, R.string.ok) {
                callback()
            }
        }
    }
}

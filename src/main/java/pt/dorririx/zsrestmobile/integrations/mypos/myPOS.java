/*
 * Starts a card payment through the payment SDK's own activity and later reports the result to a
 * single static listener. payBymyPOS reads the receipt-printing preferences, creates a fresh
 * random transaction id and builds a euro payment. It then stores the listener and opens the
 * payment activity with the caller's request code. The outcome arrives separately: whoever handles
 * that activity result must call paymentCompleted, which reuses the stored id. Both static fields
 * are overwritten on every payBymyPOS call, so only the most recent payment can be reported.
 */
package pt.dorririx.zsrestmobile.integrations.mypos;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.fenlalio.smartsdk.Currency;
import com.fenlalio.smartsdk.MyPOSAPI;
import com.fenlalio.smartsdk.MyPOSPayment;
import com.fenlalio.smartsdk.exceptions.FunctionalityNotSupportedException;

import java.util.UUID;

import pt.dorririx.zsrestmobile.R;

public class myPOS {

    public interface OnmyPOSPaymentListener {
        void onmyPOSPayment(boolean success, String success_message, String txID);
    }

    /**
     * Set by the latest payBymyPOS call and read by paymentCompleted, which runs after the payment
     * activity returns.
     */
    private static OnmyPOSPaymentListener listener;

    /**
     * A new random UUID per payment, sent as the foreign transaction id and echoed back to the
     * listener.
     */
    private static String txID;

    public static void payBymyPOS(Activity context, double amount, int REQUEST_PAYMENT, OnmyPOSPaymentListener listener) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        boolean CLIENT_TICKET_ENABLED = preferences.getBoolean(context.getString(R.string.pref_key_mypos_client_ticket_enabled), context.getResources().getBoolean(R.bool.default_pref_mypos_client_ticket_enabled));
        boolean MERCHANT_TICKET_ENABLED = preferences.getBoolean(context.getString(R.string.pref_key_mypos_merchant_ticket_enabled), context.getResources().getBoolean(R.bool.default_pref_mypos_merchant_ticket_enabled));

        txID = UUID.randomUUID().toString();

        // Both receipt flags map enabled to 1 and disabled to 2; the customer flag only writes the
        // test the other way round.
        MyPOSPayment payment = MyPOSPayment.builder().productAmount(amount).currency(Currency.EUR).foreignTransactionId(txID)
                // optional parameters (1 = print receipt, 2 = don't print)
                .printMerchantReceipt(MERCHANT_TICKET_ENABLED ? 1 : 2)
                .printCustomerReceipt(!CLIENT_TICKET_ENABLED ? 2 : 1)
                .build();
        // Stored before the activity opens so paymentCompleted can reach it; if the device lacks
        // the feature, the same listener gets an immediate failure carrying the exception message.
        myPOS.listener = listener;

        try {
            MyPOSAPI.openPaymentActivity(context, payment, REQUEST_PAYMENT);
        } catch (FunctionalityNotSupportedException e) {
            //Functionality is not supported on this device
            if (listener != null) listener.onmyPOSPayment(false, e.getMessage(), txID);
        }
    }

    /**
     * Forwards the outcome together with the id of the latest payment; it does nothing if no
     * listener has been set yet.
     */
    public static void paymentCompleted(boolean success, String message) {
        if(listener != null) listener.onmyPOSPayment(success, message, txID);
    }

}

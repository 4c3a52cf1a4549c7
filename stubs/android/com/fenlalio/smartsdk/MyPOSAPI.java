// Stand-in for com.fenlalio.smartsdk.MyPOSAPI, part of the myPOS Smart SDK (com.fenlalio; not served
// by any registry; the terminal is the device the app runs on), written from the calls of myPOS
// (openPaymentActivity; MainActivity reads the result of request 6003 from the activity result:
// RESULT_CANCELED, or the extras "transaction_approved" and "status_text") and PosPrinter
// (sendExplicitBroadcast of the "com.fenlalio.action.PRINT" intent with the commands as JSON).
package com.fenlalio.smartsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenlalio.smartsdk.exceptions.FunctionalityNotSupportedException;

import java.util.List;

/** Talks to the myPOS apps of the terminal through intents. */
public class MyPOSAPI {

    /** Action of the terminal's payment screen, named like the print action. */
    public static final String ACTION_PAYMENT = "com.fenlalio.action.PAYMENT";

    /**
     * Opens the payment app for payment; its answer comes back to activity's onActivityResult with
     * requestCode. Throws when no app on the device takes the payment intent.
     */
    public static void openPaymentActivity(Activity activity, MyPOSPayment payment, int requestCode) throws FunctionalityNotSupportedException {
        Intent intent = new Intent(ACTION_PAYMENT);
        intent.putExtra("product_amount", payment.productAmount);
        intent.putExtra("currency", payment.currency.name());
        intent.putExtra("foreign_transaction_id", payment.foreignTransactionId);
        intent.putExtra("print_merchant_receipt", payment.printMerchantReceipt);
        intent.putExtra("print_customer_receipt", payment.printCustomerReceipt);

        if (intent.resolveActivity(activity.getPackageManager()) == null)
            throw new FunctionalityNotSupportedException("Payment is not supported on this device");

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends intent to every receiver that declares it, each addressed by its component, since
     * implicit broadcasts do not reach manifest receivers of other apps.
     */
    public static void sendExplicitBroadcast(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo receiver : receivers) {
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name));
            context.sendBroadcast(explicit);
        }
    }
}

// Stand-in for the SumUp card-reader SDK class SumUpAPI (not served by any registry; the card
// reader is a device), written from the app's calls: SumUpPaymentsActivity (isLoggedIn, checkout,
// openLoginActivity) and IntegrationSettingsFragment (isLoggedIn, openLoginActivity,
// openCardReaderPage). As with the SDK, each call answers in the calling activity's
// onActivityResult under the caller's request code, with the extras "smp-result-code" and
// "smp-message", and for a checkout "tx-info" (a TransactionInfo) and, when the card reader takes
// the payment, "smp-tx-code".
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenvevo.checkout.core.models.TransactionInfo;
import com.fenvevo.reader.sdk.api.SumUpState;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * Sign-in, checkout and card-reader page of the SDK. The sign-in is kept in the SDK's preferences
 * (SumUpState). A checkout of a signed-in merchant is answered as the card reader would, from the
 * amount: one whose cents are 99 (10.99, 0.99, ...) is declined (transaction failed, status
 * FAILED); any other is taken, with a new transaction code and the status SUCCESSFUL.
 */
public final class SumUpAPI {

    private static final String PREF_LOGGED_IN_AFFILIATE_KEY = "logged_in_affiliate_key";

    private static final String EXTRA_RESULT_CODE = "smp-result-code";
    private static final String EXTRA_MESSAGE = "smp-message";
    private static final String EXTRA_TX_INFO = "tx-info";
    private static final String EXTRA_TX_CODE = "smp-tx-code";

    // Result codes as SumUpPaymentsActivity reads them.
    private static final int RESULT_SUCCESSFUL = 1;
    private static final int RESULT_ERROR_TRANSACTION_FAILED = 2;
    private static final int RESULT_ERROR_NOT_LOGGED_IN = 8;
    private static final int RESULT_ERROR_INVALID_AFFILIATE_KEY = 10;
    private static final int RESULT_ERROR_ALREADY_LOGGED_IN = 11;

    private SumUpAPI() {
    }

    /** Throws IllegalStateException when SumUpState.init has not been called. */
    public static boolean isLoggedIn() {
        return SumUpState.getPreferences().contains(PREF_LOGGED_IN_AFFILIATE_KEY);
    }

    /**
     * Unlike the SDK, whose login activity asks the merchant to sign in, no screen opens here: any
     * non-blank affiliate key signs in at once.
     */
    public static void openLoginActivity(Activity activity, SumUpLogin login, int requestCode) {
        Intent data = new Intent();
        String affiliateKey = login.getAffiliateKey();
        if (affiliateKey == null || affiliateKey.trim().isEmpty()) {
            putResult(data, RESULT_ERROR_INVALID_AFFILIATE_KEY, "Invalid affiliate key");
        } else if (isLoggedIn()) {
            putResult(data, RESULT_ERROR_ALREADY_LOGGED_IN, "Already logged in");
        } else {
            SumUpState.getPreferences().edit()
                    .putString(PREF_LOGGED_IN_AFFILIATE_KEY, affiliateKey)
                    .apply();
            putResult(data, RESULT_SUCCESSFUL, "Logged in");
        }
        deliverResult(activity, requestCode, data);
    }

    public static void checkout(Activity activity, SumUpPayment payment, int requestCode) {
        Intent data = new Intent();
        if (!isLoggedIn()) {
            putResult(data, RESULT_ERROR_NOT_LOGGED_IN, "Not logged in");
        } else if (declined(payment.getTotal())) {
            putResult(data, RESULT_ERROR_TRANSACTION_FAILED,
                    "Transaction declined: payment " + payment.getForeignTransactionId()
                            + " of " + payment.getTotal() + " " + payment.getCurrency());
            data.putExtra(EXTRA_TX_INFO, new TransactionInfo("FAILED"));
        } else {
            putResult(data, RESULT_SUCCESSFUL, "Transaction successful");
            data.putExtra(EXTRA_TX_CODE, "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 9).toUpperCase());
            data.putExtra(EXTRA_TX_INFO, new TransactionInfo("SUCCESSFUL"));
        }
        deliverResult(activity, requestCode, data);
    }

    /** Cents ending in 99 are declined. */
    private static boolean declined(BigDecimal total) {
        return total.setScale(2, RoundingMode.HALF_UP).movePointRight(2).intValue() % 100 == 99;
    }

    /**
     * Unlike the SDK, which opens its card-reader page, this stub opens no screen and, once signed
     * in, always answers that no card reader was found.
     */
    public static void openCardReaderPage(Activity activity, int requestCode) {
        Intent data = new Intent();
        if (!isLoggedIn()) {
            putResult(data, RESULT_ERROR_NOT_LOGGED_IN, "Not logged in");
        } else {
            putResult(data, RESULT_ERROR_TRANSACTION_FAILED, "No card reader found");
        }
        deliverResult(activity, requestCode, data);
    }

    private static void putResult(Intent data, int resultCode, String message) {
        data.putExtra(EXTRA_RESULT_CODE, resultCode);
        data.putExtra(EXTRA_MESSAGE, message);
    }

    /**
     * Hands the answer to the activity's onActivityResult on the main thread, after the current
     * call has returned, as a result from the SDK's own screen arrives.
     */
    private static void deliverResult(Activity activity, int requestCode, Intent data) {
        int activityResult = data.getIntExtra(EXTRA_RESULT_CODE, -1) == RESULT_SUCCESSFUL
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, activityResult, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot deliver the SumUp result", e);
            }
        });
    }
}

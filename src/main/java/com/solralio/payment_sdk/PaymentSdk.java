/*
 * Public entry point that builds the SDK from an Android context, optionally with an application
 * id, and exposes the transaction manager and event responses through mPsdk.
 */
package com.solralio.payment_sdk;

import android.content.Context;

import java.lang.ref.WeakReference;

public class PaymentSdk extends PaymentSdkBase {
    private PaymentSdk(Context context) {
        super(context);
    }

    private PaymentSdk(Context context, String applicationId) {
        super(context, applicationId);
    }

    /**
     * Each factory overwrites sContext with a weak reference to the application context, so the
     * static field never keeps an Activity alive.
     */
    public static PaymentSdk create(Context context) {
        sContext = new WeakReference<>(context.getApplicationContext());
        return new PaymentSdk(context);
    }

    public static PaymentSdk createWithInstanceId(Context context, String applicationId) {
        sContext = new WeakReference<>(context.getApplicationContext());
        return new PaymentSdk(context, applicationId);
    }

    public TransactionManager getTransactionManager() {
        return mPsdk.getTransactionManager();
    }

    public void sendEventResponse(CommerceResponse eventResponse) {
        mPsdk.sendEventResponse(eventResponse);
    }
}

// Stand-in for the SumUp card-reader SDK class SumUpState (not served by any registry; the card
// reader is a device), written from the app's calls: SumUpPaymentsActivity.performSumUpLogin and
// IntegrationSettingsFragment (SumUp toggle, login and card-reader rows) call
// init(applicationContext) before they open the SDK's screens.
package com.fenvevo.reader.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

/** Initialises the SDK: keeps the application context and the SDK's own preference store. */
public final class SumUpState {

    private static final String PREFS_NAME = "sumup_reader_sdk";

    private static Context appContext;

    private SumUpState() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The SDK's stored state (the signed-in session). Throws IllegalStateException when init has
     * not been called yet, as the SDK's calls do before initialisation.
     */
    public static synchronized SharedPreferences getPreferences() {
        if (appContext == null) {
            throw new IllegalStateException("SumUpState.init(context) must be called first");
        }
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

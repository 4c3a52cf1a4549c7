/*
 * Screen that hosts the display configuration fragment. It hands that fragment the start-discovery
 * flag from its launch intent and the shared payment SDK.
 */
package com.solralio.payment_sdk.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solralio.payment_sdk.PsdkBaseActivity;
import com.solralio.payment_sdk.R;
import com.solralio.payment_sdk.ui.displayconfiguration.PsdkDisplayConfigurationFragment;

public class PsdkConfigurationActivity extends PsdkBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the extra before super.onCreate. The second read below asks for the same key with
        // this value as its default, so both reads give the same result.
        boolean startDiscovery = getIntent().getBooleanExtra(
                "EXTRA_START_DISCOVERY", false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_configuration_activity);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, and replacing it would create a duplicate.
        if (savedInstanceState == null) {
            // commitNow applies the replace at once, so the fragment is attached before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PsdkDisplayConfigurationFragment
                            .newInstance(getIntent()
                                            .getBooleanExtra("EXTRA_START_DISCOVERY",
                                                    startDiscovery),
                                    PsdkBaseActivity.getPaymentSdk(),
                                    null))
                    .commitNow();
        }
    }
}

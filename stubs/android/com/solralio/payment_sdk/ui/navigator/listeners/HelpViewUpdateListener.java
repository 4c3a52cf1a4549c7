// Stand-in for com.solralio.payment_sdk.ui.navigator.listeners.HelpViewUpdateListener of the
// Solralio payment-terminal SDK (a device SDK that no public registry serves; the terminal it
// drives is a device). Used by ui/navigator/NavigatorActivity.
package com.solralio.payment_sdk.ui.navigator.listeners;

/** Told which help view to show. */
public interface HelpViewUpdateListener {
    void updateHelpView(int val);
}

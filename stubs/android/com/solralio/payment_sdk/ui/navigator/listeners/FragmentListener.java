// Stand-in for com.solralio.payment_sdk.ui.navigator.listeners.FragmentListener of the Solralio
// payment-terminal SDK (a device SDK that no public registry serves; the terminal it drives is a
// device). Used by ui/navigator/NavigatorActivity.
package com.solralio.payment_sdk.ui.navigator.listeners;

/** Told when the navigator should switch fragment. */
public interface FragmentListener {
    void onFragmentChange(int i);
}

// Stand-in for com.solralio.payment_sdk.ui.navigator.fragments.BaseFragment of the Solralio
// payment-terminal SDK (a device SDK that no public registry serves; the terminal it drives is a
// device). Used by ui/navigator/NavigatorActivity and fragments/TrainingFragment.
package com.solralio.payment_sdk.ui.navigator.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.solralio.payment_sdk.AccessibilityManager;
import com.solralio.payment_sdk.AccessibilityModeStatus;

/** Base of the navigator fragments: gives them a frame to inflate into, calls init() to build it, and holds the accessibility manager and last status. */
public abstract class BaseFragment extends Fragment {
    protected FrameLayout mFrameLayout;
    protected AccessibilityManager mAccessibilityManager;
    protected AccessibilityModeStatus mAccessibilityModeStatus;

    /** Builds the fragment's views into mFrameLayout. */
    protected abstract void init();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrameLayout = new FrameLayout(inflater.getContext());
        init();
        return mFrameLayout;
    }

    public void setAccessibilityManager(AccessibilityManager accessibilityManager) {
        mAccessibilityManager = accessibilityManager;
    }

    public void setAccessibilityModeStatus(AccessibilityModeStatus status) {
        mAccessibilityModeStatus = status;
    }

    /** Reports what the training navigator is doing (to the log: the SDK's log view is not here). */
    protected void setLogMessage(String message) {
        Log.i("PsdkNavigator", message);
    }
}

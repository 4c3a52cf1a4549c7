// Stand-in for com.solralio.payment_sdk.AccessibilityModeStatus of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// ui/navigator/NavigatorActivity (onHandleEvent).
package com.solralio.payment_sdk;

/** Accessibility mode reported by the terminal. */
public abstract class AccessibilityModeStatus {
    public abstract boolean isAccessibilityModeActive();
    public abstract boolean isAssistanceModeActive();
    public abstract boolean isColorSelectionActive();
    public abstract boolean isVoiceActivationEnabled();
    public abstract boolean isShortTrainingActive();
    public abstract boolean isExplorationTrainingActive();
    public abstract boolean isDoubleTapTrainingActive();
    public abstract boolean isEdgesTrainingActive();
    public abstract boolean isNavigationTrainingActive();
    public abstract boolean isSubmitDigitTrainingActive();
    public abstract boolean isEnterPinTrainingActive();
}

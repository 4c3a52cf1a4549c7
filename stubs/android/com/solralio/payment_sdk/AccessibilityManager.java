// Stand-in for com.solralio.payment_sdk.AccessibilityManager of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase/PaymentSdkInterface.getAccessibilityManager, ui/navigator/NavigatorActivity and
// ui/navigator/fragments/TrainingFragment.
package com.solralio.payment_sdk;

/** Accessibility settings and trainings of the terminal; retrieveMode answers through the listener. */
public abstract class AccessibilityManager {
    public abstract void setListener(AccessibilityListener listener);
    
    public abstract void retrieveMode();
    
    public abstract void returnToStandardMode();
    
    public abstract void startShortTraining();
    
    public abstract void startExplorationTraining();
    
    public abstract void startDoubleTapTraining();
    
    public abstract void startEdgesTraining();
    
    public abstract void startNavigationTraining();
    
    public abstract void startSubmitDigitTraining();
    
    public abstract void startEnterPinTraining();
}

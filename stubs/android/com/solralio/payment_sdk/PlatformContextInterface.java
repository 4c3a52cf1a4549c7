// Stand-in for com.solralio.payment_sdk.PlatformContextInterface of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase (PlatformContext subclass) and PaymentSdkInterface.create.
package com.solralio.payment_sdk;

/** Platform services the native SDK calls back into: a key-value store scoped by instance id and localized strings. */
public abstract class PlatformContextInterface {
    public abstract void SetInstanceId(String instanceId);
    
    public abstract String GetInstanceId();
    
    public abstract void StoreValue(String key, String value);
    
    public abstract boolean HasStoredValue(String key);
    
    public abstract String GetStoredValue(String key);
    
    public abstract void RemoveStoredValue(String key);
    
    public abstract String GetLocalizedString(LocalizedStringEnum key);
}

// Stand-in for com.solralio.payment_sdk.MedicalAmounts of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.setMedicalAmounts.
package com.solralio.payment_sdk;

/** Medical amounts of a payment. */
public abstract class MedicalAmounts {
}

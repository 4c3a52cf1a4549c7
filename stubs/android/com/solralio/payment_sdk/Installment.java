// Stand-in for com.solralio.payment_sdk.Installment of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.setInstallment.
package com.solralio.payment_sdk;

/** Installment data of a payment. */
public abstract class Installment {
}

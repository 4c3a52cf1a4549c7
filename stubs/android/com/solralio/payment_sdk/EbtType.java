// Stand-in for com.solralio.payment_sdk.EbtType of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by
// StoredValueCardInformation and commerce.entities.StoredValueCardInformation.
package com.solralio.payment_sdk;

/** Benefit kind of an EBT card. */
public enum EbtType {
    UNKNOWN,
    INVALID,
    CASH_BENEFITS,
    FOOD_BENEFITS
}

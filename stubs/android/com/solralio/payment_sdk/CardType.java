// Stand-in for com.solralio.payment_sdk.CardType of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by
// StoredValueCardInformation and commerce.entities.StoredValueCardInformation.
package com.solralio.payment_sdk;

/** Kind of stored value card. */
public enum CardType {
    GIFT_CARD,
    EBT_CARD,
    PHONE_CARD,
    OTHER_CARD
}

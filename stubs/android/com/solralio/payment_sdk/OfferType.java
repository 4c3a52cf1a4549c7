// Stand-in for com.solralio.payment_sdk.OfferType of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by payment_sdk/Offer
// (getOfferType/setOfferType) and commerce/entities/Offer.OfferType (conversions both ways).
package com.solralio.payment_sdk;

/** Kind of an offer applied to a basket. */
public enum OfferType {
    MERCHANT_COUPON,
    MANUFACTURER_COUPON,
    OTHER_COUPON,
    PRODUCT_DISCOUNT,
    LOYALTY_CARD,
    TRANSACTION_DISCOUNT
}

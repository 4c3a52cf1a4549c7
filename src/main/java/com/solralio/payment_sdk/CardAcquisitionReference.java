package com.solralio.payment_sdk;

/** Class holding data about a card previously acquired using acquire card operation */
public final class CardAcquisitionReference {
    /*package*/ final String mId;

    /*package*/ final String mTimestamp;

    /**
     * Stores the acquisition token and timestamp as given, without checking either.
     */
    public CardAcquisitionReference(
            String mId,
            String mTimestamp) {
        this.mId = mId;
        this.mTimestamp = mTimestamp;
    }

    /**
     * A token representing the card acquisition.
     * Can be used in @linkplain #PaymentRequest to facilitate a payment using this acquired card.
     */
    public String getId() {
        return mId;
    }

    /**
     * The time at which this card acquisition occurred in ISO 8601 format.
     * This will not include milliseconds but will include timezone.
     */
    public String getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        // Prints the id and the timestamp, using "null" for missing values.
        return "CardAcquisitionReference{" +
                "mId=" + mId +
                ",mTimestamp=" + mTimestamp +
                "}";
    }

}

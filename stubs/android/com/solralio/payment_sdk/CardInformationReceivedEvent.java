// Stand-in for com.solralio.payment_sdk.CardInformationReceivedEvent of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Delivered to CommerceListener2.handleCardInformationReceivedEvent after requestCardData2. */
public abstract class CardInformationReceivedEvent {
    public abstract String getMessage();
    public abstract String getType();
    /** 0 when the card was read. */
    public abstract int getStatus();
    public abstract CardInformation getCardInformation();
}

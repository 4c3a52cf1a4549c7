// Stand-in for com.solralio.payment_sdk.CardInformation of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Data of a card read by the terminal. */
public abstract class CardInformation {
    /** Reference of the card's account; the app uses it as the card's serial number. */
    public abstract String getAccountReference();
}

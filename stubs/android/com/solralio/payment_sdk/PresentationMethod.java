// Stand-in for com.solralio.payment_sdk.PresentationMethod of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** How a card may be presented to the terminal. */
public enum PresentationMethod {
    /** Contactless (NFC) payment card. */
    CTLS_CARD,
    /** RFID tag. */
    RFID
}

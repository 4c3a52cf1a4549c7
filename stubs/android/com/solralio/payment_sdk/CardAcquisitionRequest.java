// Stand-in for com.solralio.payment_sdk.CardAcquisitionRequest of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

import java.util.ArrayList;

/** Request to read a card without paying (TransactionManager.requestCardData2). */
public final class CardAcquisitionRequest {

    private final boolean manualEntryAllowed;
    private final String prompt;
    private final ArrayList<PresentationMethod> presentationMethods;
    private final String timeout;
    private final ArrayList<String> aids;
    private final String currency;
    private final boolean readOnly;

    private CardAcquisitionRequest(boolean manualEntryAllowed, String prompt, ArrayList<PresentationMethod> presentationMethods,
                                   String timeout, ArrayList<String> aids, String currency, boolean readOnly) {
        this.manualEntryAllowed = manualEntryAllowed;
        this.prompt = prompt;
        this.presentationMethods = presentationMethods;
        this.timeout = timeout;
        this.aids = aids;
        this.currency = currency;
        this.readOnly = readOnly;
    }

    /** A request accepting the given presentation methods; timeout, aids and currency may be null. */
    public static CardAcquisitionRequest create(boolean manualEntryAllowed, String prompt, ArrayList<PresentationMethod> presentationMethods,
                                                String timeout, ArrayList<String> aids, String currency, boolean readOnly) {
        return new CardAcquisitionRequest(manualEntryAllowed, prompt, presentationMethods, timeout, aids, currency, readOnly);
    }
}

// Stand-in for com.fenlalio.smartsdk.exceptions.FunctionalityNotSupportedException, part of the myPOS
// Smart SDK (com.fenlalio; not served by any registry; the terminal is the device the app runs on),
// written from myPOS.payBymyPOS, which catches it around MyPOSAPI.openPaymentActivity and shows its
// message.
package com.fenlalio.smartsdk.exceptions;

/** The device has no payment app that takes the request. */
public class FunctionalityNotSupportedException extends Exception {

    public FunctionalityNotSupportedException(String message) {
        super(message);
    }
}

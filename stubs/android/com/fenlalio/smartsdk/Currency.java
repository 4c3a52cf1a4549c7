// Stand-in for com.fenlalio.smartsdk.Currency, part of the myPOS Smart SDK (com.fenlalio; not served
// by any registry; the terminal is the device the app runs on), written from myPOS.payBymyPOS.
package com.fenlalio.smartsdk;

/** Currency of a MyPOSPayment; sent to the payment app by its name (ISO 4217 code). */
public enum Currency {
    EUR
}

// Stand-in for com.brirara.apiservice.aidl.constants.CardError, the error-code base class of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from ICError, which extends it with the IC card codes.
package com.brirara.apiservice.aidl.constants;

/** Base of the card reader error-code classes. */
public class CardError {
}

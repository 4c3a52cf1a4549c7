// Stand-in for com.brirara.apiservice.aidl.BaseError, the error-code base class of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from PinpadError, which extends it with the PIN pad codes.
package com.brirara.apiservice.aidl;

/** Base of the service error-code classes. */
public class BaseError {
}

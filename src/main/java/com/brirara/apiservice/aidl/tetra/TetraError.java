package com.brirara.apiservice.aidl.tetra;

import com.brirara.apiservice.aidl.pinpad.PinpadError;

/**
 * Error IDs for TETRA.
 */
public class TetraError extends PinpadError {

}

package com.solralio.payment_sdk;

/**
 * Status codes are zero for success and negative for failures; the values are not contiguous by
 * group, so compare by name rather than by range.
 */
public final class StatusCode {
    public final static int SUCCESS = 0;
    public final static int DEVICE_NOT_READY = -3;
    public final static int DEVICE_NOT_FOUND = -2;
    // -1 for all errors not mapped to a status code for the client.
    public final static int GENERAL_ERROR = -1;
    // Invalid configuration.
    public final static int INVALID_CONFIGURATION = -21;
    // Connection issues with the payment device
    public final static int DEVICE_CONNECTION_FAILED = -4;
    public final static int DEVICE_CONNECTION_LOST = -5;
    // Device errors
    public final static int DEVICE_BUSY = -6;
    public final static int DEVICE_WARNING = -7;
    public final static int DEVICE_ERROR = -8;
    public final static int DEVICE_REJECTED_PAIRING = -9;
    /**
     * Codes from -10 to -14 form a block between the device errors and the -20 state and argument
     * errors.
     */
    public final static int NOT_ALLOWED = -10;
    public final static int CANCELLED = -11;

    public final static int ABORTED = -12;
    public final static int REAUTHENTICATION_REQUIRED = -13;
    public final static int CONTACT_ACQUIRER = -14;

    // Invalid application state
    public final static int INVALID_STATE = -20;
    // Invalid parameters passed to an API.
    public final static int INVALID_ARGUMENTS = -22;
    // A command is already in progress.
    public final static int COMMAND_IN_PROGRESS = -23;
    // The command passed into the API is not supported.
    public final static int UNSUPPORTED_COMMAND = -24;
    // The command has timed out.
    public final static int COMMAND_TIMED_OUT = -25;

    // Return Error codes when registering the listener(s)
    public final static int MISSING_LISTENER = -31;
    public final static int RECEIPT_SUPPORT_REQUIRED = -32;

    /**
     * The cached configuration does not match the current configuration.
     */
    public final static int CACHED_CONFIGURATION_MISMATCH = -33;

    /**
     * -30 sits apart from the -31 to -33 listener and cache codes defined above it.
     */
    public final static int CONFIGURATION_REQUIRED = -30;

    public StatusCode() {
    }

    @Override
    public String toString() {
        // Prints no codes, since the class holds only static constants and no instance state.
        return "StatusCode{" +
                '}';
    }
}

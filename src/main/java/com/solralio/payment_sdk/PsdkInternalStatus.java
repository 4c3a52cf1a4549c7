package com.solralio.payment_sdk;

/**
 * <p>PsdkInternalStatus class will hold internal status codes</p>
 */
public final class PsdkInternalStatus {

    /**
     * Missing or invalid function parameter
     */
    public static final int INVALID_ARGUMENTS = 100;
    /**
     * Invalid state
     */
    public static final int INVALID_STATE = 101;
    /**
     * Internal error
     */
    public static final int PSDK_INTERNAL_ERROR = 102;
    /**
     * Unsupported command cannot be executed
     */
    public static final int COMMAND_UNSUPPORTED = 103;

    /**
     * Constructor for PsdkInternalStatus class
     */
    public PsdkInternalStatus() {
        //Empty constructor
    }

    /**
     * Generates string representation of object
     * @return String representation of the object.
     */
    @Override
    public String toString() {
        // The class holds only constants, so there is no state to print.
        return "PsdkInternalStatus{"
                + "}";
    }
}

/*
 * Declares the initialization status codes as plain int constants, not an enum, so they can be
 * compared directly with integer values. The nine codes cover 300 to 308 once each, though they
 * are not declared in numeric order.
 */
package com.solralio.payment_sdk;

/**
 * This class enumerates the PaymentSDK initialization status codes.
 */
public final class InitializationStatus {

    public static final int DEVICE_CONNECTED = 305;

    public static final int DEVICE_NOT_FOUND = 303;

    public static final int CONFIGURATION_MISMATCH = 302;

    public static final int DEVICE_CONNECTION_FAILED = 304;

    public static final int REJECTED = 307;

    public static final int TEARDOWN_REQUIRED = 308;

    public static final int CONFIGURATION_INVALID = 300;

    public static final int CONFIGURATION_REQUIRED = 301;

    public static final int DEVICE_DISCONNECTED = 306;

    /**
     * Returns a fixed text because the class has no instance fields to show.
     */
    public String toString() {
        return "InitializationStatus{}";
    }
    
}

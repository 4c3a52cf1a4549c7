package com.solralio.payment_sdk;

/**
 * PsdkInitializationConstants class will hold initialization constants
 */
public final class PsdkInitializationConstants {

    /**
     * Key under which one of the three configuration values below is stored.
     */
    public static final String NETWORK_CONFIGURATION_KEY = "NETWORK_CONFIGURATION_KEY";

    /**
     * These values are compared as exact strings, so the case in "ServiceDiscovery" matters.
     */
    public static final String NETWORK_CONFIGURATION_STATIC_VALUE = "static";
    public static final String NETWORK_CONFIGURATION_DYNAMIC_VALUE = "dynamic";
    public static final String NETWORK_CONFIGURATION_SERVICE_DISCOVERY_VALUE = "ServiceDiscovery";

    /**
     * Constructor for PsdkInitializationConstants class
     */
    public PsdkInitializationConstants() {
        //Empty constructor
    }

    /**
     * Generates string representation of object
     * @return String representation of the object.
     */
    @Override
    public String toString() {
        // The class holds only constants, so there is no state to print.
        return "PsdkInitializationConstants{"
                + "}";
    }
}

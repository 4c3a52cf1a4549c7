package com.solralio.payment_sdk;

/** actual status of the offer */
public enum OfferStatus {
    /**
     * offer is tendered and accepted by the terminal.
     */
    SUCCESS,
    /**
     * the card has no VAS data set up
     */
    VAS_DATA_NOT_FOUND,
    /**
     * the card's VAS data is not activated
     */
    VAS_DATA_NOT_ACTIVATED,
    /**
     * wrong P1 & P2 value
     */
    WRONG_P1_P2,
    /**
     * wrong VAS command length
     */
    WRONG_LENGTH_VAS_COMMAND,
    /**
     * user intervention is required at the terminal
     */
    USER_INTERVENTION_REQUIRED_ON_TERMINAL,
    /**
     * the VAS command contains incorrect data
     */
    INCORRECT_DATA_IN_VAS_COMMAND,
    /**
     * the application version number is not supported
     */
    UNSUPPORTED_APPLICATION_VERSION_NUMBER
}

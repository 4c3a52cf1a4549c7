package com.solralio.payment_sdk;

/**
 * Callback for checking the connection state of the device.
 */
public abstract class KeepaliveHandler {
    /**
     * Called with no arguments and returns nothing, so a connection check must report its result
     * through some other channel.
     */
    public abstract void handle();
}

/*
 * Holds the single integer code SUCCESS, value 0, with an empty toString.
 */
package com.solralio.payment_sdk;

public final class SuccessStatus {
    public static final int SUCCESS = 0;

    public SuccessStatus() {
    }

    public String toString() {
        return "SuccessStatus{}";
    }
}

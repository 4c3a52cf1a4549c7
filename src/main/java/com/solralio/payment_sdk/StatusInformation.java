/*
 * Immutable pair of a StatusType category and an integer result code, set once in the constructor
 * and read through two getters; toString prints both, and a null type prints as null.
 */
package com.solralio.payment_sdk;

/**
 * Status information.
 */
public final class StatusInformation {
    final StatusType mType;
    final int mResultCode;

    public StatusInformation(StatusType type, int result_code) {
        this.mType = type;
        this.mResultCode = result_code;
    }

    public StatusType getType() {
        return mType;
    }

    public int getResultCode() {
        return mResultCode;
    }

    @Override
    public String toString() {
        return "StatusInformation{" +
                "mType=" + mType +
                ",mResultCode=" + mResultCode +
                "}";
    }
}

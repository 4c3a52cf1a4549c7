package com.solralio.payment_sdk;

/**
 * State of the Store & Forward upload.
 */
public enum SafUploadState {
    /**
     * No SAF upload is running.
     */
    IDLE,
    IN_PROGRESS
}

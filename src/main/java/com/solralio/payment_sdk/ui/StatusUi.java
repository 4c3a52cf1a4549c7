/*
 * Status object built directly from a session id, message, type and numeric status. It returns
 * those values from the overridden getters.
 */
package com.solralio.payment_sdk.ui;

import com.solralio.payment_sdk.Status;
import com.solralio.payment_sdk.StatusInformation;

public class StatusUi extends Status {
    public StatusUi(String sessionId, String message, String type, int status) {
        this.mSessionId = sessionId;
        this.mMessage = message;
        this.mType = type;
        this.mStatus = status;
    }

    String mSessionId;

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    String mMessage;

    @Override
    public String getType() {
        return mType;
    }

    String mType;

    @Override
    public int getStatus() {
        return mStatus;
    }

    int mStatus;

    @Override
    public StatusInformation getStatusInformation() {
        return mStatusInformation;
    }

    /**
     * No constructor argument sets this field, so getStatusInformation returns null unless code in
     * the same package assigns it.
     */
    StatusInformation mStatusInformation;
}

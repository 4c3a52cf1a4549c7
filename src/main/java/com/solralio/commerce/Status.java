/*
 * Wraps a payment_sdk Status and forwards each getter to it, exposing its session id, status code,
 * type and message.
 */
package com.solralio.commerce;

public class Status {
    public static final String STATUS_SUCCESS = "STATUS_SUCCESS";
    public static final String STATUS_ERROR = "STATUS_ERROR";

    private com.solralio.payment_sdk.Status mPsdkComponent;

    private void setPsdkComp(com.solralio.payment_sdk.Status iface) {
        mPsdkComponent = iface;
    }

    private com.solralio.payment_sdk.Status getPsdkComp() {
        return mPsdkComponent;
    }

    public String getSessionId() {
        return getPsdkComp().getSessionId();
    }

    public int getStatus() {
        return getPsdkComp().getStatus();
    }

    public String getType() {
        return getPsdkComp().getType();
    }

    public String getMessage() {
        return getPsdkComp().getMessage();
    }

    public Status(com.solralio.payment_sdk.Status iface){
        setPsdkComp(iface);
    }

    /**
     * Leaves no wrapped component, so a subclass using this constructor supplies its values by
     * overriding the getters, as CommerceStatus does for getStatus and getMessage.
     */
    protected Status() {
    }
}

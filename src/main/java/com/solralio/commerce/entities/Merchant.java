/*
 * Read-only view over a payment SDK merchant object, giving its name and address, with the
 * merchant id taken from the SDK object's record id.
 */
package com.solralio.commerce.entities;

public class Merchant {

    private com.solralio.payment_sdk.Merchant mPsdkComponent;

    public Merchant(com.solralio.payment_sdk.Merchant source){
        setPsdkComp(source);
    }

    private void setPsdkComp(com.solralio.payment_sdk.Merchant source){
        mPsdkComponent = source;
    }

    private com.solralio.payment_sdk.Merchant getPsdkComp(){
        return mPsdkComponent;
    }

    public String getMerchantId(){
        return getPsdkComp().getRecordId();
    }

    public String getMerchantName(){
        return getPsdkComp().getMerchantName();
    }

    public String getMerchantAddress(){
        return getPsdkComp().getMerchantAddress();
    }
}

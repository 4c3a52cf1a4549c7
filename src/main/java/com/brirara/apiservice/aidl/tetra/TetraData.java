package com.brirara.apiservice.aidl.tetra;

/**
 * TETRA data definition.
 */
public interface TetraData {

    /**
     * Key: Public key.
     */
    String KEY_PIN_PUBLIC_KEY = "publicKey";

    /**
     * Key: PIN verification data.
     */
    String KEY_OFFLINE_PIN_VERIFY = "pinVerify";
}

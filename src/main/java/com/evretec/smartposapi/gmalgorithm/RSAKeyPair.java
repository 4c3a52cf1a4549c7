/*
 * Holds the parts of an RSA key as raw byte arrays: public exponent and modulus, private exponent,
 * the two factors, the two CRT exponents and the CRT coefficient. Every field starts null and is
 * filled only through its setter. Setters store the caller's array reference and getters return
 * that same reference, so changing an array after set or get changes the held key. toString prints
 * every component, private ones included.
 */
package com.evretec.smartposapi.gmalgorithm;

import java.util.Arrays;

/**
 * No checks are made on lengths or on whether the parts belong to one key.
 */
public class RSAKeyPair {
    private byte[] publicKeyExponent;//指数
    private byte[] publicKey;       //公钥模
    private byte[] privateKey;      //私钥
    private byte[] privateKeyFactor1;          //模数分量1
    private byte[] privateKeyFactor2;          //模数分量2
    private byte[] privateKeyExponent1;      //指数1
    private byte[] privateKeyExponent2;      //指数2
    private byte[] CRTCoefficient;               //CRT 系数

    /**
     * Returns the stored array itself, so callers share it with this object.
     */
    public byte[] getPublicKeyExponent() {
        return publicKeyExponent;
    }

    public void setPublicKeyExponent(byte[] publicKeyExponent) {
        this.publicKeyExponent = publicKeyExponent;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }

    public byte[] getPrivateKeyFactor1() {
        return privateKeyFactor1;
    }

    public void setPrivateKeyFactor1(byte[] privateKeyFactor1) {
        this.privateKeyFactor1 = privateKeyFactor1;
    }

    public byte[] getPrivateKeyFactor2() {
        return privateKeyFactor2;
    }

    public void setPrivateKeyFactor2(byte[] privateKeyFactor2) {
        this.privateKeyFactor2 = privateKeyFactor2;
    }

    public byte[] getPrivateKeyExponent1() {
        return privateKeyExponent1;
    }

    public void setPrivateKeyExponent1(byte[] privateKeyExponent1) {
        this.privateKeyExponent1 = privateKeyExponent1;
    }

    public byte[] getPrivateKeyExponent2() {
        return privateKeyExponent2;
    }

    public void setPrivateKeyExponent2(byte[] privateKeyExponent2) {
        this.privateKeyExponent2 = privateKeyExponent2;
    }

    public byte[] getCRTCoefficient() {
        return CRTCoefficient;
    }

    /**
     * The parameter name differs only in case from the field, so the assignment needs no this
     * prefix.
     */
    public void setCRTCoefficient(byte[] cRTCoefficient) {
        CRTCoefficient = cRTCoefficient;
    }

    @Override
    public String toString() {
        // Each array is shown as signed decimal bytes by Arrays.toString, so 0xE0 prints as -32; a
        // null field prints as null.
        return "RSAKeyPair [publicKeyExponent="
                + Arrays.toString(publicKeyExponent) + ", publicKey="
                + Arrays.toString(publicKey) + ", privateKey="
                + Arrays.toString(privateKey) + ", privateKeyFactor1="
                + Arrays.toString(privateKeyFactor1) + ", privateKeyFactor2="
                + Arrays.toString(privateKeyFactor2) + ", privateKeyExponent1="
                + Arrays.toString(privateKeyExponent1)
                + ", privateKeyExponent2="
                + Arrays.toString(privateKeyExponent2) + ", CRTCoefficient="
                + Arrays.toString(CRTCoefficient) + "]";
    }
}

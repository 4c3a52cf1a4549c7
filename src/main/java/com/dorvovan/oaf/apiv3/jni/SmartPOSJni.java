/*
 * Holds one eagerly created instance that getInstance returns.
 */
package com.dorvovan.oaf.apiv3.jni;

public class SmartPOSJni {

    private static SmartPOSJni instance = new SmartPOSJni();

    private SmartPOSJni() {
    }

    public static SmartPOSJni getInstance() {
        return instance;
    }
}

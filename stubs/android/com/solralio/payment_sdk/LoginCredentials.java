// Stand-in for com.solralio.payment_sdk.LoginCredentials of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Credentials passed to TransactionManager.loginWithCredentials. */
public final class LoginCredentials {

    private final String userName;
    private final String password;
    private final String shiftNumber;
    private final String tillNumber;

    private LoginCredentials(String userName, String password, String shiftNumber, String tillNumber) {
        this.userName = userName;
        this.password = password;
        this.shiftNumber = shiftNumber;
        this.tillNumber = tillNumber;
    }

    /** Credentials for userName; the other values may be null. */
    public static LoginCredentials createWith2(String userName, String password, String shiftNumber, String tillNumber) {
        return new LoginCredentials(userName, password, shiftNumber, tillNumber);
    }
}

/*
 * Fetches license data from the license/getLicenseData endpoint through the shared Api object,
 * with one lazily created communicator instance.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import pt.dorririx.zsrestmobile.entidades.LicenseInfo;

public class LicenseComunicator {

    private static final String Interface = "license/";
    private static final String ClassName = "license";
    private static LicenseComunicator mInstance;

    public static synchronized LicenseComunicator getInstance() {
        if (mInstance == null) {
            mInstance = new LicenseComunicator();
            return mInstance;
        } else {
            return mInstance;
        }
    }


    public LicenseInfo getLicenseData(Context ctx) {

            // The result is returned without a null check or any other check.
            return (LicenseInfo) Api.getInstance(ctx).sendRequest(ClassName, null, Interface+"getLicenseData", LicenseInfo.class);
    }



}

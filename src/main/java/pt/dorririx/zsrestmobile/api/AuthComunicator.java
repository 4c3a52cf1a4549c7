/*
 * Registers and unregisters this device's terminal with the server. Login and Logout each send a
 * Terminal holding the terminal number and Global's device id. They post through Api to
 * "auth/login" or "auth/logout" under the class name "terminal". A single shared instance is
 * created lazily.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import pt.dorririx.zsrestmobile.helpers.Global;

public class AuthComunicator {

    private final static String ClassName = "terminal";
    private final static String Interface = "auth/";

    private static AuthComunicator mInstance;

    /**
     * The method is synchronized so two threads calling it for the first time still create only
     * one instance.
     */
    public static synchronized AuthComunicator getInstance() {
        if(mInstance == null){
            mInstance = new AuthComunicator();
        }
        return mInstance;
    }

    public ResponseMessage Login(Context context, int terminal) {
        Terminal t = new Terminal(terminal, Global.getDeviceID());
        return Api.getInstance(context).sendRequest(ClassName, t, Interface + "login", ResponseMessage.class);
    }

    public void Logout(Context context, int terminal) {
        Terminal t = new Terminal(terminal, Global.getDeviceID());
        // The reply is discarded, so the caller of Logout cannot tell whether the server accepted
        // it.
        Api.getInstance(context).sendRequest(ClassName, t, Interface + "logout", ResponseMessage.class);
    }

    private static class Terminal {
        int terminal;
        String deviceid;

        /**
         * Sent as the keys "terminal" and "deviceid".
         */
        Terminal(int i, String s) {
            terminal = i;
            deviceid = s;
        }
    }
}

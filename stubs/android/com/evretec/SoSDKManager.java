// Stand-in for com.evretec.SoSDKManager, part of the evretec device SDK the tree carries (not
// served by any registry; the device is absent). The manager of the terminal's "SoSDKService"
// system service; Transfer, SafetyPed and SystemSettings get it through
// Context.getSystemService("SoSDKService"), which returns null off the device. Without the
// service behind it, every call fails with the RemoteException its callers catch.
package com.evretec;

import android.os.RemoteException;

import com.evretec.aidl.command.CommandTransfer;

/** Client of the terminal's SDK system service (K21 command channel, key and status-bar locks). */
public class SoSDKManager {

    private static final String NO_SERVICE = "SoSDKService is not available on this device";

    private RemoteException noService() {
        return new RemoteException(NO_SERVICE);
    }

    public String getSoSDKApiVersion() throws RemoteException {
        throw noService();
    }

    public CommandTransfer getK21CommandService() throws RemoteException {
        throw noService();
    }

    public boolean getK21UsingTPState() throws RemoteException {
        throw noService();
    }

    public void setK21UsingTP(boolean isK21Screen) throws RemoteException {
        throw noService();
    }

    public boolean getStatusbarState() throws RemoteException {
        throw noService();
    }

    public void setStatusbarState(boolean state) throws RemoteException {
        throw noService();
    }

    public boolean getKeyBackState() throws RemoteException {
        throw noService();
    }

    public void setKeyBackState(boolean state) throws RemoteException {
        throw noService();
    }

    public boolean getKeyHomeState() throws RemoteException {
        throw noService();
    }

    public void setKeyHomeState(boolean state) throws RemoteException {
        throw noService();
    }

    public boolean getKeyPowerState() throws RemoteException {
        throw noService();
    }

    public void setKeyPowerState(boolean state) throws RemoteException {
        throw noService();
    }

    public boolean getKeyRecentState() throws RemoteException {
        throw noService();
    }

    public void setKeyRecentState(boolean state) throws RemoteException {
        throw noService();
    }
}

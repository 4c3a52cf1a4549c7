// Stand-in for com.evretec.aidl.command.CommandTransfer, part of the evretec device SDK the tree
// carries (not served by any registry; the device is absent). The AIDL interface of the K21
// command channel that SoSDKManager.getK21CommandService() hands out; used by Transfer.
package com.evretec.aidl.command;

import android.os.RemoteException;

/** The system service's link to the K21 secure processor. */
public interface CommandTransfer {

    TransferResult translate(byte[] sendData, byte[] recvData, int isAutoClose, int timeOut)
            throws RemoteException;

    TransferResult translateForEcho(byte[] sendData, byte[] recvData, int timeOut)
            throws RemoteException;

    void setCustomBaudrateModel() throws RemoteException;

    void setNormalBaudrateModel() throws RemoteException;

    boolean connectK21(int baudrate) throws RemoteException;

    void write(byte[] data) throws RemoteException;
}

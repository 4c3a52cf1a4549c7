// Stand-in for com.brirara.apiservice.aidl.UDeviceService, the entry AIDL of the device service SDK
// the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from
// IngenicoDX8000Helper's calls: it registers with the service and asks it for the binder of each
// device module (printer, readers, pinpad, scanners, ...), which the helper wraps with the module's
// own Stub.asInterface.
package com.brirara.apiservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Bundle;
import com.brirara.apiservice.aidl.pinpad.KAPId;

/** Binder contract for the terminal's device service. */
public interface UDeviceService extends IInterface {

    abstract class Stub extends Binder implements UDeviceService {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.UDeviceService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, unlike AIDL-generated code, where
         * asInterface wraps such a binder in a Stub.Proxy that forwards each call across
         * processes.
         */
        public static UDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof UDeviceService) {
                return (UDeviceService) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    String getVersion() throws RemoteException;

    void register(Bundle param, IBinder clientToken) throws RemoteException;

    void unregister(Bundle param) throws RemoteException;

    void debugLog(Bundle param) throws RemoteException;

    IBinder getSystem() throws RemoteException;

    IBinder getBeeper() throws RemoteException;

    IBinder getLed(Bundle param) throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    IBinder getMagReader() throws RemoteException;

    IBinder getIndustryMagReader() throws RemoteException;

    IBinder getICReader(int devType, Bundle param) throws RemoteException;

    IBinder getRFReader(Bundle param) throws RemoteException;

    IBinder getFelicaReader(Bundle param) throws RemoteException;

    IBinder getMifareManager(Bundle param) throws RemoteException;

    IBinder getPinpad(KAPId kapId, int keySystem, String deviceName) throws RemoteException;

    IBinder getEMV() throws RemoteException;

    IBinder getScanner(int cameraId) throws RemoteException;

    IBinder getExScanner(int scannerType, Bundle param) throws RemoteException;

    IBinder getInnerScanner() throws RemoteException;

    IBinder getSerialPort(String deviceName) throws RemoteException;

    IBinder getDeviceManager() throws RemoteException;

    IBinder getAlgorithm() throws RemoteException;

    IBinder getCashBox() throws RemoteException;

    IBinder getTMS() throws RemoteException;

    IBinder getDecodeEngine() throws RemoteException;

    IBinder getDigled() throws RemoteException;

    IBinder getDock(Bundle param) throws RemoteException;

    IBinder getEthernet() throws RemoteException;

    IBinder getFiscal(Bundle param) throws RemoteException;

    IBinder getOnGuard(Bundle param) throws RemoteException;

    IBinder getSignPanel(Bundle param) throws RemoteException;

    IBinder getLKITool() throws RemoteException;

    IBinder getResetFactory() throws RemoteException;

    IBinder getSystemStatistics() throws RemoteException;

    IBinder getVectorPrinter() throws RemoteException;

    IBinder getParamFile(String moduleName, String fileName) throws RemoteException;

    IBinder getModule(String moduleName, Bundle param) throws RemoteException;
}

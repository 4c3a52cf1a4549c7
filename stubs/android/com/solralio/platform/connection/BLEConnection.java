// Stand-in for com.solralio.platform.connection.BLEConnection of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves; the terminal it drives is a device). The Bluetooth
// Low Energy link to the terminal, over ble/BLEGattService; the service calls setBLEConnection's
// connection back through disconnected() when the link goes down.
package com.solralio.platform.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.solralio.payment_sdk.ConnectionStatus;
import com.solralio.platform.LogLevel;
import com.solralio.platform.connection.ble.BLEGattService;
import com.solralio.platform.logger.Logger;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * Like BTConnection over a socket and USBConnection over a serial port, but each connect starts a
 * BLEGattService thread that runs the GATT state machine; bytes go through its write/read.
 */
public class BLEConnection extends AndroidConnection<BluetoothDevice> {

    private BLEGattService mService;

    public BLEConnection() {
    }

    public BLEConnection(long timeoutMs) {
        super(timeoutMs);
    }

    @Override
    public boolean isActive(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void cancelDiscovery() {
    }

    @Override
    public void selectDevice(BluetoothDevice device) {
        setDevice(device);
        notifyConnectionChanged(EnumSet.of(ConnectionStatus.CONNECTED), device);
    }

    @Override
    public boolean validateConnectionParams(HashMap<String, String> parameters) {
        Logger.log(LogLevel.LOG_TRACE, "BLEConnection.validateConnectionParams()");
        String deviceAddress = parameters.get("DEVICE_ADDRESS_KEY");
        if (deviceAddress == null || !BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            setError(ConnectionError.CE_INVALID_PARAMETER);
            return false;
        }
        setError(ConnectionError.CE_SUCCESS);
        return true;
    }

    /** Waits up to timeoutMillis (0: no limit) for the GATT link and its channels to be ready. */
    @Override
    public boolean connect(HashMap<String, String> parameters, int timeoutMillis) {
        Logger.log(LogLevel.LOG_DEBUG, "BLEConnection.connect() " + parameters.get("DEVICE_ADDRESS_KEY"));
        BLEGattService service = new BLEGattService(parameters);
        service.setBLEConnection(this);
        // The service can take events only once its looper thread has made mHandler.
        synchronized (service) {
            service.start();
            while (service.mHandler == null) {
                try {
                    service.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    setError(ConnectionError.CE_FAIL);
                    return false;
                }
            }
        }
        mService = service;
        service.connect(timeoutMillis);
        if (!service.isConnected()) {
            ConnectionError error = service.getConnectionError();
            service.disconnect();
            mService = null;
            setError(error == null || error == ConnectionError.CE_SUCCESS ? ConnectionError.CE_TIMEOUT : error);
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        setDevice(adapter.getRemoteDevice(parameters.get("DEVICE_ADDRESS_KEY")));
        setError(ConnectionError.CE_SUCCESS);
        setStatus(1);
        return true;
    }

    @Override
    public void disconnect() {
        Logger.log(LogLevel.LOG_TRACE, "BLEConnection.disconnect()");
        BLEGattService service = mService;
        if (service != null) {
            setError(service.disconnect());
        }
        mService = null;
        setDevice(null);
        setStatus(0);
    }

    @Override
    public int write(byte[] data) {
        BLEGattService service = mService;
        int written = service == null ? 0 : service.write(data);
        setError(written == data.length ? ConnectionError.CE_SUCCESS : ConnectionError.CE_IO_FAIL);
        return written;
    }

    @Override
    public int read(byte[] destination, int timeoutMillis) {
        BLEGattService service = mService;
        if (service == null) {
            setError(ConnectionError.CE_IO_FAIL);
            return 0;
        }
        int read = service.read(destination, timeoutMillis);
        setError(read > 0 ? ConnectionError.CE_SUCCESS : ConnectionError.CE_TIMEOUT);
        return read;
    }

    /** Called by BLEGattService on its looper thread once the GATT link has gone down. */
    public void disconnected() {
        Logger.log(LogLevel.LOG_DEBUG, "BLEConnection.disconnected()");
        BluetoothDevice device = getDevice();
        mService = null;
        setDevice(null);
        setStatus(0);
        notifyConnectionChanged(EnumSet.of(ConnectionStatus.DISCONNECTED), device);
    }
}

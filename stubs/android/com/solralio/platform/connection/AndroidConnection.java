// Stand-in for com.solralio.platform.connection.AndroidConnection of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Base of
// BTConnection, USBConnection and OTGConnection; PsdkDeviceDiscoveryViewModel implements its
// Callback to hear about discovered devices.
package com.solralio.platform.connection;

import android.content.Context;

import com.solralio.payment_sdk.ConnectionInterface;
import com.solralio.payment_sdk.ConnectionStatus;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * A link to a payment device of type {@code T} (a BluetoothDevice or UsbDevice): discovery of
 * devices, reported to a {@link Callback}, and byte I/O with the selected device.
 */
public abstract class AndroidConnection<T> extends ConnectionInterface {

    /** Receives what discovery finds. */
    public interface Callback<T> {
        void deviceFound(T device);

        void deviceLost(T device);

        void connectionChanged(EnumSet<ConnectionStatus> statuses, T device);
    }

    /** Time limit for the connection's operations, in milliseconds; 0 when none was given. */
    protected final long mTimeoutMs;

    private volatile Callback<T> mCallback;
    private volatile T mDevice;
    private volatile ConnectionError mError = ConnectionError.CE_SUCCESS;
    private volatile int mStatus;

    public AndroidConnection() {
        this(0);
    }

    public AndroidConnection(long timeoutMs) {
        mTimeoutMs = timeoutMs;
    }

    /** Starts reporting devices to {@code callback}; subclasses start the actual search. */
    public void discover(Context context, Callback<T> callback) {
        mCallback = callback;
    }

    public abstract void cancelDiscovery();

    public abstract void selectDevice(T device);

    public abstract boolean isActive(Context context);

    public abstract boolean validateConnectionParams(HashMap<String, String> parameters);

    public abstract boolean connect(HashMap<String, String> parameters, int timeoutMillis);

    public abstract void disconnect();

    /** @return the number of bytes written */
    public abstract int write(byte[] data);

    /** @return the number of bytes read into {@code destination}, 0 on failure or timeout */
    public abstract int read(byte[] destination, int timeoutMillis);

    protected void notifyDeviceFound(T device) {
        Callback<T> callback = mCallback;
        if (callback != null) {
            callback.deviceFound(device);
        }
    }

    protected void notifyConnectionChanged(EnumSet<ConnectionStatus> statuses, T device) {
        Callback<T> callback = mCallback;
        if (callback != null) {
            callback.connectionChanged(statuses, device);
        }
    }

    public T getDevice() {
        return mDevice;
    }

    protected void setDevice(T device) {
        mDevice = device;
    }

    protected void setError(ConnectionError error) {
        mError = error;
    }

    /** Records the link state: 1 connected, 0 disconnected, or a ConnectionStatus ordinal. */
    protected void setStatus(int status) {
        mStatus = status;
    }
}

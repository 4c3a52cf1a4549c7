/*
 * Bluetooth classic transport for the payment SDK. It finds and bonds a device, then serves one
 * RFCOMM connection to it and moves raw bytes over that socket. discover() lists bonded devices
 * and starts a scan whose broadcasts reach BluetoothSetupListener, which reports found devices and
 * drives selectDevice() through bonding until the device is reported CONNECTED. connect() then
 * listens on an insecure RFCOMM server socket, accepts only the bonded device, and stores the
 * socket and its streams in fields shared with read(), write() and disconnect(), partly guarded by
 * _lock. A ConnectionMonitor registered by connect() calls disconnect() when that device's link
 * drops, and results are reported through setError().
 */
package com.solralio.platform.connection;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solralio.payment_sdk.ConnectionStatus;
import com.solralio.payment_sdk.PaymentSdk;
import com.solralio.platform.LogLevel;
import com.solralio.platform.connection.ble.StateObject;
import com.solralio.platform.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The type parameter ties the superclass's discovery callbacks and device selection to
 * BluetoothDevice; the selected device is held by the superclass and read with getDevice().
 */
public class BTConnection extends AndroidConnection<BluetoothDevice> {

    /**
     * Socket accepted from the selected device; it is null before connect() succeeds and after
     * disconnect(), which read() and write() treat as not connected.
     */
    protected BluetoothSocket _socket;
    /**
     * Listening socket that exists only while openServerSocket() waits in accept(); disconnect()
     * may close it from another thread to end that wait.
     */
    protected BluetoothServerSocket _serverSocket;
    protected OutputStream _outputStream;
    protected InputStream _inputStream;
    /**
     * Held while _serverSocket is created and closed, across all of disconnect(), and during
     * read() except while it yields between polls; write() does not take it.
     */
    protected Lock _lock = new ReentrantLock();

    private final static String TAG = "BTConnection";

    /**
     * Leaves mContext null; discover() stores the context it is given, and cancelDiscovery()
     * unregisters from that stored context.
     */
    public BTConnection(long ref) {
        super(ref);
    }
    private Context mContext;

    public BTConnection(Context context) {
        mContext = context;
    }

    /**
     * Service UUID under which the server socket is published; the remote device must connect to
     * this same UUID to be accepted.
     */
    private static final String BT_UUID = "00001101-0000-1000-8000-00805f9b34fb";
    private static final String BT_SOCKET_SERVICE_NAME = "BluetoothInsecure";

    private BluetoothSetupListener mSetupListener;
    private ConnectionMonitor mConnectionMonitor;
    /**
     * Accept timeout in milliseconds for openServerSocket(); connect() sets it from waitSec before
     * listening, e.g. waitSec 15 gives 15000 ms.
     */
    private int mAcceptTimeoutMs = -1;

    /**
     * Acts only when Bluetooth is missing or off: with no adapter the fragment gets
     * RESULT_CANCELED at once, with a disabled adapter the system enable prompt returns its result
     * to the fragment under requestCode, and with an enabled adapter nothing is sent back. It does
     * not request the location permission that hasPermission() checks.
     */
    public void requestPermission(Fragment sender, int requestCode) {
        Logger.log(LogLevel.LOG_DEBUG, "requestPermission");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            sender.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        } else if (!adapter.isEnabled()) {
            sender.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }

    /**
     * True only when coarse location is granted, an adapter exists and that adapter is switched
     * on.
     */
    @Override
    public boolean isActive(Context context) {
        return hasPermission(context) && BluetoothAdapter.getDefaultAdapter() != null
                && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Without location permission it reports an empty status set and returns without scanning.
     * Otherwise the setup listener is created once and kept until cancelDiscovery(), and the
     * context is saved for the later unregister. Already bonded devices are reported first; scan
     * results arrive later as ACTION_FOUND broadcasts. Both this method and cancelDiscovery() are
     * synchronized on the instance, so the listener field is not swapped while the other runs.
     */
    @Override
    public synchronized void discover(Context context, AndroidConnection.Callback<BluetoothDevice> callback) {
        Logger.log(LogLevel.LOG_DEBUG, "discover");
        super.discover(context, callback);
        if (!hasPermission(context)) {
            callback.connectionChanged(EnumSet.<ConnectionStatus>noneOf(ConnectionStatus.class), null);
            return;
        }
        if (mSetupListener == null) {
            mSetupListener = new BluetoothSetupListener();
        }
        mContext = context;
        mSetupListener.register(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                notifyDeviceFound(device);
            }
            // Only start the discovery if it has not been started previously
            if (!adapter.isDiscovering()) {
                adapter.startDiscovery();
            }
        } else {
            Logger.log(LogLevel.LOG_WARN, "Unable to locate a bluetooth adapter for discovery.");
        }
    }

    /**
     * Unregisters the setup listener from the context saved by discover() and drops it, so the
     * next discover() builds a new one. This also stops bond and UUID broadcasts from reaching
     * selectDevice(). Only a scan that is still running is cancelled.
     */
    @Override
    public synchronized void cancelDiscovery() {

        Logger.log(LogLevel.LOG_DEBUG, "cancelDiscovery");

        if (mSetupListener != null) {
            mSetupListener.unregister(mContext);
            mSetupListener = null;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * Resolves a text address through the default adapter and hands the device to
     * selectDevice(BluetoothDevice); a missing adapter or device is only logged, with no callback.
     */
    public void selectDevice(String deviceAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
            if (device != null) {
                selectDevice(device);
                return;
            }
            Logger.log(LogLevel.LOG_ERROR, "Unable to load device with address " + deviceAddress);
        } else {
            Logger.log(LogLevel.LOG_ERROR, "Unable to get bluetooth adapter for device " + deviceAddress);
        }
    }

    /**
     * Stores the device as the selection first, then branches on bond state. A bonded device ends
     * discovery and is reported CONNECTED, which here means bonded and ready for connect(), not
     * that a socket is open. A device that is still bonding is left to the BOND_STATE_CHANGED
     * broadcast, which calls back here once it is bonded. An unbonded device starts pairing; only
     * a createBond() that fails at once is reported as UNKNOWN_ERROR.
     */
    @Override
    public void selectDevice(BluetoothDevice device) {
        Logger.log(LogLevel.LOG_DEBUG, "Selecting device " + describeDevice(device));
        setDevice(device);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {

            cancelDiscovery();
            setDevice(device);
            notifyConnectionChanged(EnumSet.of(ConnectionStatus.CONNECTED), device);

        } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {

            Logger.log(LogLevel.LOG_DEBUG, "Waiting for device to finish bonding. " + describeDevice(device));

        } else {

            if (!device.createBond()) {

                Logger.log(LogLevel.LOG_ERROR, "Unable to create bond with device " + describeDevice(device));
                notifyConnectionChanged(EnumSet.of(ConnectionStatus.UNKNOWN_ERROR), device);
            }
        }
    }


    /**
     * Accepts any map, including an empty one, and always reports CE_SUCCESS; the address is first
     * checked in connect().
     */
    public boolean validateConnectionParams(HashMap<String, String> parm) {
        Logger.log(LogLevel.LOG_TRACE, "BTConnection.validateConnectionParams()");
        setError(ConnectionError.CE_SUCCESS);

        return true;
    }


    /**
     * Blocks the caller. This side listens as the server, so the remote device must open the
     * RFCOMM link. The map must hold the address under DEVICE_ADDRESS_KEY, and the device must
     * already be bonded. The call waits up to waitSec seconds in accept() and then a fixed 3
     * seconds more, so waitSec 10 can hold the caller for about 13 seconds before it returns true.
     * A false return leaves the reason in the error code.
     */
    public boolean connect(HashMap<String, String> btParm, int waitSec) {
        int numWaitSecForDeviceToBeReadyInSec = 3;
        String deviceAddress = btParm.get("DEVICE_ADDRESS_KEY");
        Logger.log(LogLevel.LOG_DEBUG, "BTConnection.connect() " + deviceAddress);

        // checkBluetoothAddress() accepts only the upper-case, colon-separated form, so a
        // lower-case address is rejected here as CE_DEVICE_NOT_FOUND.
        if (deviceAddress == null || !BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {

            setError(ConnectionError.CE_DEVICE_NOT_FOUND);
            return false;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
        // make sure we have a bluetooth device we can connect to
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

            Logger.log(LogLevel.LOG_WARN, "Saved device is no longer paired/bonded. " + describeDevice(device));
            setError(ConnectionError.CE_DEVICE_NOT_FOUND);
            return false;
        }


        // get our BT socket for this device
        mAcceptTimeoutMs = waitSec * 1000;
        // openServerSocket() returns null when it cannot listen or when accept() fails or times
        // out; the CE_FAIL it set is replaced here by CE_UNKNOWN.
        if ((_socket = openServerSocket(adapter, device)) == null) {

            setError(ConnectionError.CE_UNKNOWN);
            return false;
        }
        // set our device
        setDevice(device);

        try {

            // get our data streams
            _outputStream = _socket.getOutputStream();
            _inputStream = _socket.getInputStream();

        } catch (IOException e) {
            Logger.log(LogLevel.LOG_ERROR, "Failed with exception: " + e.getMessage());
            // Clearing these fields makes later read() and write() calls report CE_IO_FAIL instead
            // of using half-set streams.
            _socket = null;
            _outputStream = null;
            _inputStream = null;
            mConnectionMonitor = null;
            setError(ConnectionError.CE_IO_FAIL);
            return false;
        }

        Logger.log(LogLevel.LOG_INFO, "Socket connection open.");
        // Fixed pause of three one-second sleeps after the streams open, which gives the remote
        // side time to get ready. It cannot end early, and the link is marked up only after it.
        int numWaitSecForDeviceToBeReady = numWaitSecForDeviceToBeReadyInSec;
        while (numWaitSecForDeviceToBeReady > 0) {
            Thread.yield();
            SystemClock.sleep(1000);
            numWaitSecForDeviceToBeReady--;
        }

        Logger.log(LogLevel.LOG_INFO, "Bluetooth device connected.");
        setError(ConnectionError.CE_SUCCESS);
        // Status 1 marks the link as up; disconnect() sets it back to 0.
        setStatus(1);

        // Start our connection monitor
        mConnectionMonitor = new ConnectionMonitor();
        // Registered on the SDK's context, not on mContext; disconnect() unregisters from that
        // same context, and read() refuses to run while this field is null.
        mConnectionMonitor.register(PaymentSdk.getContext());

        // Return success
        return true;
    }

    /**
     * Creates the listening socket under _lock, then waits in accept() without holding the lock,
     * so disconnect() can close _serverSocket and make the wait fail. Each accept() gets the full
     * mAcceptTimeoutMs again, so every rejected device restarts the timeout. Returns the accepted
     * socket of the expected device, or null when listening or accepting fails.
     */
    protected BluetoothSocket openServerSocket(BluetoothAdapter adapter, BluetoothDevice device) {
        Logger.log(LogLevel.LOG_TRACE, "BTConnection.openServerSocket()");
        BluetoothSocket socket = null;
        UUID uuid = UUID.fromString(BT_UUID);
        try {
            _lock.lock();
            _serverSocket = adapter.listenUsingInsecureRfcommWithServiceRecord(BT_SOCKET_SERVICE_NAME, uuid);
        } catch (IOException e) {
            Logger.log(LogLevel.LOG_ERROR, "IOException when trying to create BTConnectionServer socket: " + e.getMessage());
            setError(ConnectionError.CE_FAIL);
            _serverSocket = null;
            return null;
        } finally {
            _lock.unlock();
        }

        BluetoothDevice incoming = null;

        // The loop runs again only after a foreign device was rejected; every other path leaves
        // through a break.
        while (incoming == null && _serverSocket != null) {

            incoming = null;
            try {

                socket = _serverSocket.accept(mAcceptTimeoutMs);
                incoming = socket.getRemoteDevice();
                String desc = describeDevice(incoming);
                Logger.log(LogLevel.LOG_TRACE, "BTConnection.openServerSocket() socket accepted by " + desc);

                // if we have an incoming device, make sure it matches the one we expect, otherwise reject it and keep listening
                if (device.equals(incoming)) {

                    break;

                } else {

                    Logger.log(LogLevel.LOG_WARN, "BTConnection.openServerSocket() rejecting device " + desc);
                    // The foreign socket is closed before incoming is cleared. If close() throws,
                    // the catch still sees incoming set and keeps listening instead of failing.
                    socket.close();
                    incoming = null;
                    continue;
                }

            } catch (IOException e) {
                if (incoming != null) {
                    Logger.log(LogLevel.LOG_ERROR, String.format("IOException when rejecting Bluetooth connection from device %s. %s", describeDevice(incoming), e.getMessage()));
                    incoming = null;
                    continue;
                }
                // With incoming null, the exception came from accept() itself, such as a timeout
                // or a server socket closed by disconnect(), so the call gives up with CE_FAIL and
                // a null socket.
                Logger.log(LogLevel.LOG_ERROR, "IOException when accepting Bluetooth connections: " + e.getMessage());
                setError(ConnectionError.CE_FAIL);
                socket = null;
            }
            break;
        }

        // finally close out the server socket
        try {
            _lock.lock();
            // The null check covers a concurrent disconnect() that has already closed and cleared
            // the server socket. Only the listener is closed here; the accepted socket stays open
            // for connect().
            if (_serverSocket != null) {
                _serverSocket.close();
            }
            _serverSocket = null;
        } catch (IOException e) {
            Logger.log(LogLevel.LOG_ERROR, "IOException when closing the Bluetooth server socket: " + e.getMessage());
        } finally {
            _lock.unlock();
        }

        return socket;
    }

    /**
     * Can run more than once, because after the first call every field is null and later calls
     * only reset the error and status. The order is: unregister the monitor; close the input
     * stream, then the output stream, then the socket; close any server socket so a pending
     * accept() fails; clear the fields; set status 0 after releasing _lock.
     */
    public void disconnect() {
        Logger.log(LogLevel.LOG_TRACE, "BTConnection.disconnect()");
        setError(ConnectionError.CE_SUCCESS);
        _lock.lock();
        if (mConnectionMonitor != null) {
            mConnectionMonitor.unregister(PaymentSdk.getContext());
        }

        // Streams and socket are closed only while the socket reports connected; otherwise they
        // are just dropped when the fields are cleared below.
        if (_socket != null && _socket.isConnected()) {

            try {
                if (_inputStream != null && _socket.isConnected()) {
                    _inputStream.close();
                }

                if (_outputStream != null && _socket.isConnected()) {
                    _outputStream.close();
                }

                if (_socket != null && _socket.isConnected()) {
                    _socket.close();
                    Logger.log(LogLevel.LOG_WARN, "NAR - NULL  socket: " );
                }

            } catch (IOException e) {
                // An IOException skips the remaining closes in this block, but teardown continues
                // and the fields are still cleared.
                setError(ConnectionError.CE_IO_FAIL);
                Logger.log(LogLevel.LOG_WARN, "IOException occurred when closing BTConnection socket: " + e.getMessage());
            }
        }

        if (_serverSocket != null) {
            try {
                _serverSocket.close();
                _serverSocket = null;
            } catch (IOException e) {
                setError(ConnectionError.CE_IO_FAIL);
                Logger.log(LogLevel.LOG_WARN, "IOException occurred when closing BTConnection server socket: " + e.getMessage());
            }
        }

        setDevice(null);
        _socket = null;
        _outputStream = null;
        _inputStream = null;
        mConnectionMonitor = null;
        _lock.unlock();
        setStatus(0);
    }


    /**
     * Sends the whole array in one call and returns its length, e.g. 4 bytes return 4 and log
     * their hex. It returns 0 with CE_IO_FAIL when there is no socket, the socket is not
     * connected, or the write throws. It does not take _lock.
     */
    public int write(byte[] bytes) {
        int rc = 0;
        Logger.log(LogLevel.LOG_TRACE, "BTConnection.write()");

        if (_socket != null) {

            try {

                if (_socket.isConnected()) {

                    Logger.log(LogLevel.LOG_DEBUG, "Write to output  " + bytes.length);
                    _outputStream.write(bytes, 0, bytes.length);
                    setError(ConnectionError.CE_SUCCESS);
                    String hex = StateObject.bytesToHex(bytes, bytes.length);
                    Logger.log(LogLevel.LOG_DEBUG, "Wrote: " + hex);

                    return bytes.length;
                }

            } catch (IOException e) {
                Logger.log(LogLevel.LOG_ERROR, "IOException occurred when writing to BTConnection socket: " + e.getMessage());
            }
        }

        setError(ConnectionError.CE_IO_FAIL);
        return rc;
    }

    /**
     * Polls available() while holding _lock and drops the lock around each yield so disconnect()
     * can take it, then does a single read() of up to data.length bytes, which may return fewer
     * than the buffer holds. With timeout 500 and no data arriving, the loop ends about 500 ms
     * later with CE_TIMEOUT and 0. It also returns 0 with CE_IO_FAIL when there is no connected
     * socket or no connection monitor, that is, outside a completed connect().
     */
    public int read(byte[] data, int timeout) {
        _lock.lock();
        Logger.log(LogLevel.LOG_TRACE, "BTConnection.read() with timeout:" + timeout);
        if (_socket != null && _socket.isConnected() && mConnectionMonitor != null) {
            try {
                // wait for data ...
                if (_inputStream != null && _socket != null) {
                    int len = 0;
                    long deadline = SystemClock.uptimeMillis() + timeout;
                    // _socket is re-checked on each pass because disconnect() can clear it while
                    // the lock is released; the check further down then returns 0 with CE_IO_FAIL.
                    while (len == 0 && _socket != null) {
                        len = _inputStream.available();

                        // a negative timeout ends the wait at once; otherwise it lasts until data
                        // arrives or timeout ms have passed, and 0 waits with no limit
                        if (timeout >= 0 && (len > 0 || timeout == 0 || SystemClock.uptimeMillis() < deadline)) {
                            _lock.unlock();
                            Thread.yield();
                            _lock.lock();
                            continue;
                        } else {
                            Logger.log(LogLevel.LOG_ERROR, "Timeout waiting for data on BTConnection socket.");
                            setError(ConnectionError.CE_TIMEOUT);
                            _lock.unlock();
                            return 0;
                        }
                    }
                    Logger.log(LogLevel.LOG_DEBUG, "Data available " + len + " bytes");
                }

                if (_socket != null && _socket.isConnected() && _inputStream != null) {

                    // A result of -1 at end of stream, or 0, is passed back to the caller
                    // unchanged, with CE_IO_FAIL set.
                    int read = _inputStream.read(data, 0, data.length);
                    if (read > 0) {
                        setError(ConnectionError.CE_SUCCESS);
                        String hex = StateObject.bytesToHex(data, read);
                        Logger.log(LogLevel.LOG_DEBUG, "Read: " + hex);
                    } else {
                        setError(ConnectionError.CE_IO_FAIL);
                        Logger.log(LogLevel.LOG_ERROR, "Read returned 0 bytes.");
                    }

                    _lock.unlock();
                    return read;
                }
            } catch (IOException e) {
                Logger.log(LogLevel.LOG_ERROR, "IOException occurred when reading from BTConnection socket: " + e.getMessage());
            }
        }
        _lock.unlock();
        setError(ConnectionError.CE_IO_FAIL);
        return 0;
    }

    /**
     * Every device report, from the bonded list or from broadcasts, goes through the private
     * overload, which drops null devices before the superclass sees them.
     */
    @Override
    protected void notifyDeviceFound(BluetoothDevice device) {
        notifyDeviceFound(device, true);
    }

    private void notifyDeviceFound(BluetoothDevice device, boolean validate) {
        if (device != null) {
            Logger.log(LogLevel.LOG_DEBUG, "Found bluetooth device: " + describeDevice(device));
            super.notifyDeviceFound(device);
        }
    }

    private boolean hasUuids(BluetoothDevice device) {
        return device.getAddress()!= null;
    }

    /**
     * Despite its name, it checks no UUID: it is true only when the device address starts with the
     * fixed prefix A4:60:11, and false for a null address.
     */
    private boolean hasRecognizedUuid(BluetoothDevice device) {
        String address = device.getAddress();
        if (address != null)
            return address.startsWith("A4:60:11");
        return false;
    }

    /**
     * Produces name@address; a device without a cached name prints as null@address.
     */
    private static String describeDevice(BluetoothDevice device) {
        return String.format("%s@%s", device.getName(), device.getAddress());
    }

    private boolean hasPermission(Context context) {
        // reports true only while coarse location is granted
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shared receiver base. onReceive ignores a null context, intent or action, pulls the device
     * extra (null for adapter-level actions such as scan mode changes) and passes it to the
     * subclass. register() builds its filter from getActions().
     */
    private abstract static class BluetoothListener extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.log(LogLevel.LOG_DEBUG, "Listener onReceive for intent " + intent);
            if (context == null || intent == null)
                return;
            String action = intent.getAction();
            if (action != null) {
                onReceive(context, intent, action, (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            }
        }

        final void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                for (String action : getActions()) {
                    filter.addAction(action);
                }
                context.registerReceiver(this, filter);
            }
        }

        /**
         * Must be given the same context that register() used; a null context skips the call.
         */
        final void unregister(Context context) {
            if (context != null) {
                context.unregisterReceiver(this);
            }
        }

        abstract String[] getActions();

        abstract void onReceive(Context context, Intent intent, String action, BluetoothDevice device);
    }

    /**
     * Watches the connected device's link. Of its four actions, only ACL_DISCONNECTED does
     * anything, and only when the broadcast's address matches the selected device's address; it
     * then tears the connection down through disconnect().
     */
    private class ConnectionMonitor extends BluetoothListener {

        @Override
        String[] getActions() {
            return new String[]{BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED, BluetoothDevice.ACTION_NAME_CHANGED, BluetoothDevice.ACTION_BOND_STATE_CHANGED};
        }

        @Override
        void onReceive(Context context, Intent intent, String action, BluetoothDevice device) {
            switch (action) {
                case BluetoothDevice.ACTION_NAME_CHANGED:
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (getDevice() != null && device != null && device.getAddress().equals(getDevice().getAddress())) {
                        disconnect();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Tracks whether a scan is running and whether the adapter is on. It starts from the adapter's
     * current state and updates both flags from adapter broadcasts once registered.
     */
    private class BluetoothDiscoveryListener extends BroadcastReceiver {

        private boolean mIsDiscoveryActive;
        private boolean mIsBluetoothActive;

        BluetoothDiscoveryListener(BluetoothAdapter adapter) {
            mIsBluetoothActive = BluetoothAdapter.STATE_ON == adapter.getState();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = (intent == null) ? null : intent.getAction();
            if (action == null)
                return;
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    mIsDiscoveryActive = true;
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    mIsDiscoveryActive = false;
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing EXTRA_STATE defaults to STATE_OFF, so it counts as Bluetooth being
                    // off.
                    mIsBluetoothActive = BluetoothAdapter.STATE_ON == intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    break;
            }
        }

        void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(this, filter);
        }
    }

    /**
     * Handles broadcasts during discovery and pairing. It reports found and renamed devices,
     * selects devices whose address passes hasRecognizedUuid(), follows bond state changes to
     * success or failure, and restarts scanning when the adapter becomes discoverable.
     */
    private class BluetoothSetupListener extends BluetoothListener {
        private BluetoothSetupListener() {
        }

        @Override
        void onReceive(Context context, Intent intent, String action, BluetoothDevice device) {
            boolean notify;
            switch (action) {
                // The same device can be reported many times, once per found or name-change
                // broadcast.
                case BluetoothDevice.ACTION_FOUND:
                    notifyDeviceFound(device);
                    break;
                case BluetoothDevice.ACTION_NAME_CHANGED:
                    notifyDeviceFound(device);
                    break;
                // A recognized device that is bonded is selected when nothing else is selected or
                // when it is the current selection. The second check then only reports a
                // recognized device as found when a different device is already selected;
                // otherwise it selects it, which starts pairing for an unbonded device.
                case BluetoothDevice.ACTION_UUID:
                    if (device != null) {
                        boolean hasRecognizedUuid = hasRecognizedUuid(device);
                        Logger.log(LogLevel.LOG_DEBUG, "device:" + String.valueOf(device.getName()) + " hasRecognizedUuid:" + String.valueOf(hasRecognizedUuid));
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED && hasRecognizedUuid &&
                                (device.equals(getDevice()) || getDevice()==null)) {
                            selectDevice(device);
                        }
                        Logger.log(LogLevel.LOG_DEBUG, "device:" +device+ " getDevice:" +String.valueOf(getDevice()) );
                        if(hasRecognizedUuid) {
                            if (!device.equals(getDevice()) && getDevice() != null) {
                                notifyDeviceFound(device, false);
                            } else {
                                selectDevice(device);
                            }
                        }
                    }
                    break;
                // notify is true only for the selected device. A move from BONDING to NONE is a
                // failed pairing, and only for the selected device does it clear the selection and
                // report UNKNOWN_ERROR. Reaching BONDED selects that device even if it was not the
                // current selection, which reports CONNECTED. Entering BONDING reports CONNECTING
                // for the selected device only.
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    if (device != null) {
                        int prevBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
                        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                        notify = device.equals(getDevice());
                        boolean fail = false;
                        if (prevBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_NONE) {
                            fail = notify;
                            Logger.log(LogLevel.LOG_ERROR, "Bond failed for device " + describeDevice(device));
                        } else if (bondState == BluetoothDevice.BOND_BONDED) {
                            selectDevice(device);
                        } else if (notify && bondState == BluetoothDevice.BOND_BONDING) {
                            notifyConnectionChanged(EnumSet.of(ConnectionStatus.CONNECTING), device);
                        }
                        if (fail) {
                            setDevice(null);
                            notifyConnectionChanged(EnumSet.of(ConnectionStatus.UNKNOWN_ERROR), device);
                        }
                    }
                    break;
                // Starts a new scan when the adapter turns connectable and discoverable while no
                // scan is running; other scan modes leave discovery alone.
                case BluetoothAdapter.ACTION_SCAN_MODE_CHANGED:
                    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null && !adapter.isDiscovering() && intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.SCAN_MODE_NONE) == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                        if (!adapter.startDiscovery()) {
                            Logger.log(LogLevel.LOG_WARN, "Unable to start discovery.");
                        } else {
                            Logger.log(LogLevel.LOG_WARN, "Starting discovery.");
                        }
                    }
                    break;
            }
        }

        @Override
        String[] getActions() {
            return new String[]{
                    BluetoothDevice.ACTION_FOUND,
                    BluetoothDevice.ACTION_NAME_CHANGED,
                    BluetoothDevice.ACTION_UUID,
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED,
                    BluetoothAdapter.ACTION_STATE_CHANGED,
                    BluetoothAdapter.ACTION_SCAN_MODE_CHANGED
            };
        }
    }

}

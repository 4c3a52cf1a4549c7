/*
 * Implements the Bluetooth channel to a card reader over an RFCOMM serial socket. getDevices lists
 * bonded devices whose names match a known PED type, and addDevice picks one. setListener resolves
 * that device by address and passes it to connectDevice, which restarts the adapter and starts a
 * ConnectThread that opens the socket and a GATT link, retrying and reporting through the
 * ConnectionCallback. write and read then use the shared socket directly, and close2 tears it down
 * and raises the static cancel flag that stops retries. The socket, gatt, callback and retry count
 * are fields shared between the caller's thread and the connect thread.
 */
package sibs.pedsdkandroidlib.sdk.services.communication;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.helpers.modifiers.Transform;
import sibs.pedsdkandroidlib.framework.services.communication.BluetoothCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.exceptions.BluetoothUnavailableException;
import sibs.pedsdkandroidlib.framework.services.communication.exceptions.CommunicationException;
import sibs.pedsdkandroidlib.framework.services.communication.model.ConnectionType;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;
import sibs.pedsdkandroidlib.framework.utils.Logging;
import sibs.pedsdkandroidlib.sdk.ped.PedFactory;

/**
 * The bluetooth communication layer abstracts the
 * android bt service classes
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class BluetoothConnection2 implements BluetoothCommunicator {

    // serial port profile uuid
    private static UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // bluetooth adapter to discover devices
    private BluetoothAdapter adapter;
    // interface to communicate with other device
    private BluetoothSocket socket;
    // used to hold the list of discovered devices
    private List<Device> devices;
    // holds the remote device information
    private BluetoothDevice remoteDevice;
    // holds the remote device/ped device
    private Device device;
    // callback for connection and disconnection events
    private ConnectionCallback callback;
    // device connection state check
    @SuppressWarnings("WeakerAccess")
    private boolean connected = false;
    // holder for the connecting thread
    private ConnectThread connectThread;
    // Set to 2 once a connect thread is started, and connectDevice cancels the old thread only in
    // that state; nothing else here changes it, so it is 0 until the first connect.
    private int connectionState;
    private BluetoothDevice targetDevice;
    // GATT link opened next to the RFCOMM socket; it is closed on each retry and closed and nulled
    // by close2.
    private BluetoothGatt gatt;

    // A2DP proxy that BluetoothProfileListener fills in and clears once the platform binds the
    // profile; null until then, and always null without an adapter.
    BluetoothA2dp a2dpProfile;

    // Package-private, so instances come from BluetoothServiceFactory. Without Bluetooth hardware
    // the adapter is null, no profile proxy is requested, and getDevices later throws.
    BluetoothConnection2() {
        // init and set a default adapter
        devices = new ArrayList<>();
        retryState = 0;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // profileListener is already set at this point, because field initializers run before the
        // constructor body wherever they are declared.
        if (adapter != null)
            adapter.getProfileProxy(ApplicationLib.getContext(), profileListener, BluetoothProfile.A2DP);
    }

    /**
     * when the profile connection state changes this callback is triggered
     */
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfileListener(this);

    // Synchronized with setConnectionState so the state check and the thread swap cannot
    // interleave between callers. The caller is blocked through the adapter restart and the 500 ms
    // pause in the ConnectThread constructor.
    private synchronized void connectDevice(BluetoothDevice device, ConnectionCallback callback) {
        Logging.logw("--connectDevice", "connectDeviceconnectDeviceconnectDeviceconnectDevice");
        // Cancel any thread attempting to make a connection
        if (connectionState == 2) {
            if (connectThread != null) {
                // cancel only marks the old thread: it stops at its next failed attempt, and a
                // connect that succeeds still reports.
                connectThread.cancel();
                connectThread = null;
            }
        }

        if (readThread != null) {
            // Only the reference is dropped; no thread is stopped here.
            readThread = null;
        }

        // restart the adapter and wait for each state change; a request the platform refuses
        // changes no state, so it is not waited for
        if (adapter.disable()) {
            // Busy-waits with no timeout until the adapter reaches OFF.
            while (!(adapter.getState() == BluetoothAdapter.STATE_OFF)) {

            }
        }
        // Runs even when disable was refused; if the adapter is already ON, the wait below ends at
        // once.
        if (adapter.enable()) {
            while (!(adapter.getState() == BluetoothAdapter.STATE_ON)) {

            }
        }

        // Start the thread to connect with the given device
        connectThread = new ConnectThread(device, callback);
        connectThread.start();
        // Marks a connect in progress, so the next connectDevice cancels this thread.
        setConnectionState(2);
    }

    private synchronized void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public int write(byte[] data) {
        // Returns the byte count on success, e.g. 5 for a 5-byte command, and 0 for a null socket,
        // null data, a null stream or an IOException.
        if (socket != null && data != null) {
            try {
                // write command to output stream
                Logging.logw("MPOS 5", "(MPOS PED WRITE)" + Transform.toVaxFormat(data));
                OutputStream outputStream = socket.getOutputStream();
                if (outputStream != null) {
                    outputStream.write(data);
                    outputStream.flush();
                    return data.length;
                }
            } catch (IOException ex) {
                // A broken pipe gets an extra log line about re-pairing the device before the
                // generic write error.
                if ("Broken pipe".equalsIgnoreCase(ex.getMessage())) {
                    Logging.logw("MPOS 6", "houve uma altera\u00e7\u00e3o de chaves, necess\u00e1rio fazer o pair e unpair do device, reiniciando assim a compra quando isto acontece, devolve um erro" +
                            "coloque o ped visivel para ser possivel fazer o pair e unpair do mesmo, reinice a compra apos esse processo");
                }
                Logging.logw("MPOS 7", "(WRITE)ERROR Get outputStream to write connection with device");
            }
        }
        return 0;
    }

    @Override
    public byte[] read(int length) {
        // Before a connection exists this returns an empty array instead of blocking.
        if (socket == null) {
            return new byte[0];
        }
        try {
            InputStream inputStream = socket.getInputStream();
            byte[] buffer = new byte[2048];
            // Blocks until data arrives. length is ignored and one call returns at most 2048
            // bytes, e.g. a 40-byte reply gives a 40-byte array. At end of stream read gives -1,
            // copyOf throws, and the catch returns an empty array.
            int readCount = inputStream.read(buffer);
            byte[] readData = Arrays.copyOf(buffer,readCount);
            Logging.logw("MPOS 8", "(MPOS PED READ)" + Transform.toVaxFormat(readData));
            return readData;
        } catch (Exception ie) {
            Logging.logw("MPOS 9", "(MPOS PED READ ERROR)" + ie.getMessage());
        }
        return new byte[0];
    }

    @Override
    public List<Device> getDevices() throws BluetoothUnavailableException, CommunicationException {
        if (adapter == null) {
            throw new BluetoothUnavailableException();
        }

        // Turns Bluetooth on if needed and busy-waits until it is enabled, with no timeout; a
        // refused request leaves it off and is not waited for.
        if (!adapter.isEnabled() && adapter.enable()) {
            while (!adapter.isEnabled()) {

            }
            Logging.logw("mBluetoothAdapter", "Enabled");
        }

        // The same list object is cleared and refilled on every call, so a list returned earlier
        // changes too.
        devices.clear();

        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        for (Object bd : bondedDevices) {
            boolean find = false;
            // Keeps only devices whose upper-cased name contains a known type, e.g. "Miura 123"
            // matches MIURA; devices without a name never match.
            for (int j = 0 ; j < PedFactory.knownDevices.size() ; j++)
            {
                if (((BluetoothDevice)bd).getName() != null
                        && ((BluetoothDevice)bd).getName().toUpperCase().contains(PedFactory.knownDevices.get(j))) {
                    find = true;
                }
            }
            if(!find) continue;
            String alias = null;
            try {
                // getAlias is looked up by reflection; if the lookup or the call fails, the stack
                // trace is printed and the Bluetooth name is used as the alias.
                Method method = bd.getClass().getMethod("getAlias");
                Object result = method.invoke(bd);
                if (result != null) {
                    alias = result.toString();
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            if (alias == null) {
                alias = ((BluetoothDevice) bd).getName();
            }
            if (((BluetoothDevice) bd).getName() != null) {
                // Both name slots get the Bluetooth name, the alias goes third and the hardware
                // address fourth.
                Device dev = Device.create(
                        ((BluetoothDevice) bd).getName(),
                        ((BluetoothDevice) bd).getName(),
                        alias,
                        ((BluetoothDevice) bd).getAddress(), true);
                // add device connection type
                dev.setConnectionType(ConnectionType.BLUETOOTH);
                devices.add(dev);
            }
        }
        return devices;
    }

    @Override
    public void addDevice(Device device) {
        // Only records the target; the connection starts in setListener, which reads its address.
        this.device = device;
    }

    // Counts failed attempts of the current ConnectThread: reset by setListener, raised on each
    // retry, and set to 3 by close2.
    private int retryState = 0;

    @Override
    public void setListener(ConnectionCallback callback) {
        Logging.logw("MPOS 0", new Date().toString());
        // Reset before connecting, so each new connect gets up to three socket attempts.
        retryState = 0;
        this.callback = callback;
        // stop discovery if it is running
        adapter.cancelDiscovery();
        // check for remote device to connect
        if (devices == null || device == null) {
            // Without a device from addDevice, the failure is reported at once and no thread is
            // started.
            Logging.logw("MPOS 1", "(CONNECT)Don't have remotedevice");
            this.callback.onConnectFailed();
            return;
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Builds a handle from the stored address, e.g. one listed by getDevices.
        remoteDevice = adapter.getRemoteDevice(device.getAddress());
        if (remoteDevice != null) {
            // Returns once the thread is started; the outcome arrives later through the callback,
            // from the connect thread.
            connectDevice(remoteDevice, callback);
            Logging.logw("MPOS 2", "(CONNECT)Get remote device " + remoteDevice.getAddress());
        } else {
            // failed to get remoteDevice
            this.callback.onConnectFailed();
            Logging.logw("MPOS 3", "(CONNECT)Don't have remotedevice");
        }

    }


    // Static, so one cancel request reaches the connect loop of every instance; each new
    // ConnectThread clears it.
    private static boolean cancelRequested;

    // Setting it true makes a retrying connect loop exit after its current pause instead of trying
    // again.
    public void setForceCancel(boolean b) {
        cancelRequested = b;
        Logging.logw("forceCancel", "truetruetruetruetruetrue");
    }

    @Override
    public void close2() {
        // signal disconnected
        Logging.logw("DISCONNECT", "DISCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
        connected = false;
        setForceCancel(true);
        // The flags are set before the socket is closed, so a loop still retrying stops instead of
        // reopening it.
        retryState = 3;
        // release the socket
        if (socket != null) {
            try {
                // Streams are flushed and closed before the socket; any exception skips the
                // remaining steps and is only logged.
                socket.getOutputStream().flush();
                socket.getOutputStream().close();
                socket.getInputStream().close();

                socket.close();

                while (socket.isConnected()) {
                }
                Logging.logw("socket ", "after isconnected while");
                socket = null;
                // If gatt is null, the exception lands in the catch below, after the socket field
                // has already been cleared.
                gatt.abortReliableWrite();
                gatt.close();
                gatt.disconnect();
                gatt = null;

            } catch (Exception ex) {
                Logging.logw("MPOS 4", ex.getMessage());
            }
        }
        // Also marks the connect thread as replaced, so its next failure exits without touching
        // shared fields.
        if (connectThread != null)
            connectThread.cancel();
    }

    private ReadThread readThread;

    // One connection attempt: the constructor closes any old socket, builds a new RFCOMM socket
    // and starts a GATT link, and run connects the socket with up to three tries.
    class ConnectThread extends Thread {

        /**
         * Read and cleared by BluetoothGattListener, so only the first GATT state change starts
         * its write sequence.
         */
        boolean gattConnecting;
        // set when a newer connect replaces this one, which clears the shared cancel flag
        private volatile boolean canceled;
        private BluetoothGattCallback gattCallback = new BluetoothGattListener(this);

        /**
         * Runs on the caller's thread inside connectDevice, so the 500 ms pause and the socket
         * setup block that caller.
         */
        ConnectThread(BluetoothDevice bluetoothDevice, ConnectionCallback connectionCallback) {
            targetDevice = bluetoothDevice;
            gattConnecting = true;
            // Clears the static flag, re-enabling retries that an earlier close2 stopped.
            cancelRequested = false;
            Logging.logw("forceCancel", "falsefalsefalsefalsefalsefalsefalsefalse");
            callback = connectionCallback;
            // cancel discovery
            adapter.cancelDiscovery();
            // wait before closing any previous socket
            try {
                sleep(500);
                if(socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            createSocket();
            // With autoConnect true the platform connects the GATT link when the device becomes
            // available; state changes go to gattCallback.
            gatt = targetDevice.connectGatt(ApplicationLib.getContext(),true, gattCallback);
        }

        private void createSocket() {
            try {
                // If creation throws, the failure is reported at once and socket stays null, so
                // run's connect throws and takes the retry path.
                socket = targetDevice.createRfcommSocketToServiceRecord(serialPortUuid);
            } catch (IOException ioe) {
                Logging.logw("MPOS 10", ioe.getMessage());
                callback.onConnectFailed();
            }
        }

        /**
         * Only sets a flag; a blocked connect call is not interrupted.
         */
        public void cancel() {
            canceled = true;
        }

        @Override
        public void run() {
            int sleepTime = 2000;
            while (true) {
                try {
                    Logging.logw("MPOS 11", "  " + cancelRequested);
                    // Blocks until connected or thrown; any exception, including one from a null
                    // socket, goes to the catch branch.
                    socket.connect();
                    // A connect counts only when the remote device is bonded and the socket
                    // reports connected; otherwise the failure is reported with no retry.
                    if (socket != null && socket.getRemoteDevice().getBondState() == BluetoothDevice.BOND_BONDED && socket.isConnected()) {
                        connected = true;
                        // successful connection to remote device received
                        if (targetDevice != null) {
                            Logging.logw("MPOS 12", "(ConnectThread - RUN)Init thread connected to device " + targetDevice.getAddress());
                        }
                        callback.onConnected();
                    } else {
                        callback.onConnectFailed();
                    }
                    break;
                } catch (Exception ex) {
                    if (ex.getMessage() !=null)
                    Logging.logw("MPOS 13", ex.getMessage());
                    // a replaced attempt leaves the shared socket, gatt and retry count alone
                    if (canceled) {
                        break;
                    }
                    // Ends the loop on the third failure. Example: failures seen at counts 0 and 1
                    // retry, and the one at count 2 gives up.
                    if (retryState == 2) {
                        try {
                            if (socket != null && !socket.isConnected()) {
                                // failed to get a connection, close & inform caller (on connect failed)
                                close2();
                                // close2 has already set the cancel flag and retryState 3 when the
                                // failure is reported.
                                callback.onConnectFailed();
                            }
                        } catch (Exception exs) {
                            exs.printStackTrace();
                        }
                        break;

                    } else {
                        // Each retry closes the GATT link, and only the constructor opens one, so
                        // later attempts use the socket alone.
                        try {
                            if (gatt != null) {
                                gatt.abortReliableWrite();
                                gatt.close();
                                gatt.disconnect();
                            }
                        }catch (Exception exceptionGatt){
                            exceptionGatt.printStackTrace();
                        }

                        try {
                            // close connection if an error occurred
                            if (socket != null) {
                                if (socket.getOutputStream() != null)
                                    socket.getOutputStream().close();
                                if (socket.getInputStream() != null)
                                    socket.getInputStream().close();
                                socket.close();
                                socket = null;
                            }

                            // A new RFCOMM socket is built for every retry, because the old one
                            // was closed above.
                            createSocket();

                            retryState++;
                            // Skips the 2-second pause when interrupted; an interrupt during sleep
                            // throws into the catch below, and the loop goes on unless cancelled.
                            if (!isInterrupted())
                                sleep(sleepTime);
                            if (cancelRequested || canceled) {
                                break;
                            }
                        } catch (Exception exs) {
                            exs.printStackTrace();
                        }
                        // Checked again because an exception during the retry setup skips the
                        // check above.
                        if (cancelRequested) {
                            break;
                        }
                    }
                }

            }
            Logging.logw("MPOS 11.5", " after while " + cancelRequested);
        }
    }


    // Reads input in a loop and logs each chunk as text. A null input ends the loop on the first
    // pass, and a -1 read at end of stream makes copyOf throw, which also ends it.
    private class ReadThread extends Thread {
        private InputStream input;

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    if (input != null) {
                        int len = input.read(buffer);
                        byte[] data = Arrays.copyOf(buffer, len);
                        Logging.logw("Read", new String(data));
                    } else {
                        throw new IOException();
                    }
                } catch (Exception ex) {
                    Logging.logw("MPOS 16", ex.getMessage());
                    break;
                }
            }
        }
    }
}

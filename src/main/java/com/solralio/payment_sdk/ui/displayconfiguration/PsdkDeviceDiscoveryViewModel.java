/*
 * Tracks payment devices found over USB, Bluetooth and the SDK's network scanner, and exposes them
 * to the UI as LiveData and observable switches. A listener for each transport turns found, lost
 * and status-change events into notifyDeviceFound calls. That method moves the work to the main
 * thread, drops events for transports whose discovery flag is off, and adds, edits or removes rows
 * in mDiscoveredDevices, which mDisplayedDevices republishes. The update*Discovery methods set
 * those flags and start or stop the transport; switching one off flushes its rows. selectDevice
 * records the chosen row in mKnownDevicesTree and passes its device information to the payment
 * SDK.
 */
package com.solralio.payment_sdk.ui.displayconfiguration;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.solralio.payment_sdk.ConnectionStatus;
import com.solralio.payment_sdk.DeviceScanListenerInterface;
import com.solralio.payment_sdk.DeviceScannerInterface;
import com.solralio.payment_sdk.EmvContact;
import com.solralio.payment_sdk.EmvContactless;
import com.solralio.payment_sdk.PaymentDeviceState;
import com.solralio.payment_sdk.PsdkDeviceInformation;
import com.solralio.payment_sdk.TerminalPaymentConfig;
import com.solralio.platform.connection.AndroidConnection;
import com.solralio.platform.connection.BTConnection;
import com.solralio.platform.connection.USBConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows the list of all known devices and performs discovery.
 */
public class PsdkDeviceDiscoveryViewModel extends PsdkBaseViewModel {

    private static final String TAG = PsdkDeviceDiscoveryViewModel.class.getSimpleName();
    /**
     * These three flags are read by notifyDeviceFound to ignore late events from a transport after
     * its discovery was switched off.
     */
    public Boolean mUsbDiscovery = false;
    public Boolean mNetworkDiscovery = false;
    public Boolean mBluetoothDiscovery = false;
    /**
     * Published only from setKnownDevices; puts into mKnownDevicesTree made by selectDevice or
     * notifyDeviceFound are not pushed here.
     */
    private final MutableLiveData<Collection<PsdkDeviceInformationRow>> mKnownDevices
            = new MutableLiveData<>();
    /**
     * Always holds the live values() view of mDiscoveredDevices, set again after each change so
     * observers are notified.
     */
    private final MutableLiveData<Collection<PsdkDeviceInformationRow>> mDisplayedDevices
            = new MutableLiveData<>();
    private final ObservableBoolean mHasSelectedDevice = new ObservableBoolean(false);
    private final ObservableBoolean mIsUsbEnabled = new ObservableBoolean(false);
    private final ObservableBoolean mIsBluetoothEnabled = new ObservableBoolean(false);
    private final ObservableBoolean mIsNetworkEnabled = new ObservableBoolean(false);
    private final USBConnection mUsbConnection = new USBConnection();
    private final BTConnection mBluetoothConnection;
    private final UsbListener mUsbListener;
    private final BluetoothListener mBluetoothListener;
    private final NetworkListener mNetworkListener;
    /**
     * Devices found by the running discoveries.
     */
    private final TreeMap<String, PsdkDeviceInformationRow> mDiscoveredDevices;
    private final HashMap<String, UsbDevice> mUsbDevices;
    private final HashMap<String, BluetoothDevice> mBluetoothDevices;
    /**
     * All devices known to the Payment SDK.
     */
    private TreeMap<String, PsdkDeviceInformationRow> mKnownDevicesTree;
    /**
     * Passed to the network scanner's StartScan; it is either empty or holds the single
     * NETWORK_CONFIGURATION_KEY entry.
     */
    private final HashMap<String, String> mConfigMap;

    public PsdkDeviceDiscoveryViewModel(final Application application) {
        super(application);
        mBluetoothConnection = new BTConnection(application);
        mUsbListener = new UsbListener();
        mBluetoothListener = new BluetoothListener();
        mNetworkListener = new NetworkListener();
        mDiscoveredDevices = new TreeMap<>();
        // Publishes the empty live view at once, so observers have a collection before any
        // discovery runs.
        mDisplayedDevices.setValue(mDiscoveredDevices.values());
        mUsbDevices = new HashMap<>();
        mBluetoothDevices = new HashMap<>();
        mKnownDevicesTree = new TreeMap<>();
        mConfigMap = new HashMap<>();
    }

    MutableLiveData<Collection<PsdkDeviceInformationRow>> getKnownDevices() {
        return mKnownDevices;
    }

    MutableLiveData<Collection<PsdkDeviceInformationRow>> getDisplayedDevices() {
        return mDisplayedDevices;
    }

    ObservableBoolean getHasSelectedDevice() {
        return mHasSelectedDevice;
    }

    ObservableBoolean getIsUsbEnabled() {
        return mIsUsbEnabled;
    }

    ObservableBoolean getIsBluetoothEnabled() {
        return mIsBluetoothEnabled;
    }

    ObservableBoolean getIsNetworkEnabled() {
        return mIsNetworkEnabled;
    }

    /**
     * Turns all three transports off: it clears the USB and Bluetooth switches, flushes their
     * rows, cancels Bluetooth discovery and ends the network scan twice. The last call passes true
     * for internet payment, so mConfigMap is left holding the ServiceDiscovery entry for the next
     * StartScan. mIsNetworkEnabled is not touched.
     */
    void startDiscovery(final Activity activity) {
        mIsUsbEnabled.set(false);
        updateUsbDiscovery(false, activity);
        mIsBluetoothEnabled.set(false);
        updateBluetoothDiscovery(false, activity);
        updateNetworkDiscovery(false, false, activity);
        updateNetworkDiscovery(false, true, activity);
    }

    void updateUsbDiscovery(final Boolean usbDiscovery, final Activity activity) {
        // The flag is set before discover so that devices reported right away pass the filter in
        // notifyDeviceFound.
        mUsbDiscovery = usbDiscovery;
        if (usbDiscovery) {
            mUsbConnection.discover(activity, mUsbListener);
        } else {
            // Switching off removes the USB rows from the displayed list.
            flushLiveData(PsdkDeviceInformationRow.ConnectionType.USB);
        }
    }

    private class UsbListener extends DiscoveryListener<UsbDevice> {

        @Override
        PsdkDeviceInformationRow.ConnectionType getConnectionType() {
            return PsdkDeviceInformationRow.ConnectionType.USB;
        }

        @Override
        String getId(UsbDevice usbDevice) {
            // The serial number becomes the row id and the map key.
            return usbDevice.getSerialNumber();
        }

        @Override
        String getDescription(UsbDevice usbDevice) {
            return usbDevice.getDeviceName();
        }
    }

    void updateBluetoothDiscovery(final Boolean bluetoothDiscovery, final Activity activity) {
        mBluetoothDiscovery = bluetoothDiscovery;
        if (bluetoothDiscovery) {
            mBluetoothConnection.discover(activity, mBluetoothListener);
        } else {
            // Bluetooth is the one transport whose discovery is cancelled here before its rows are
            // flushed.
            mBluetoothConnection.cancelDiscovery();
            flushLiveData(PsdkDeviceInformationRow.ConnectionType.BLUETOOTH);
        }
    }

    private class BluetoothListener extends DiscoveryListener<BluetoothDevice> {

        @Override
        PsdkDeviceInformationRow.ConnectionType getConnectionType() {
            return PsdkDeviceInformationRow.ConnectionType.BLUETOOTH;
        }

        @Override
        String getId(BluetoothDevice bluetoothDevice) {
            return bluetoothDevice.getAddress();
        }

        @Override
        String getDescription(BluetoothDevice bluetoothDevice) {
            return bluetoothDevice.getName();
        }
    }

    void updateNetworkDiscovery(final Boolean networkDiscovery,
                                Boolean isInternetPayment, final Activity activity) {
        mNetworkDiscovery = networkDiscovery;
        // True adds the ServiceDiscovery setting; false empties the map, so StartScan then gets no
        // configuration.
        if (isInternetPayment) {
            mConfigMap.put("NETWORK_CONFIGURATION_KEY", "ServiceDiscovery");
        } else {
            mConfigMap.clear();
        }
        if (networkDiscovery) {
            getDeviceScanner().StartScan(mNetworkListener, mConfigMap);
        } else {
            getDeviceScanner().EndScan();
            // Ending the scan also removes all network rows from the display.
            flushLiveData(PsdkDeviceInformationRow.ConnectionType.NETWORK);
        }
    }

    /**
     * Called by the UI element to show the user selected a device.
     *
     * @param row Device information.
     */
    void selectDevice(final PsdkDeviceInformationRow row) {
        // The row's value field holds the id that notifyDeviceFound stored, for example a
        // Bluetooth address, so both that id and a connection type are required before anything
        // changes.
        if (row != null) {
            final PsdkDeviceInformationRow.ConnectionType connectionType =
                    row.getConnectionType();
            final String id = row.getValue().get();
            if (connectionType != null && id != null) {
                mHasSelectedDevice.set(true);
                switch (row.getConnectionType()) {
                    case BLUETOOTH:
                        mBluetoothConnection.selectDevice(id);
                        break;
                    case NETWORK:
                        // Choosing a network device stops the scan, but mNetworkDiscovery stays as
                        // it was. USB needs no transport-specific step.
                        getDeviceScanner().EndScan();
                        break;
                    default:
                        break;
                }
                // The row is recorded as known, and the SDK gets its device information with true
                // as the second argument.
                mKnownDevicesTree.put(id, row);
                getPaymentSdk().UseDevice(row.getDeviceInformation(), true);
            }
        }
    }

    USBConnection getUsbConnection() {
        return mUsbConnection;
    }

    BTConnection getBluetoothConnection() {
        return mBluetoothConnection;
    }

    DeviceScannerInterface getNetworkConnection() {
        return getDeviceScanner();
    }

    private class NetworkListener extends DeviceScanListenerInterface {

        @Override
        public void scanStarted() {
            Log.d(TAG, "Network device scan started.");
        }

        @Override
        public void deviceFound(final String name, final PsdkDeviceInformation deviceInformation) {
            // For network devices the name becomes the id and map key, and the address is passed
            // as the description, so it is shown as the row title.
            PsdkDeviceDiscoveryViewModel.this
                    .notifyDeviceFound(PsdkDeviceInformationRow.ConnectionType.NETWORK, name,
                            deviceInformation.getAddress(), EnumSet.of(ConnectionStatus.AVAILABLE),
                            deviceInformation);
        }

        @Override
        public void deviceLost(final String name) {
            // An empty status set with null information marks the device lost, so
            // notifyDeviceFound removes it.
            PsdkDeviceDiscoveryViewModel.this
                    .notifyDeviceFound(PsdkDeviceInformationRow.ConnectionType.NETWORK, name, null,
                            EnumSet.noneOf(ConnectionStatus.class), null);
        }

        @Override
        public void scanEnded(final int status, final String error) {
            // Use status as exit status
            if (status != 0) {
                // A nonzero status is logged as a warning together with the scanner's error text.
                Log.w(TAG, "Error performing network scan. " + status + ": " + error);
            } else {
                Log.d(TAG, "Network device scan complete.");
            }
        }
    }

    public NetworkListener getNetworkListener() {
        return mNetworkListener;
    }

    public void setKnownDevices(TreeMap<String, PsdkDeviceInformationRow> knownDevices) {
        // Keeps the caller's map itself without copying it, so later puts by this view model also
        // change the caller's map.
        mKnownDevicesTree = knownDevices;
        mKnownDevices.setValue(mKnownDevicesTree.values());
    }

    /**
     * Shared by the USB and Bluetooth listeners; subclasses supply only the connection type, the
     * id and the description of a device. Found and changed events build a PsdkDeviceInformation
     * from the lowercased connection type name (for example "usb"), the id and
     * PaymentDeviceState.CONNECTED. Its other strings are empty, its lists empty, its numbers zero
     * and its flags false.
     */
    private abstract class DiscoveryListener<T> implements AndroidConnection.Callback<T> {
        @Override
        public void deviceFound(T device) {
            PsdkDeviceInformation psdkDeviceInformation = new PsdkDeviceInformation(getConnectionType().toString().toLowerCase(),
                    getId(device), "",
                    "", "", "", false, "", "",
                    "", "", PaymentDeviceState.CONNECTED, false, new ArrayList<>(), "",
                    new ArrayList<>(), 0, 0, 0, "", "", new TerminalPaymentConfig(new EmvContact("", ""), new EmvContactless("", new ArrayList<>()),
                    new ArrayList<>(), 0, new ArrayList<>()));

            PsdkDeviceDiscoveryViewModel.this.notifyDeviceFound(getConnectionType(), getId(device),
                    getDescription(device), EnumSet.of(ConnectionStatus.AVAILABLE),
                    psdkDeviceInformation);
        }

        @Override
        public void deviceLost(T device) {
            // The empty status set makes notifyDeviceFound remove the row.
            PsdkDeviceDiscoveryViewModel.this
                    .notifyDeviceFound(getConnectionType(), getId(device), getDescription(device),
                            EnumSet.noneOf(ConnectionStatus.class), null);
        }

        @Override
        public void connectionChanged(EnumSet<ConnectionStatus> statuses, T device) {
            PsdkDeviceInformation psdkDeviceInformation = new PsdkDeviceInformation(getConnectionType().toString().toLowerCase(),
                    getId(device), "",
                    "", "", "", false, "", "",
                    "", "", PaymentDeviceState.CONNECTED, false, new ArrayList<>(), "",
                    new ArrayList<>(), 0, 0, 0, "", "", new TerminalPaymentConfig(new EmvContact("", ""), new EmvContactless("", new ArrayList<>()),
                    new ArrayList<>(), 0, new ArrayList<>()));

            // The given statuses are passed on unchanged; a set containing CONNECTED takes the
            // known-device path in notifyDeviceFound.
            PsdkDeviceDiscoveryViewModel.this.notifyDeviceFound(getConnectionType(), getId(device),
                    getDescription(device), statuses, psdkDeviceInformation);
        }

        abstract PsdkDeviceInformationRow.ConnectionType getConnectionType();

        abstract String getId(T device);

        abstract String getDescription(T device);
    }

    /**
     * Clears all items of a particular connection type from the displayed devices list.
     *
     * @param connectionType Type of connection to remove.
     */
    private void flushLiveData(final PsdkDeviceInformationRow.ConnectionType connectionType) {
        // Removes entries through the iterator, because removing from the map while looping over
        // it would throw ConcurrentModificationException.
        final Iterator<Map.Entry<String, PsdkDeviceInformationRow>> iterator =
                mDiscoveredDevices.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, PsdkDeviceInformationRow> next = iterator.next();
            if (next.getValue().getConnectionType() == connectionType) {
                iterator.remove();
            }
        }
        mDisplayedDevices.setValue(mDiscoveredDevices.values());
    }

    /**
     * Called when a device is found, lost or changes its connection status.
     *
     * @param connectionType Wire type.
     * @param id             Wireless or wire address, or otherwise.
     * @param description    Human-readable description of the device.
     * @param status         Connection status of the device.
     */
    private void notifyDeviceFound(@NonNull final PsdkDeviceInformationRow.ConnectionType connectionType,
                                   @NonNull final String id,
                                   final String description,
                                   @NonNull final EnumSet<ConnectionStatus> status,
                                   PsdkDeviceInformation
                                           deviceInformation) {
        Log.d(TAG, "notifyDeviceFound " + id + " - " + description + ". status: " + status);
        // LiveData.setValue must run on the main thread, so calls from other threads are posted to
        // the main looper and re-entered with the same arguments.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(
                    () -> PsdkDeviceDiscoveryViewModel.this
                            .notifyDeviceFound(connectionType, id, description, status,
                                    deviceInformation));
            return;
        }
        boolean changed = false;
        // An event passes only if its transport's flag is on. For example, a Bluetooth deviceFound
        // that arrives after updateBluetoothDiscovery(false) is dropped.
        if ((connectionType != PsdkDeviceInformationRow.ConnectionType.USB || mUsbDiscovery) &&
                (connectionType != PsdkDeviceInformationRow.ConnectionType.BLUETOOTH ||
                        mBluetoothDiscovery) &&
                (connectionType != PsdkDeviceInformationRow.ConnectionType.NETWORK ||
                        mNetworkDiscovery)) {
            PsdkDeviceInformationRow row = null;
            // A CONNECTED status marks a device as selected and copies its discovered row into the
            // known devices. It does not edit the row or the displayed list; an id that was never
            // discovered only sets the flag.
            if (status.contains(ConnectionStatus.CONNECTED)) {
                mHasSelectedDevice.set(true);
                row = mDiscoveredDevices.get(id);
                if (row == null) {
                    return;
                }
                mKnownDevicesTree.put(id, row);
                return;
            } else if (mKnownDevicesTree.containsKey(id)) {
                row = mKnownDevicesTree.get(id);
            } else if (mDiscoveredDevices.containsKey(id)) {
                row = mDiscoveredDevices.get(id);
            } else if (status.isEmpty()) {
                return;
            } else {
                // A new id with a non-empty status gets a fresh row, and the displayed list
                // changes.
                changed = true;
                row = new PsdkDeviceInformationRow();
                mDiscoveredDevices.put(id, row);
            }
            // Each event overwrites the title, id, type and information, so a lost network event
            // leaves a null title and null information.
            row.setTitle(description);
            row.setValue(id);
            row.setConnectionType(connectionType);

            row.setDeviceInformation(deviceInformation);
            // An empty status removes the id from the discovered devices only; an entry in
            // mKnownDevicesTree stays.
            if (status.isEmpty()) {
                changed = true;
                mDiscoveredDevices.remove(id);
            }
            // The collection is republished only when rows were added or removed; an existing row
            // is edited in place.
            if (changed) {
                mDisplayedDevices.setValue(mDiscoveredDevices.values());
            }
        }
    }
}

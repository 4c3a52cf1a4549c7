// Stand-in for com.solralio.utilities.BTUtility of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by
// payment_sdk/PaymentSdkBase (constructor, setupBTDevice from setupBluetoothDevice).
package com.solralio.utilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.solralio.payment_sdk.BluetoothSetupStatus;
import com.solralio.payment_sdk.DeviceScanListenerInterface;
import com.solralio.payment_sdk.DeviceScannerInterface;
import com.solralio.payment_sdk.PsdkDeviceInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Checks that the payment device saved in the SDK is reachable over Bluetooth and, when asked,
 * looks for it on the network the Bluetooth link tethers.
 */
public class BTUtility {

    /** How long a network scan may run before it is ended. */
    private static final long NETWORK_SCAN_TIMEOUT_SECONDS = 30;

    private final DeviceScannerInterface mDeviceScanner;

    public BTUtility(Context context, DeviceScannerInterface deviceScanner) {
        mDeviceScanner = deviceScanner;
    }

    /**
     * @param searchWifi also scan the network for payment devices once the Bluetooth device is
     *                   found
     * @param deviceInformation the saved payment device, matched by its MAC address
     * @return element 0: the {@link BluetoothSetupStatus}; on SUCCESS element 1 is the bonded
     * BluetoothDevice and, with searchWifi, element 2 the addresses (ArrayList of String) of the
     * payment devices found on the network
     */
    public ArrayList<Object> setupBTDevice(boolean searchWifi, PsdkDeviceInformation deviceInformation) {
        ArrayList<Object> result = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            result.add(BluetoothSetupStatus.BT_NOT_ENABLED);
            return result;
        }
        String macAddress = deviceInformation == null ? null : deviceInformation.getMacAddress();
        if (macAddress == null || !BluetoothAdapter.checkBluetoothAddress(macAddress.toUpperCase())) {
            result.add(BluetoothSetupStatus.SAVED_DEVICE_MISSING_INFO);
            return result;
        }
        BluetoothDevice savedDevice = null;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (macAddress.equalsIgnoreCase(device.getAddress())) {
                savedDevice = device;
                break;
            }
        }
        if (savedDevice == null) {
            result.add(BluetoothSetupStatus.SAVED_DEVICE_NOT_CONNECTED);
            return result;
        }
        if (!searchWifi) {
            result.add(BluetoothSetupStatus.SUCCESS);
            result.add(savedDevice);
            return result;
        }
        ArrayList<String> addresses = scanNetwork();
        if (addresses.isEmpty()) {
            result.add(BluetoothSetupStatus.NETWORK_SCAN_FAILED);
            return result;
        }
        result.add(BluetoothSetupStatus.SUCCESS);
        result.add(savedDevice);
        result.add(addresses);
        return result;
    }

    /** Runs one network scan and returns the addresses of the devices it found. */
    private ArrayList<String> scanNetwork() {
        final ArrayList<String> addresses = new ArrayList<>();
        final CountDownLatch scanEnded = new CountDownLatch(1);
        mDeviceScanner.StartScan(new DeviceScanListenerInterface() {
            @Override
            public void scanStarted() {
            }

            @Override
            public void deviceFound(String name, PsdkDeviceInformation deviceInformation) {
                synchronized (addresses) {
                    if (deviceInformation != null && deviceInformation.getAddress() != null
                            && !addresses.contains(deviceInformation.getAddress())) {
                        addresses.add(deviceInformation.getAddress());
                    }
                }
            }

            @Override
            public void deviceLost(String name) {
            }

            @Override
            public void scanEnded(int status, String error) {
                scanEnded.countDown();
            }
        }, new HashMap<>());
        try {
            if (!scanEnded.await(NETWORK_SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                mDeviceScanner.EndScan();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            mDeviceScanner.EndScan();
        }
        synchronized (addresses) {
            return new ArrayList<>(addresses);
        }
    }
}

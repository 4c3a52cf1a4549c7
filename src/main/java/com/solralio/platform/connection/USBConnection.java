/*
 * Connects to one USB serial device with vendor ID 0x11CA through the package's own usbserial
 * driver classes. connect builds a probe table that maps the first such device's product ID to the
 * CDC ACM driver and takes the first port found. When permission is not yet held, it waits on a
 * semaphore for the user's answer, then opens the port with line settings read from the parameter
 * map. _permitSemaphore is the only link between connect and UsbReceiver, which releases it when
 * the permission broadcast arrives. write and read pass bytes straight to the port and turn its
 * results into ConnectionError values.
 */
package com.solralio.platform.connection;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.solralio.payment_sdk.PaymentSdk;
import com.solralio.platform.LogLevel;
import com.solralio.platform.connection.ble.StateObject;
import com.solralio.platform.logger.Logger;
import com.solralio.platform.usbserial.driver.CdcAcmSerialDriver;
import com.solralio.platform.usbserial.driver.ProbeTable;
import com.solralio.platform.usbserial.driver.UsbSerialDriver;
import com.solralio.platform.usbserial.driver.UsbSerialPort;
import com.solralio.platform.usbserial.driver.UsbSerialProber;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class USBConnection extends AndroidConnection<UsbDevice> {
    private static final String ACTION_USB_PERMISSION = "com.solralio.platform.connection.USB_PERMISSION";

    protected ConnectionError _error;

    /**
     * Minimum capacity of the staging buffer that write copies data through.
     */
    protected static final int BUFSIZ = 4096;

    protected UsbManager _usbManager;
    protected UsbSerialPort _port;
    private PendingIntent _permissionIntent;

    /**
     * Starts with no permits, so connect blocks until UsbReceiver releases one or the wait times
     * out.
     */
    Semaphore _permitSemaphore = new Semaphore(0);

    /**
     * Line settings default to 115200 baud, 8 data bits, parity 0 and 1 stop bit; values parsed in
     * connect replace them and stay for later connects on the same object.
     */
    private int _baudRate = 115200;
    private int _dataBits = 8;
    private int _parity = 0;
    private int _stopBits = 1;

    public USBConnection() {
    }

    public USBConnection(long timeoutMs) {
        super(timeoutMs);
    }


    @Override
    public void discover(Context context, Callback<UsbDevice> callback) {
        super.discover(context, callback);
    }

    @Override
    public boolean validateConnectionParams(HashMap<String, String> parameters) {
        Logger.log(LogLevel.LOG_TRACE, "UsbConnection.validateConnectionParams()");
        // Only the presence of the 'type' key is checked; any value, even an empty string, is
        // accepted, and connect does not read this key.
        String type = parameters.get("type");
        if (type == null) {
            Logger.log(LogLevel.LOG_ERROR, "Not valid connection parameters.");
            setError(ConnectionError.CE_INVALID_PARAMETER);
            return false;
        }
        Logger.log(LogLevel.LOG_INFO, "Usb connection parameters are valid.");
        setError(ConnectionError.CE_SUCCESS);
        return true;
    }


    private void parseConnectionParams(HashMap<String, String> parameters) {
        // Keys are parsed in a fixed order, and the first unparsable value silently ends parsing.
        // Example: BaudRate '9600' with StopBits 'x' sets 9600 baud, while StopBits, Parity and
        // DataBits keep their previous values.
        try {
            if(parameters.containsKey("BaudRate")) {
                _baudRate = Integer.parseInt(parameters.get("BaudRate"));
            }
            if(parameters.containsKey("StopBits")) {
                _stopBits = Integer.parseInt(parameters.get("StopBits"));
            }
            if (parameters.containsKey("Parity")) {
                _parity = Integer.parseInt(parameters.get("Parity"));
            }
            if (parameters.containsKey("DataBits")) {
                _dataBits = Integer.parseInt(parameters.get("DataBits"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean connect(HashMap<String, String> parameters, int timeoutMillis) {
        Logger.log(LogLevel.LOG_TRACE, "UsbConnection.connect()");

        parseConnectionParams(parameters);

        String deviceName = parameters.get("device");

        _port = null;
        _usbManager = (UsbManager) PaymentSdk.getContext().getSystemService(Context.USB_SERVICE);
        if (_usbManager != null) {
            // -1 marks that no device with vendor ID 0x11CA was seen; product IDs are never
            // negative, so it cannot match a real one.
            int solralioProductId = -1;

            ProbeTable customTable = new ProbeTable();
            HashMap<String, UsbDevice> usbDevices = _usbManager.getDeviceList();
            // HashMap iteration order is unspecified, so when several such devices are attached,
            // which one gets registered is not fixed.
            for (final String listedDeviceName : usbDevices.keySet()) {
                UsbDevice aDevice = usbDevices.get(listedDeviceName);
                if (aDevice.getVendorId() == 0x11CA) {
                    solralioProductId = aDevice.getProductId();
                    break;
                }
            }

            if (solralioProductId == -1) {
                Logger.log(LogLevel.LOG_ERROR, "No device Solralio device found.");
                setError(ConnectionError.CE_DEVICE_NOT_FOUND);
                return false;
            } else {
                // Register a list of available device drivers (VID, PID -> driver class).
                // Driver class creates a concrete instance implementing UsbSerialDriver interface and attaches to physical device interfaces.
                customTable.addProduct(0x11CA, solralioProductId, CdcAcmSerialDriver.class);
            }

            UsbSerialProber prober = new UsbSerialProber(customTable);
            final List<UsbSerialDriver> drivers = prober.findAllDrivers(_usbManager);

            Logger.log(LogLevel.LOG_DEBUG, "Find drivers " + drivers.toString());

            final List<UsbSerialPort> result = new ArrayList<>();
            for (final UsbSerialDriver driver : drivers) {
                final List<UsbSerialPort> ports = driver.getPorts();
                result.addAll(ports);
            }

            if (!result.isEmpty()) {
                // The first port of the first driver is used; any other ports are ignored.
                _port = result.get(0);
                Logger.log(LogLevel.LOG_DEBUG, "Find port " + _port.toString());
            } else {
                // Unable to detect device on this endpoint.
                Logger.log(LogLevel.LOG_ERROR, "No port");
            }
        } else {
            Logger.log(LogLevel.LOG_ERROR, "usbManager not initialized.");
        }

        boolean connected = false;
        // _port stays null when no UsbManager, device or port was found, which leads to the
        // CE_DEVICE_NOT_FOUND branch at the end and a false return.
        if (_port != null) {
            UsbSerialDriver driver = _port.getDriver();
            setDevice(driver.getDevice());

            if (!_usbManager.hasPermission(getDevice())) {
                // User must agree to use USB device within this application.
                UsbReceiver usbReceiver = new UsbReceiver();
                // The intent is limited to this package and is mutable so the system can add the
                // permission extras. Newer Android versions require the mutability flag.
                _permissionIntent = PendingIntent.getBroadcast(PaymentSdk.getContext(), 0, new Intent(ACTION_USB_PERMISSION).setPackage(PaymentSdk.getContext().getPackageName()), PendingIntent.FLAG_MUTABLE);
                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                // The receiver gets a handler on its own thread so onReceive does not rely on the
                // main thread, which may be the one blocked in tryAcquire below.
                HandlerThread permissionThread = new HandlerThread("USBPermissionThread");
                permissionThread.start();
                Looper permissionLooper = permissionThread.getLooper();
                Handler permissionHandler = new Handler(permissionLooper);
                PaymentSdk.getContext().registerReceiver(usbReceiver, filter, null, permissionHandler);
                // A non-positive timeout becomes 1,000,000 ms, about 16.7 minutes, instead of an
                // unbounded wait.
                if (timeoutMillis <= 0) {
                    timeoutMillis = 1000000;
                }

                _usbManager.requestPermission(getDevice(), _permissionIntent);

                try {
                    // On timeout the receiver is unregistered and connect returns false with
                    // CE_TIMEOUT. An interrupt is only logged, and the code falls through to the
                    // permission check below.
                    if (!_permitSemaphore.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        Logger.log(LogLevel.LOG_ERROR, "usbManager request Permission timeout.");
                        setError(ConnectionError.CE_TIMEOUT);
                        PaymentSdk.getContext().unregisterReceiver(usbReceiver);
                        return false;
                    }
                } catch (InterruptedException e) {
                    Logger.log(LogLevel.LOG_ERROR, "usbManager request Permission exeption. " + e.getMessage());
                    e.printStackTrace();
                }
                PaymentSdk.getContext().unregisterReceiver(usbReceiver);
            }

            // Permission is checked again because the semaphore is released on a denial as well as
            // on a grant.
            if (_usbManager.hasPermission(getDevice())) {
                connected = openConnection();
                String driverClassName = driver.getClass().getSimpleName();
                Logger.log(LogLevel.LOG_TRACE, "device.getVendorId()" + getDevice().getVendorId());
                Logger.log(LogLevel.LOG_TRACE, "device.getProductId()" + getDevice().getProductId());
                Logger.log(LogLevel.LOG_TRACE, "driverClassName   " + driverClassName);
            } else {
                Logger.log(LogLevel.LOG_ERROR, "Permission not granted for USB device.");
                setError(ConnectionError.CE_DEVICE_NOT_FOUND);
                return false;
            }
        } else {
            Logger.log(LogLevel.LOG_ERROR, "Port is NULL.");
            setError(ConnectionError.CE_DEVICE_NOT_FOUND);
        }

        // Report success once the port has been opened.
        if (connected) {
            setError(ConnectionError.CE_SUCCESS);
            // Status changes here only on success; failed connects leave it as it was, while
            // disconnect sets 0.
            setStatus(1);
        }

        return connected;
    }

    /**
     * Requires connect to have set _usbManager, _port and the device. On an IOException from open
     * or setParameters it closes and clears _port and reports CE_DEVICE_NOT_FOUND; other
     * exceptions are not caught here.
     */
    public boolean openConnection() {
        UsbDeviceConnection connection = null;
        try {
            connection = _usbManager.openDevice(getDevice());
            Logger.log(LogLevel.LOG_TRACE, "Opening port ..");

            _port.open(connection);

            Logger.log(LogLevel.LOG_TRACE, "Setting port params ..");
            // The argument order is baud, data bits, stop bits, parity, filled from the BaudRate,
            // DataBits, StopBits and Parity keys.
            _port.setParameters(_baudRate, _dataBits, _stopBits, _parity);

        } catch (IOException e) {
            Logger.log(LogLevel.LOG_TRACE, " Error opening device and connection: " + e.getMessage());
            try {
                _port.close();
            } catch (IOException ex) {
            }
            _port = null;
            setError(ConnectionError.CE_DEVICE_NOT_FOUND);
            return false;
        }

        return true;
    }

    @Override
    public void disconnect() {
        Logger.log(LogLevel.LOG_TRACE, "UsbConnection.disconnect()");
        setError(ConnectionError.CE_SUCCESS);
        // _port is cleared whether close succeeded or failed, and an interrupt during the pause is
        // only printed. Status is set to 0 afterwards even when no port was open.
        if(_port != null){

            try {
                _port.close();
                // Block thread to wait port closing.
                Thread.sleep(1000);
            } catch (IOException e) {
                setError(ConnectionError.CE_IO_FAIL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            _port = null;
        }

        setStatus(0);
    }

    @Override
    public int write(byte[] data) {
        Logger.log(LogLevel.LOG_TRACE, "UsbConnection.write()");

        // The buffer is at least BUFSIZ (4096) bytes and grows to fit longer data.
        final ByteBuffer dataBuffer = ByteBuffer.allocate(Math.max(BUFSIZ, data.length));

        // Move write data to outgoing buffer.
        dataBuffer.put(data);

        try {
            byte[] dataToSend = null;

            // Locks on the caller's array, so this block only excludes other code that
            // synchronizes on that same array.
            synchronized (data) {
                // Example: 10 bytes of data give a 4096-byte buffer at position 10, so dataToSend
                // becomes a new 10-byte copy.
                int bufferedLength = dataBuffer.position();
                if (bufferedLength > 0) {
                    // move the bytes into data buffer
                    dataToSend = new byte[bufferedLength];
                    dataBuffer.rewind();
                    dataBuffer.get(dataToSend, 0, dataToSend.length);
                    dataBuffer.clear();
                }
            }

            // An empty data array leaves dataToSend null and is reported as CE_IO_FAIL with 0.
            // Otherwise the count returned is whatever the port write reports, and _port must
            // already be set by a successful connect.
            if (dataToSend != null) {
                int bytesWritten = _port.write(dataToSend, 0);
                setError(ConnectionError.CE_SUCCESS);
                Logger.log(LogLevel.LOG_TRACE, "Written data bytesCount = " + bytesWritten);
                return bytesWritten;
            }
        } catch (IOException e) {
            Logger.log(LogLevel.LOG_TRACE, "writing data failed with exception " + e.getMessage());
        }

        setError(ConnectionError.CE_IO_FAIL);
        return 0;
    }

    @Override
    public int read(byte[] destination, int timeoutMillis) {
        Logger.log(LogLevel.LOG_TRACE, "UsbConnection.read()");

        int bytesRead = 0;
        try {
            // Needs a port opened by connect. A count over 0 is success and is logged as hex; -1
            // counts as a timeout and returns 0; 0 or another value, like an IOException, ends as
            // CE_IO_FAIL with 0.
            bytesRead = _port.read(destination, timeoutMillis);
            Logger.log(LogLevel.LOG_TRACE, "Read data bytesCount, bytesRead = " + bytesRead);

            if (bytesRead > 0) {
                setError(ConnectionError.CE_SUCCESS);
                String hexString = StateObject.bytesToHex(destination, bytesRead);
                Logger.log(LogLevel.LOG_DEBUG, "Read: "+hexString);
                return bytesRead;

            } else if (bytesRead == -1) {
                setError(ConnectionError.CE_TIMEOUT);
                Logger.log(LogLevel.LOG_ERROR, "Timeout waiting for data on UsbConnection port.");
                return 0;
            }
        } catch (IOException e) {
            Logger.log(LogLevel.LOG_TRACE, "reading data failed with exception " + e.getMessage());
        }

        setError(ConnectionError.CE_IO_FAIL);
        return 0;
    }

    @Override
    public void cancelDiscovery() {
    }

    @Override
    public void selectDevice(UsbDevice device) {
    }

    @Override
    public boolean isActive(Context context) {
        return true;
    }

    // BroadcastReceiver start;
    protected class UsbReceiver extends BroadcastReceiver {
        /**
         * Handles only the USB permission action. A missing EXTRA_PERMISSION_GRANTED counts as
         * granted, though this only affects the log. The semaphore is released on every matching
         * broadcast, grant or denial, and connect decides by calling hasPermission afterwards.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true)) {
                        if (getDevice() != null) {
                            Logger.log(LogLevel.LOG_DEBUG, "Success permission given for device " + getDevice());
                        }
                    } else {
                        Logger.log(LogLevel.LOG_ERROR, "Permission denied for device " + getDevice());
                    }
                    _permitSemaphore.release();
                }
            }
        }
    }
}

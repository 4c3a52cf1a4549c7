/*
 * Opens a USB-attached serial device through the usb-serial-for-android driver library and moves
 * bytes over its first port. connect stops at the first attached device that has vendor ID 0x11CA
 * or a listed vendor/product pair. It asks for permission when needed, opens the port at one of
 * two baud rates and sizes an internal read buffer to the read endpoint's maximum packet size.
 * read drains that buffer before touching USB again, so bytes from one packet that did not fit the
 * caller's array come back on the next call. write and read set CE_DISCONNECTED and return 0 while
 * no port is open.
 */
package com.solralio.platform.connection;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.util.Pair;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.solralio.payment_sdk.ConnectionStatus;
import com.solralio.payment_sdk.PaymentSdkBase;
import com.solralio.platform.LogLevel;
import com.solralio.platform.logger.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Device discovery is left to the base class. Selecting a device and cancelling discovery throw
 * UnsupportedOperationException, because connect finds its own device from the UsbManager device
 * list.
 */
public class OTGConnection extends AndroidConnection<UsbDevice> {

    /**
     * Set by connect to the first port of the chosen driver and cleared by disconnect; null means
     * not connected, which write and read check before anything else.
     */
    protected UsbSerialPort usbSerialPort;

    /**
     * Holds one USB read packet; connect replaces it with an array of the read endpoint's maximum
     * packet size, so the 64 only applies before the first connect.
     */
    private byte[] readBuffer = new byte[64];
    /**
     * Index of the first byte in readBuffer not yet handed to a caller; bytes from readBufferStart
     * up to readBufferEnd are pending for the next read call.
     */
    private int readBufferStart = 0;
    private int readBufferEnd = 0; // not inclusive

    public OTGConnection() {
    }

    public OTGConnection(long timeoutMs) {
        super(timeoutMs);
    }

    @Override
    public boolean isActive(Context context) {
        return true;
    }

    @Override
    public void discover(Context context, Callback<UsbDevice> callback) {
        super.discover(context, callback);
    }

    @Override
    public void selectDevice(UsbDevice device) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void cancelDiscovery() {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Line settings are fixed at 8 data bits, 1 stop bit and no parity; only the baud rate varies,
     * chosen by the connection type parameter.
     */
    private static final int BAUD_RATE_DEFAULT = 115200;
    private static final int BAUD_RATE_HIGH_SPEED = 921600;
    /**
     * Wait in milliseconds for every USB read after the first one inside a single read call, and
     * the limit below which a caller's timeout draws a warning.
     */
    private static final int READ_TIMEOUT = 200;
    /**
     * Subtracted from the buffer length when deciding whether a packet was full: with a 64-byte
     * buffer, a read of 62 or more bytes counts as full and another read follows.
     */
    private static final int HEADER_BYTES = 2;


    @Override
    public boolean validateConnectionParams(HashMap<String, String> parameters) {
        Logger.log(LogLevel.LOG_INFO, "OTGConnection.validateConnectionParams()");
        // The value must be exactly 'serial' or 'serial_high_speed'; trimming applies only to the
        // blank check, so ' serial' is still rejected by the next test.
        String connectionType = parameters.get("DEVICE_CONNECTION_TYPE_KEY");
        if (connectionType == null || connectionType.trim().isEmpty() ) {
            Logger.log(LogLevel.LOG_ERROR, "The device connection type is not provided.");
            setError(ConnectionError.CE_INVALID_PARAMETER);
            return false;
        }

        if (!"serial".equals(connectionType) && !"serial_high_speed".equals(connectionType)) {
            Logger.log(LogLevel.LOG_ERROR, "The supported connection types: 'serial', 'serial_high_speed'. Invalid: " + connectionType);
            setError(ConnectionError.CE_INVALID_PARAMETER);
            return false;
        }

        Logger.log(LogLevel.LOG_INFO, "OTG connection parameters are valid.");
        setError(ConnectionError.CE_SUCCESS);
        return true;
    }


    /**
     * Blocks the calling thread until the user answers the system permission dialog or the poll
     * loop ends. It returns nothing, so connect learns the outcome from openDevice and
     * hasPermission.
     */
    private void getPermission(UsbManager usbManager, UsbDevice device, int timeoutMillis) {
        // In case of any I/O operation, the application must check whether USB_PERMISSION is required or not.
        // If required, then the application should request for it.
        if (!usbManager.hasPermission(device)) {
            final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
            // A one-element array lets the anonymous receiver write the answer back; null means no
            // answer yet, and any value ends the wait loop.
            final Boolean permissions[] = {null};
            BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    permissions[0] = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                }
            };

            // requesting for permission
            Intent intent = new Intent(ACTION_USB_PERMISSION);
            intent.setPackage(PaymentSdkBase.getContext().getPackageName());
            // Mutable so UsbManager can add EXTRA_PERMISSION_GRANTED before broadcasting it;
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same intent instead of
            // creating another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(PaymentSdkBase.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            IntentFilter mFilter = new IntentFilter(ACTION_USB_PERMISSION);
            // The receiver is registered before requestPermission so the answer broadcast cannot
            // arrive unheard.
            PaymentSdkBase.getContext().registerReceiver(mUsbReceiver, mFilter);
            usbManager.requestPermission(device, pendingIntent);

            // wait for permission up to 15 seconds
            for (int i = 0; i < 15000 && permissions[0] == null; i++) {
                // Each pass sleeps at least 1 ms, so 15000 passes take at least 15 s; an interrupt
                // is only logged and the loop carries on.
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Logger.log(LogLevel.LOG_ERROR, "Permissions request interrupted");
                }
            }
        }
    }

    /**
     * Returns false at once if the first accepted device has no driver, no ports or cannot be
     * opened; later devices are not tried in those cases. Only when no device is accepted does the
     * loop end with driver still null.
     */
    @Override
    public boolean connect(HashMap<String, String> parameters, int timeoutMillis) {
        Logger.log(LogLevel.LOG_TRACE, "OTGConnection.connect() timeout ms " + timeoutMillis);
        // supported (vendor id, product id) pairs
        List<Pair<Integer, Integer>> solralioDeviceProductWhitelist = Arrays.asList(
                Pair.create(0x04E2, 0x1411),
                Pair.create(0x11CA, 0x030A)
        );

        int baudRate = BAUD_RATE_DEFAULT;
        UsbManager usbManager = (UsbManager) PaymentSdkBase.getContext().getSystemService(Context.USB_SERVICE);
        UsbSerialDriver driver = null;
        UsbDeviceConnection connection = null;
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            Logger.log(LogLevel.LOG_TRACE, "Printing UsbDevice properties:");
            Logger.log(LogLevel.LOG_TRACE, "DeviceId: " + usbDevice.getDeviceId());
            Logger.log(LogLevel.LOG_TRACE, "DeviceName: " + usbDevice.getDeviceName());
            Logger.log(LogLevel.LOG_TRACE, "VendorId: " + String.format("0x%04X", usbDevice.getVendorId()));
            Logger.log(LogLevel.LOG_TRACE, "ProductId: " + String.format("0x%04X", usbDevice.getProductId()));
            Logger.log(LogLevel.LOG_TRACE, "DeviceClass: " + usbDevice.getDeviceClass());
            Logger.log(LogLevel.LOG_TRACE, "DeviceSubclass: " + usbDevice.getDeviceSubclass());
            Logger.log(LogLevel.LOG_TRACE, "DeviceProtocol: " + usbDevice.getDeviceProtocol());
            Logger.log(LogLevel.LOG_TRACE, "InterfaceCount: " + usbDevice.getInterfaceCount());
            Logger.log(LogLevel.LOG_TRACE, "ManufacturerName: " + usbDevice.getManufacturerName());
            Logger.log(LogLevel.LOG_TRACE, "ProductName: " + usbDevice.getProductName());
            // A device with vendor ID 0x11CA passes whatever its product ID is; other vendors pass
            // only as an exact (vendor, product) pair from the list.
            if (usbDevice.getVendorId() != 0x11CA
                    && !solralioDeviceProductWhitelist.contains(Pair.create(usbDevice.getVendorId(), usbDevice.getProductId()))) {
                continue;
            }
            // The default prober returns null when none of the library's known drivers matches
            // this device.
            UsbSerialDriver usbSerialDriver = UsbSerialProber.getDefaultProber().probeDevice(usbDevice);
            if (usbSerialDriver == null) {
                Logger.log(LogLevel.LOG_INFO, "Connection failed: no driver for device");
                return false;
            }

            Logger.log(LogLevel.LOG_TRACE, "driver.getPorts().size(): " + usbSerialDriver.getPorts().size());
            if (usbSerialDriver.getPorts().size() == 0) {
                Logger.log(LogLevel.LOG_INFO, "Connection failed: not enough ports at device");
                return false;
            }

            // Below method can be moved into discover if needed
            getPermission(usbManager, usbDevice, timeoutMillis);

            // Only the first port is used, even on devices that expose several.
            usbSerialPort = usbSerialDriver.getPorts().get(0);
            // openDevice returns null when permission is missing or opening failed; the branch
            // below tells the two apart by checking permission again.
            connection = usbManager.openDevice(usbSerialDriver.getDevice());
            if (connection == null) {
                if (!usbManager.hasPermission(usbSerialDriver.getDevice())) {
                    Logger.log(LogLevel.LOG_INFO, "Connection failed: permission denied");
                } else {
                    Logger.log(LogLevel.LOG_INFO, "Connection failed: open failed");
                }
                setError(ConnectionError.CE_DEVICE_NOT_FOUND);
                return false;
            }

            baudRate = BAUD_RATE_DEFAULT;
            driver = usbSerialDriver;
            break;
        }
        if (driver == null) {
            setError(ConnectionError.CE_DEVICE_NOT_FOUND);
            Logger.log(LogLevel.LOG_INFO, "Connection failed: device not found");
            return false;
        }

        // Status moves to CONNECTING before the port is opened and to CONNECTED only after the
        // line settings are applied.
        try {
            setStatus(ConnectionStatus.CONNECTING.ordinal());
            // set up device
            usbSerialPort.open(connection);

            // Read from the raw map without validation; any value other than exactly
            // 'serial_high_speed', including a missing key, keeps 115200 baud.
            if ("serial_high_speed".equals(parameters.get("DEVICE_CONNECTION_TYPE_KEY"))) {
                baudRate = BAUD_RATE_HIGH_SPEED;
            }

            usbSerialPort.setParameters(baudRate, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
            usbSerialPort.setRTS(true);  // RTS stands for -Request To Send- flow control signal; CTS - -Clear To Send- hw flow control signal from destination
            usbSerialPort.setDTR(true); // DTR - -Data Terminal Ready-, input to a terminal equipment, is a signal sent from DTE to DCE
            Logger.log(LogLevel.LOG_WARN, "PSDK Android OTG does not explicitly set the flow control.");


            setStatus(ConnectionStatus.CONNECTED.ordinal());

            // Sizing the buffer to one endpoint packet lets each USB read hold a whole packet;
            // when the size already matches, the buffer and its indices are kept as they are.
            UsbEndpoint readEndpoint = usbSerialPort.getReadEndpoint();
            int maxEndpointPacketSize = readEndpoint.getMaxPacketSize();
            if (readBuffer.length != maxEndpointPacketSize) {
                readBuffer = new byte[maxEndpointPacketSize];
                readBufferStart = 0;
                readBufferEnd = 0;
            }
            Logger.log(LogLevel.LOG_INFO, "Max packet size for reading: " + maxEndpointPacketSize);
            Logger.log(LogLevel.LOG_INFO, "Connected");
        } catch (UnsupportedOperationException e) {
            setError(ConnectionError.CE_DEVICE_NOT_FOUND);
            Logger.log(LogLevel.LOG_ERROR, "Unsupported setParameters");
            return false;
        } catch (Exception e) {
            Logger.log(LogLevel.LOG_ERROR, "Connection failed: " + e.getMessage());
            disconnect();
            return false;
        }


        setError(ConnectionError.CE_SUCCESS);
        return true;
    }

    @Override
    public void disconnect() {
        Logger.log(LogLevel.LOG_TRACE, "OTGConnection.disconnect()");
        setError(ConnectionError.CE_SUCCESS);
        // DISCONNECTED is set only when close succeeds; on IOException the error becomes
        // CE_IO_FAIL and status stays DISCONNECTING. With no port open, status still becomes
        // DISCONNECTING.
        setStatus(ConnectionStatus.DISCONNECTING.ordinal());
        if(usbSerialPort != null){
            try {
                usbSerialPort.close();
                setStatus(ConnectionStatus.DISCONNECTED.ordinal());
            } catch (IOException e) {
                setError(ConnectionError.CE_IO_FAIL);
            }
            // Cleared even when close failed, so later write and read calls report
            // CE_DISCONNECTED.
            usbSerialPort = null;
        }
    }

    /**
     * Returns data.length whenever the library write returns without throwing; any exception gives
     * 0 with CE_IO_FAIL.
     */
    @Override
    public int write(byte[] data) {
        Logger.log(LogLevel.LOG_TRACE, "OTGConnection.write() bytes num: " + data.length);
        if (usbSerialPort == null) {
            setError(ConnectionError.CE_DISCONNECTED);
            return 0;
        }
        try {
            usbSerialPort.write(data, 0);
            Logger.log(LogLevel.LOG_TRACE, "Written all bytes");
            setError(ConnectionError.CE_SUCCESS);
            return data.length;
        } catch (Exception e) {
            setError(ConnectionError.CE_IO_FAIL);
            Logger.log(LogLevel.LOG_ERROR, "Writing data failed with exception " + e.getMessage());
        }
        return 0;
    }


    /**
     * Synchronized because it changes readBuffer and its indices. Returns how many bytes were
     * placed at the start of destination, which may be fewer than its length; 0 with CE_TIMEOUT
     * means nothing arrived within timeoutMillis.
     */
    @Override
    public synchronized int read(byte[] destination, int timeoutMillis) {
        if (timeoutMillis > 0 && timeoutMillis < READ_TIMEOUT) {
            Logger.log(LogLevel.LOG_WARN, "OTGConnection.read() too short timeout provided ms: " + timeoutMillis);
        }
        Logger.log(LogLevel.LOG_TRACE, "OTGConnection.read() destination length: " + destination.length + " timeoutMillis: " + timeoutMillis);
        if (usbSerialPort == null) {
            setError(ConnectionError.CE_DISCONNECTED);
            return 0;
        }
        if (destination.length < 1) {
            setError(ConnectionError.CE_INVALID_PARAMETER);
            return 0;
        }

        // use data already read from USB
        if ((readBufferEnd - readBufferStart) > 0) {
            setError(ConnectionError.CE_SUCCESS);
            // Pending bytes are served with no USB read. Example: 24 bytes pending and a 10-byte
            // destination return 10 and leave 14 for the next call.
            int length = Math.min(readBufferEnd - readBufferStart, destination.length);
            System.arraycopy(readBuffer, readBufferStart, destination, 0, length);
            readBufferStart += length;
            return length;
        }

        // read data from USB
        int bytesTotal = 0;
        boolean firstRead = true;
        while (true) {
            try {
                // Indices restart at 0 for each packet, since the loop only continues once the
                // previous packet has been copied out completely.
                readBufferStart = 0;
                readBufferEnd = 0;
                // Only the first USB read waits for the caller's timeout; further reads, made only
                // after a packet of at least readBuffer.length - HEADER_BYTES bytes, wait
                // READ_TIMEOUT so a message split over packets is gathered quickly.
                if (firstRead) {
                    readBufferEnd = usbSerialPort.read(readBuffer, timeoutMillis);
                    firstRead = false;
                } else {
                    readBufferEnd = usbSerialPort.read(readBuffer, READ_TIMEOUT);
                }
                // An empty read ends the call; it counts as success if earlier packets already
                // supplied bytes.
                if (readBufferEnd == 0) {
                    if (bytesTotal > 0) {
                        setError(ConnectionError.CE_SUCCESS);
                    } else {
                        setError(ConnectionError.CE_TIMEOUT);
                        Logger.log(LogLevel.LOG_TRACE, "Timeout waiting for data");
                    }
                    break;
                }
            } catch (IOException e) {
                // An I/O error after earlier packets still returns the bytes copied so far, but
                // with CE_IO_FAIL set.
                Logger.log(LogLevel.LOG_ERROR, "read data failed with exception " + e.getMessage());
                setError(ConnectionError.CE_IO_FAIL);
                break;
            }

            // Copies as much of the packet as destination still has room for. Example: destination
            // of 100, 62 bytes already copied, new 62-byte packet: 38 are copied, readBufferStart
            // becomes 38 and 24 bytes stay pending.
            int length = Math.min(readBufferEnd, destination.length - bytesTotal);
            System.arraycopy(readBuffer, readBufferStart, destination, bytesTotal, length);
            readBufferStart += length;
            bytesTotal += length;
            // stop when data is left over for the next call or the packet was not full
            if (readBufferEnd - readBufferStart > 0 || (readBufferEnd < readBuffer.length - HEADER_BYTES)) {
                // Example with a 64-byte buffer: a 40-byte read stops here since 40 < 62, while a
                // fully copied 62-byte read loops for another packet. If destination fills
                // exactly, the next packet is read and kept whole as pending.
                break;
            }
        }

        Logger.log(LogLevel.LOG_INFO, "Read length: " + bytesTotal);
        return bytesTotal;
    }
}

/*
 * Manages a Bluetooth printer connection through the PrinterInstance SDK, using a singleton that
 * keeps a static Context. connectT9BTPrinter reads the saved MAC address and hands it to
 * connectT9BTPrinterWithAddress. That method checks the feature, the address, permissions and
 * adapter state, then either starts pairing or opens the connection on a background thread.
 * Bond-state changes arrive at a receiver that opens the connection once pairing completes. The
 * SDK reports results to a main-thread Handler, which updates the flags, registers a disconnection
 * receiver on success, hides the progress dialog and shows a toast. onExit unregisters receivers,
 * closes the connection and drops the singleton.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.printer.sdk.PrinterInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;

public class T9BTPrinterHelper {

    private static final String TAG = "T9BTPrinterHelper";
    @SuppressLint("StaticFieldLeak")
    private static T9BTPrinterHelper mInstance = null;

    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;
    /**
     * Together with the next flag, lets onExit unregister only receivers that were actually
     * registered.
     */
    private boolean hasRegDisconnectReceiver = false;
    private boolean hasRegBoundChangeReceiver = false;
    private boolean showConnectDialog = true;
    private boolean printerIsConnected = false;
    private static PrinterInstance mT9BTPrinter;
    /**
     * Handles SDK status messages by their what code; every message first marks the printer as
     * neither connected nor connecting, so only code 101 leaves it connected.
     */
    private final Handler printerMessageHandler =
            new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    printerIsConnected = false;
                    Global.getInstance().t9BTPrinterIsConnecting = false;
                    // Kept for any message code other than 101, 102 or 103.
                    int result = R.string.t9_bt_printer_not_found;
                    switch (msg.what) {
                        case 101:   // connection successful
                            printerIsConnected = true;
                            IntentFilter btIntentFilter = new IntentFilter();
                            btIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                            // The disconnection receiver is registered only after a successful
                            // connection, so earlier ACL events are not observed.
                            ContextCompat.registerReceiver(mContext, bluetoothDisconnectionReceiver, btIntentFilter, ContextCompat.RECEIVER_EXPORTED);
                            hasRegDisconnectReceiver = true;
                            result = R.string.t9_printer_connected;
                            break;
                        case 102:   // connection failed
                            result = R.string.t9_printer_connecion_failed;
                            break;
                        case 103:   // connection closed
                            result = R.string.t9_printer_connecion_closed;
                            break;
                    }
                    hideBTProgressDialog();
                    toastOnMain(result);
                }
            };

    @SuppressLint("StaticFieldLeak")
    private static ProgressDialog btDialog;
    /**
     * Follows pairing started by startBTPairing; it is registered on every connection attempt.
     */
    private final BroadcastReceiver bluetoothBoundChangedReceiver = new BroadcastReceiver() {

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing device extra is treated as not bonded, which reports pairing as
                // failed.
                int stateInt = device != null ? device.getBondState() : BluetoothDevice.BOND_NONE;
                switch (stateInt) {
                    case BluetoothDevice.BOND_NONE:
                        Global.getInstance().t9BTPrinterIsConnecting = false;
                        printerIsConnected = false;
                        Logger.log(TAG, "bound cancel");
                        toastOnMain(R.string.bt_pairing_failed);
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Global.getInstance().t9BTPrinterIsConnecting = true;
                        printerIsConnected = false;
                        Logger.log(TAG, "bounding......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Logger.log(TAG, "bound success");
                        // Once bonded, the flow continues exactly as for a device that was already
                        // paired.
                        openPrinterConnectionThread();
                        break;
                }
            }
        }
    };

    private final BroadcastReceiver bluetoothDisconnectionReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) return;
                // Ignores disconnects when there is no printer instance or it is not connected, so
                // the closed message is not repeated.
                if (mT9BTPrinter == null || !printerIsConnected) return;
                mT9BTPrinter.closeConnection();
                // Posts code 103 locally so the handler resets the flags, hides the dialog and
                // shows the connection-closed toast.
                printerMessageHandler.obtainMessage(103).sendToTarget();
            }
        }
    };

    private T9BTPrinterHelper(@NonNull Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is kept for the singleton's lifetime; later contexts are ignored,
     * but every call overwrites whether the progress dialog is shown.
     */
    public synchronized static T9BTPrinterHelper getInstance(@NonNull Context context, boolean showProgressDialog) {
        if (mInstance == null) {
            mInstance = new T9BTPrinterHelper(context);
        }
        mInstance.showConnectDialog = showProgressDialog;
        return mInstance;
    }

    public void connectT9BTPrinterWithAddress(String address) {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH))
            return; // device doesn't have bt

        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            toastOnMain(R.string.invalid_bt_mac_addr);
            return;
        }

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {

            // Before Android 12 only fine location is checked; from Android 12 on, only scan and
            // connect are checked.
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

            ArrayList<String> missedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                int check = ActivityCompat.checkSelfPermission(mContext, permission);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    missedPermissions.add(permission);
                }
            }
            if (missedPermissions.size() > 0) {
                String[] missed = new String[missedPermissions.size()];
                missedPermissions.toArray(missed);
                // Missing permissions are requested with code 220 and the method returns, so the
                // caller must try again after they are granted; the context must be an
                // AppCompatActivity or the cast throws.
                ActivityCompat.requestPermissions((AppCompatActivity) mContext, missed, 220);
                return;
            }

            // If Bluetooth is off, the user is asked to enable it (request 112) and no connection
            // is attempted in this call.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ((AppCompatActivity) mContext).startActivityForResult(enableBtIntent, 112);
                return;
            }
            try {
                if (showConnectDialog)
                    showBTProgressDialog(mContext);

                // Set before pairing or connecting so connectT9BTPrinter rejects overlapping
                // attempts until the handler or the bond receiver clears it.
                Global.getInstance().t9BTPrinterIsConnecting = true;
                printerIsConnected = false;

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                @SuppressLint("MissingPermission") BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(address);

                // The handler passed here is the target for the SDK's 101/102/103 status messages.
                mT9BTPrinter = PrinterInstance.getPrinterInstance(btDevice, printerMessageHandler);
                if (btDevice.getBondState() == BluetoothDevice.BOND_NONE) {   // is not paired
                    startBTPairing(btDevice);
                } else {
                    openPrinterConnectionThread();
                }
                // Registered after pairing is requested; pairing results are delivered as
                // broadcasts later, so they are still received.
                registerBTBoundChangeReceiver(mContext);
            } catch (Exception e) {
                Logger.e("ERROR", e);
                // Only the connecting flag is cleared here; connection state is unchanged.
                Global.getInstance().t9BTPrinterIsConnecting = false;
            }
        }
    }

    public void connectT9BTPrinter() {
        // Refuses to start while an attempt is running or a connection is open, telling the user
        // which case applies.
        if (Global.getInstance().t9BTPrinterIsConnecting) {
            toastOnMain(R.string.t9_bt_already_connecting);
            return;
        }
        if (printerIsConnected) {
            toastOnMain(R.string.t9_bt_already_connected);
            return;
        }
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String mac = sharedPrefs.getString("prefPrintDevice", "00:00:00:00:00:00");
        connectT9BTPrinterWithAddress(mac);
    }

    @SuppressLint("MissingPermission")
    private void startBTPairing(BluetoothDevice device) {
        boolean isSuccess = false;
        try {
            Method createBond = BluetoothDevice.class.getMethod("createBond");
            isSuccess = (Boolean) createBond.invoke(device);
        } catch (Exception ex) {
            Logger.w(ex);
            Logger.w(TAG, "Pairing Exception: " + ex.getMessage());
        }
        Logger.log(TAG, "createBond success: " + isSuccess);
    }

    private void registerBTBoundChangeReceiver(@NonNull Context context) {
        IntentFilter btIntentFilter = new IntentFilter();
        btIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        ContextCompat.registerReceiver(context, bluetoothBoundChangedReceiver, btIntentFilter, ContextCompat.RECEIVER_EXPORTED);
        hasRegBoundChangeReceiver = true;
    }

    /**
     * Runs openConnection on a new thread; its return value is only logged, and the connected flag
     * changes only through printerMessageHandler.
     */
    private void openPrinterConnectionThread() {
        new Thread(() -> {
            // Skips the attempt when there is no printer instance or one is already connected.
            if (mT9BTPrinter != null && !printerIsConnected) {
                Global.getInstance().t9BTPrinterIsConnecting = true;
                boolean connected = false;
                try {
                    connected = mT9BTPrinter.openConnection();
                } catch (Exception e) {
                    Logger.w(e);
                }
                Logger.w(TAG, "openPrinterConnectionThread: " + connected);
            }
        }).start();
    }

    /**
     * The context is checked when the posted toast runs, so toasts queued after onExit are
     * dropped.
     */
    static void toastOnMain(@StringRes final int id) {
        runOnUIThread(() -> {
            if (mContext != null)
                UIToolkit.toast(mContext, Integer.valueOf(id));
        });
    }

    static void runOnUIThread(@NonNull Runnable runnable) {
        // Each call builds a new main-looper Handler, so it can be used from any thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(runnable);
    }

    private static void showBTProgressDialog(@NonNull Context context) {
        runOnUIThread(() -> {
            // The dialog is built once with the first context given and reused for later attempts.
            if (btDialog == null) {
                btDialog = new ProgressDialog(context, R.style.AppCompatDialogTheme);
                btDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                btDialog.setTitle(context.getString(R.string.connecting_t9));
                btDialog.setMessage(context.getString(R.string.wait));
                btDialog.setIndeterminate(true);
                btDialog.setCancelable(false);
            }
            try {
                btDialog.show();
            } catch (Exception ex) {
                Logger.w(ex);
            }
        });
    }

    private static void hideBTProgressDialog() {
        runOnUIThread(() -> {
            if (btDialog != null && btDialog.isShowing()) {
                try {
                    btDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Each unregister is wrapped because unregistering a receiver that is not registered throws.
     * Clearing mContext and mInstance makes the next getInstance build a new helper, but the
     * static printer instance is kept.
     */
    @SuppressWarnings({"ERROR", "DEPRECATION"})
    public static void onExit() {
        if (mInstance == null)
            return;
        hideBTProgressDialog();
        if (mInstance.hasRegDisconnectReceiver) {
            try {
                mContext.unregisterReceiver(mInstance.bluetoothDisconnectionReceiver);
            } catch (Exception ignored) {
            }
        }
        if (mInstance.hasRegBoundChangeReceiver) {
            try {
                mContext.unregisterReceiver(mInstance.bluetoothBoundChangedReceiver);
            } catch (Exception ignored) {
            }
        }
        if (mT9BTPrinter != null) {
            try {
                mT9BTPrinter.closeConnection();
            } catch (Exception ignored) {
            }
        }
        mContext = null;
        mInstance = null;
    }

}

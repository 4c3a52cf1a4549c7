/*
 * Keeps one process-wide manager that binds to the peripheral service, tracks listener lists per
 * peripheral type and caches peripheral objects per type. getManager creates the instance on first
 * use and starts a bind through an explicit intent resolved from the service action. On
 * connection, mServiceConnection stores the service interface, marks it bound, forwards the event
 * to the caller's callback and asks the service to initialize the cash drawer. On disconnection it
 * clears that state and binds again. Lists in mPeripherals are filled lazily: cash drawers are
 * created locally, while scanners come from the service once it is bound.
 */
package com.solralio.peripherals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class provides access to peripherals. The peripherals include Cash Drawer and Scanner.
 */
public class PeripheralManager {

    private static final String TAG = PeripheralManager.class.getSimpleName();

    /**
     * Created by whichever of getManager or getLocalManager runs first; both return it unchanged
     * afterwards.
     */
    private static PeripheralManager sInstance;

    /**
     * Replaced on every getManager call, even when the instance already exists, so the connection
     * forwards events to the most recently supplied callback.
     */
    private static ServiceConnection sServiceConnectionCallback;

    public static final String ACTION_PERIPHERAL_STATUS_CHANGED =
            "com.solralio.peripherals.intent.action.PERIPHERAL_STATUS_CHANGED";

    public static final String CATEGORY_PERIPHERAL_EVENT =
            "com.solralio.peripherals.intent.category.EVENT";

    public static final String EXTRA_PERIPHERAL_TYPE =
            "com.solralio.peripherals.intent.extra.PERIPHERAL_TYPE";
    public static final String EXTRA_PERIPHERAL_ID =
            "com.solralio.peripherals.intent.extra.PERIPHERAL_ID";
    public static final String EXTRA_PERIPHERAL_STATUS =
            "com.solralio.peripherals.intent.extra.PERIPHERAL_STATUS";

    /**
     * Set only by mServiceConnection. Scanner listing checks mServiceBound before using mService.
     */
    IPeripheralService mService;
    boolean mServiceBound = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Called when the connection with the service is established
            Log.i(TAG, "SDK VFITS onServiceConnected for Component Name " + name);
            mService = IPeripheralService.Stub.asInterface(service);
            mServiceBound = true;
            // The caller's callback runs before initializeCashDrawer is sent.
            if ( sServiceConnectionCallback != null ) {
                sServiceConnectionCallback.onServiceConnected(name, service);
            }
            try {
                // Runs on every connection, including each rebind after a disconnect. A failure is
                // only logged.
                mService.initializeCashDrawer();
            } catch (RemoteException ex) {
                Log.w(TAG, "Exception in initializeCashDrawer", ex);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection with the service disconnects unexpectedly
            Log.i(TAG, "SDK VFITS onServiceDisconnected for Component Name " + name);
            // State is cleared before the callback runs, so a listing request made from the
            // callback sees the service as unbound.
            mServiceBound = false;
            mService = null;
            if ( sServiceConnectionCallback != null ) {
                sServiceConnectionCallback.onServiceDisconnected(name);
            }
            // Rebinds at once through the same connection. If resolution fails, startService just
            // returns and no further attempt is made.
            startService();
        }
    };

    private final Context mContext;
    /**
     * Both maps are keyed by peripheral type string. An entry is created the first time a type is
     * asked for and is never removed.
     */
    private final HashMap<String, ArrayList<PeripheralStatusListener>> mListeners =
            new HashMap<String, ArrayList<PeripheralStatusListener>>(4);
    private final HashMap<String, ArrayList<Peripheral>> mPeripherals =
            new HashMap<String, ArrayList<Peripheral>>(4);

    /**
     * A null context leaves mContext null and skips binding; getLocalManager uses this path.
     * Otherwise the application context is kept, so the manager does not hold the caller's
     * context.
     */
    private PeripheralManager(Context context, boolean withService) {
        if (context != null) {
            mContext = context.getApplicationContext();
            if (withService == true) {
                startService();
            }
        } else {
            mContext = null;
        }
    }

    private PeripheralManager(Context context) {
        this(context, true);
    }

    private void startService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.solralio.peripherals.service.IPeripheralService");
        // Binding is attempted only when exactly one service answers the action; otherwise only a
        // log line results.
        Intent explicitIntent = createExplicitFromImplicitIntent(mContext, serviceIntent);
        if (explicitIntent != null) {
            try {
                // BIND_AUTO_CREATE starts the service if needed. The outcome arrives later through
                // mServiceConnection, not as a return value here.
                mContext.bindService(explicitIntent, mServiceConnection, mContext.BIND_AUTO_CREATE);
            } catch (SecurityException se) {
                Log.w(TAG, "Unable to bind to peripheral service.", se);
            } catch (IllegalStateException ie) {
                Log.w(TAG, "Unable to bind to peripheral service.", ie);
            }
        }
    }

    private static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(implicitIntent, 0);
        // Refuses both zero matches and several matches, so when two services answer the action no
        // bind happens.
        if ((resolveInfoList == null) || (resolveInfoList.size() != 1)) {
            Log.w(TAG, "createExplicitFromImplicitIntent Query intent service failed.");
            return null;
        }
        ResolveInfo serviceInfo = resolveInfoList.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Copying the implicit intent keeps its action; only the target component is added.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and just swap
     * the callback, so after calls from two screens the second screen's callback is the one
     * notified.
     */
    public static PeripheralManager getManager(Context context, ServiceConnection serviceConnectionCallback) {
        Log.i(TAG,"SDK VFITS getManager " + context.getApplicationContext());
        Log.i(TAG,"SDK VFITS getManager " + context.getPackageName());
        sServiceConnectionCallback = serviceConnectionCallback;
        PeripheralManager manager = sInstance;
        if (manager == null) {
            manager = new PeripheralManager(context);
            sInstance = manager;
        }
        return sInstance;
    }

    /**
     * Never binds. If no instance exists yet, it creates one with a null context, and a later
     * getManager call returns that unbound instance.
     */
    static PeripheralManager getLocalManager() {
        PeripheralManager manager = sInstance;
        if (manager == null) {
            manager = new PeripheralManager(null, false);
            sInstance = manager;
        }
        return sInstance;
    }

    /**
     * Does not check for duplicates, so the same listener can be added twice. removeListener then
     * removes only the first matching entry.
     */
    public boolean addListener(PeripheralStatusListener listener, String peripheralType) {
        Log.i(TAG,"SDK VFITS addListener for " + peripheralType + ".");
        List<PeripheralStatusListener> l = getListeners(peripheralType);
        return l.add(listener);
    }

    public boolean removeListener(PeripheralStatusListener listener, String peripheralType) {
        Log.i(TAG,"SDK VFITS removeListener for " + peripheralType + ".");
        List<PeripheralStatusListener> l = getListeners(peripheralType);
        return l.remove(listener);
    }

    @Deprecated
    public List<Peripheral> getPeripheralsByType(String peripheralType) {
        Log.i(TAG,"SDK VFITS getPeripheralsByType for " + peripheralType + ".");
        ArrayList<Peripheral> peripherals = getPeripherals().get(peripheralType);
        if (peripherals == null) {
            peripherals = new ArrayList<Peripheral>();
            getPeripherals().put(peripheralType, peripherals);
        }
        switch(peripheralType) {
            case "CASH_DRAWER":
                // Fills the list only while it is empty, so repeated calls return the same cached
                // objects.
                if (peripherals.size() == 0) {
                    CashDrawer cashDrawer = new CashDrawer(1);
                    cashDrawer.setPeripheralManager(this);
                    peripherals.add(cashDrawer);
                }
                break;
            case "SCANNER":
                if (peripherals.size() == 0) {
                    Scanner scanner = new Scanner(1);
                    scanner.setPeripheralManager(this, mContext);
                    peripherals.add(scanner);
                }
                break;
        }

        return peripherals;
    }

    /**
     * Returns the live cached list for the type and fills it on first use. Cash drawers get one
     * local entry with id 1; scanners are fetched from the service.
     */
    public List<Peripheral> getListOfPeripheralsByType(String peripheralType) {
        Log.i(TAG, "SDK VFITS getListOfPeripheralsByType for " + peripheralType + ".");
        ArrayList<Peripheral> peripherals = getPeripherals().get(peripheralType);
        if (peripherals == null) {
            peripherals = new ArrayList<Peripheral>();
            getPeripherals().put(peripheralType, peripherals);
        }

        switch (peripheralType) {
            case "CASH_DRAWER":
                if (peripherals.size() == 0) {
                    CashDrawer cashDrawer = new CashDrawer(1);
                    cashDrawer.setPeripheralManager(this);
                    peripherals.add(cashDrawer);
                }
                break;

            case "SCANNER":
                if (peripherals.size() == 0) {
                    try {
                        // When unbound, this leaves the switch with the list still empty. Because
                        // the fill check is size zero, a later call after binding fetches the
                        // scanners.
                        if (mServiceBound == false) {
                            Log.w(TAG, "Service is not bound. Peripherals cannot be listed");
                            break;
                        }
                        List<Peripheral> scannerlist = new ArrayList();
                        // Each returned element is cast to Scanner and given this manager and the
                        // context before it is cached.
                        scannerlist = mService.getListOfPeripheralsByType(peripheralType);
                        for (Peripheral sc : scannerlist) {
                            Scanner scanner = (Scanner) sc;
                            scanner.setPeripheralManager(this, mContext);
                            peripherals.add(scanner);
                        }
                    } catch (RemoteException ex) {
                        // Only the service call can throw here, and it throws before any element
                        // is added, so the list stays empty and a later call retries.
                        Log.e(TAG, "Unrecoverable RemoteException when getting peripherals list", ex);
                    }
                }
                break;
            default:
                // Other types get an empty list that stays cached under that type.
                Log.w(TAG,"Unexpected peripheralType in getListOfPeripheralsByType");
                break;
        }
        return peripherals;
    }

    /**
     * Returns the live stored list, creating and storing it for an unseen type. addListener and
     * removeListener change this stored list directly.
     */
    List<PeripheralStatusListener> getListeners(String peripheralType) {
        ArrayList<PeripheralStatusListener> l = mListeners.get(peripheralType);
        if (l == null) {
            l = new ArrayList<PeripheralStatusListener>();
            mListeners.put(peripheralType, l);
        }
        return l;
    }

    private HashMap<String, ArrayList<PeripheralStatusListener>> getListeners() {
        return mListeners;
    }

    private HashMap<String, ArrayList<Peripheral>> getPeripherals() {
        return mPeripherals;
    }
}

/*
 * Wraps a native payment library for Android apps and adds host-side services around it. Each
 * constructor builds a preference-backed platform context, writes host device and app details into
 * it, then creates the native interface and a device scanner; most public methods delegate to
 * these. The initialization methods store the commerce listener and normalize the init values,
 * adding device address defaults on some products, before handing them to the native side. Barcode
 * scanning runs through intents: startBarcodeScanner launches an external scanner app if one
 * resolves, otherwise the bundled ScannerActivity. Results return as a broadcast, which
 * initScanListener must have registered for, and scanData turns each one into a listener callback.
 */
package com.solralio.payment_sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solralio.payment_sdk.scanner.ScannerActivity;
import com.solralio.payment_sdk.scanner.ScannerUtilConstants;
import com.solralio.payment_sdk.ui.PsdkConfigurationActivity;
import com.solralio.payment_sdk.ui.displayconfiguration.PsdkDisplayConfigurationFragment;
import com.solralio.payment_sdk.ui.navigator.NavigatorActivity;
import com.solralio.utilities.BTUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class PaymentSdkBase {

    /**
     * Receives decoded barcodes from broadcastStatusChange; it is set only by initScanListener,
     * which assigns it before registering the receiver so that the first broadcast already finds a
     * listener.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private ScannerListener mScannerListener;
    private static final String TAG = "PaymentSdk";
    /**
     * Held weakly so the SDK does not keep a Context alive; getContext returns null once the
     * referent has been collected.
     */
    protected static WeakReference<Context> sContext;
    /**
     * Broadcast action used by stopBarcodeScanner to close the external scanner app when that
     * scanner was the one launched.
     */
    private static final String PERIPHERAL_SERVICE_SCANNER_STOP_ACTION = "com.solralio.swordfish.intent.action.SCANNER_CLOSE";
    /**
     * Fallback activity action, queried only when no activity answers SECONDARY_SCANNER_ACTION.
     */
    private static final String PERIPHERAL_SERVICE_SCANNER_ACTION = "com.solralio.swordfish.zbar.scan";
    private static final String SECONDARY_SCANNER_ACTION = "com.solralio.intent.action.scan";
    /**
     * Set to true by startBarcodeScanner when an external scanner activity resolves; it decides
     * how scanData reads the format id and which close broadcast stopBarcodeScanner sends.
     */
    private boolean mUsePeripheralServiceScanner;
    /**
     * Backs key/value storage with SharedPreferences under PREFS_NAME and is shared by
     * storePosInformation and the native interface.
     */
    private PlatformContext mPlatformContext;
    static {
        // Load the native library.
        System.loadLibrary("PaymentSdk");
    }

    /**
     * Native-backed core that initialization, listener, device and teardown calls are forwarded
     * to; it must exist before mDeviceScanner, which is created from it.
     */
    protected PaymentSdkInterface mPsdk;
    private DeviceScannerInterface mDeviceScanner;
    public BTUtility mBTUtility;

    /**
     * Name of the one preferences file used by every PlatformContext; separate instances keep
     * apart only through the instance-id key prefix.
     */
    private static final String PREFS_NAME = "com.solralio.payment_sdk.psdk_shared_prefs";

    /**
     * Last listener passed to an initialize or displayConfiguration call; getStatusListener
     * inspects it to recover a legacy listener.
     */
    private CommerceListener2 mCommerceListener;

    /**
     * Uses the application context for storage and device lookups so no Activity is retained,
     * while BTUtility still receives the context as passed.
     */
    protected PaymentSdkBase(Context context) {

        Context realContext = context.getApplicationContext();
        mPlatformContext = new PlatformContext(realContext);
        // POS details are written into the platform context before PaymentSdkInterface.create
        // receives that same context.
        storePosInformation(mPlatformContext, realContext);
        mPsdk = PaymentSdkInterface.create(mPlatformContext);

        mDeviceScanner = DeviceScannerInterface.Create(mPsdk);

        mBTUtility = new BTUtility(context, mDeviceScanner);

    }
    /**
     * Same sequence as the single-argument constructor, but sets the instance id first so that
     * every stored value, including the POS details, lands under the prefixed keys.
     */
    protected PaymentSdkBase(Context context, String instanceId) {

        Context realContext = context.getApplicationContext();
        mPlatformContext = new PlatformContext(realContext);
        mPlatformContext.SetInstanceId(instanceId);
        storePosInformation(mPlatformContext, realContext);
        mPsdk = PaymentSdkInterface.create(mPlatformContext);

        mDeviceScanner = DeviceScannerInterface.Create(mPsdk);

        mBTUtility = new BTUtility(context, mDeviceScanner);


    }

    /**
     * Turns one scan-result broadcast into a listener callback. A missing format extra yields -1,
     * which no lookup resolves, so the result is logged and dropped. With the external scanner the
     * id is a legacy code (64 maps to QRCODE); with the bundled scanner it is an enum ordinal, so
     * 0 picks the first constant of ScannerBarcodeFormatEnum.
     */
    private void scanData(Intent intent) {

        String barcode = intent.getStringExtra(ScannerUtilConstants.Companion.getBARCODE_EXTRA());

        int format = intent.getIntExtra(ScannerUtilConstants.Companion.getFORMAT_EXTRA(), -1);

        int scanTime = intent.getIntExtra(ScannerUtilConstants.Companion.getTIME_EXTRA(), -1);
        Log.d(TAG, "scandata barcode:" + barcode + " format:" + format);

        Log.d(TAG + " PERFORMANCE", "scan time:" + scanTime + " secs");

        // Keys mirror the peripheral attribute names used by startBarcodeScanner, so the listener
        // receives the barcode text and the format name as strings.
        HashMap<String, Object> data = new HashMap<>();
        data.put("com.solralio.peripherals.ATTRIBUTE_BARCODE", barcode);
        ScannerBarcodeFormatEnum formatEnum;
        // Legacy ids are sparse (8, 9, 10, 12, …, 209), so they go through the map instead of
        // being used as array indexes.
        if(mUsePeripheralServiceScanner) {
            formatEnum = LEGACY_TO_PSDK_SCANNER_FORMAT_MAP.get(format);
        }
        else{
            ScannerBarcodeFormatEnum[] formats = ScannerBarcodeFormatEnum.values();
            // The bounds check stops a negative or too-large ordinal from throwing
            // ArrayIndexOutOfBoundsException.
            formatEnum = (format >= 0 && format < formats.length) ? formats[format] : null;
        }
        if (formatEnum == null) {
            Log.w(TAG, "Unknown barcode format: " + format);
            return;
        }
        data.put("com.solralio.peripherals.ATTRIBUTE_BARCODE_FORMAT", Objects.requireNonNull(formatEnum).toString());
        broadcastStatusChange("com.solralio.peripherals.STATUS_BARCODE_DETECTED", data);
    }


    /**
     * Skips empty maps; scanData always puts the barcode key first, so its maps are never empty.
     */
    private void broadcastStatusChange(@NonNull String key, @NonNull HashMap<String,Object> hashMap) {
        if (!hashMap.isEmpty()) {
            mScannerListener.onBarcodeResult(key, hashMap);
        }
    }

    /**
     * @deprecated Please use {@link #initialize(CommerceListener2 commerceListener)}
     * instead.
     */
    @Deprecated
    public void initialize(PsdkStatusListener listener) {
        // The wrapper is a CommerceListener2, so this resolves to the new overload, and the null
        // map is replaced by an empty one inside initializeWithConnection.
        initializeFromValues(new ListenerWrapper(listener), null);
    }

    /**
     * @deprecated Please use {@link #initializeFromFile(CommerceListener2 commerceListener, @NonNull String payloadFilePath)}
     * instead.
     */
    @Deprecated
    public void initializeFromFile(PsdkStatusListener listener, @NonNull String payloadFilePath) {
        // Wraps the legacy listener so that getStatusListener can later return it.
        initializeFromFile(new ListenerWrapper(listener), payloadFilePath);
    }

    /**
     * Deprecated, please use {@link #initializeFromValues(CommerceListener2 commerceListener, @NonNull HashMap<String, String> initValues)}
     * instead.
     */
    @Deprecated
    public void initializeFromValues(PsdkStatusListener listener, HashMap<String, String> initValues) {
        initializeFromValues(new ListenerWrapper(listener), initValues);
    }

    /**
     * Starts the fragment with discovery off, unlike the CommerceListener2 overload, and does not
     * change mCommerceListener.
     */
    public Fragment displayConfiguration(PsdkStatusListener listener) {
        PsdkBaseActivity.setPaymentSdk(this);
        return PsdkDisplayConfigurationFragment.newInstance(
                false,
                this,
                new ListenerWrapper(listener));
    }

    /**
     *
     * This method starts the PaymentSdk and initializes the listener
     * that will receive callbacks from PaymentSdk.
     *
     * @param commerceListener The listener for PaymentSdk events.
     */
    public void initialize(CommerceListener2 commerceListener) {
        // Null values and connection mean an empty value map filled only by
        // updateInitializationValues, then the plain value-based native start.
        initializeWithConnection(commerceListener, null, null);
    }

    /**
     *
     * This method starts the PaymentSdk using a local file that contains
     * the information required to start it.
     *
     * @param commerceListener      The listener for PaymentSdk events.
     * @param payloadFilePath       Path of the payload file with the information for starting payment sdk.
     */
    public void initializeFromFile(CommerceListener2 commerceListener, @NonNull String payloadFilePath) {
        // Unlike the value-based paths, this neither passes through updateInitializationValues nor
        // drops null entries; the file is read on the native side.
        mCommerceListener = commerceListener;

        mPsdk.initializeFromFile(commerceListener, payloadFilePath);
    }

    /**
     *
     * This method starts the PaymentSdk using a hashmap that contains values
     * for the PsdkInitializationKeyEnum parameters.
     *
     * @param commerceListener      The listener for PaymentSdk events.
     * @param initValues            A hashmap with key values information for the PaymentSdk start.
     *                              See {@link PsdkInitializationKeyEnum} for more information
     */
    public void initializeFromValues(CommerceListener2 commerceListener, @NonNull HashMap<String, String> initValues) {
        initializeWithConnection(commerceListener, initValues, null);
    }

    /**
     *
     * This method starts the PaymentSdk with an existing connection, if one is given.
     *
     * @param commerceListener      The listener for PaymentSdk events.
     * @param initValues            A hashmap with key values information for the PaymentSdk start.
     *                              See {@link PsdkInitializationKeyEnum} for more information
     * @param connection            Connection to use.
     */
    public void initializeWithConnection(CommerceListener2 commerceListener, HashMap<String, String> initValues, ConnectionInterface connection) {
        // Mutates the caller's map when one is given: defaults are added and null entries removed
        // in place.
        mCommerceListener = commerceListener;

        if (initValues == null) {
            initValues = new HashMap<>();
        }

        // Defaults are added before null entries are removed, and only when neither address nor
        // connection-type key is present, so a caller-supplied key always wins.
        updateInitializationValues(initValues);

        // Drop null keys and null values.
        initValues.remove(null);
        // Removing through the iterator avoids ConcurrentModificationException; for example
        // {"A":"1","B":null} ends up as {"A":"1"}.
        Iterator<Map.Entry<String, String>> it = initValues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            if (pair.getValue() == null) {
                it.remove();
            }
        }

        // A supplied connection takes precedence over any address in initValues being used to open
        // a new one.
        if (connection != null) {
            mPsdk.initializeWithConnection(commerceListener, initValues, connection);
        } else {
            mPsdk.initializeFromValues(commerceListener, initValues);
        }
    }

    /**
     * Sets up a Bluetooth device using the current device information.
     * @param searchWifi Flag passed on to the Bluetooth setup
     * @return Result of the Bluetooth setup
     */
    public ArrayList<Object> setupBluetoothDevice(boolean searchWifi){
       // Passes the currently selected device, which may be null when none has been chosen yet, to
       // the Bluetooth helper.
       return mBTUtility.setupBTDevice(searchWifi,mPsdk.getDeviceInformation());
    }

    //Display VOS Configuration
    public Fragment displayConfiguration(CommerceListener2 listener) {
        // Discovery runs only when no device has been selected yet.
        boolean startDiscovery = getDeviceInformation() == null;
        // Registers this instance statically so the configuration screens can reach the SDK
        // without it being passed through Android UI state.
        PsdkBaseActivity.setPaymentSdk(this);
        mCommerceListener = listener;
        return PsdkDisplayConfigurationFragment.newInstance(
                startDiscovery,
                this,
                listener);
    }

    //Display VOS Configuration
    public void displayConfiguration(CommerceListener2 listener, Activity activity) {
        // The started activity learns the discovery flag only from the intent extra and reaches
        // this SDK through the static setter called just before.
        PsdkBaseActivity.setPaymentSdk(this);
        Intent intent = new Intent(activity, PsdkConfigurationActivity.class);
        intent.putExtra("EXTRA_START_DISCOVERY", getDeviceInformation() == null);
        activity.startActivity(intent);
    }


    public void addListener(CommerceListener2 listener) {
        mPsdk.addListener(listener);
    }

    public void removeListener(CommerceListener2 listener) {
        mPsdk.removeListener(listener);
    }

    public PsdkDeviceInformation getDeviceInformation() {
        return mPsdk.getDeviceInformation();
    }

    /**
     * @deprecated {@link #getDeviceInformation()} should be used instead
     */
    @Deprecated
    public PsdkDeviceInformation getDeviceInformation(Context context) {
        // The context argument is ignored; the result matches getDeviceInformation().
        return mPsdk.getDeviceInformation();
    }

    public void tearDown() {
        mPsdk.tearDown();
    }

    /**
     *
     * @return  The accessibility manager of the PaymentSdk
     */
    public AccessibilityManager getAccessibilityManager() {
        return mPsdk.getAccessibilityManager();
    }
    /**
     * Connect to selected device information.
     *
     * @param deviceInformation Device information that contain name,address and connection type.
     * @param connect           connect or disconnect
     */

    public void UseDevice(PsdkDeviceInformation deviceInformation, boolean connect) {
        mPsdk.UseDevice(deviceInformation, connect);

    }

    /**
     * Configure the log file for the logging.
     *
     * @param path Logfile name (absolute path).
     * @param max_size_in_bytes Maximum allowed size for the log file.
     * @return logfile configuration is ok
     */
    public boolean configureLogFile(@NonNull String path, long max_size_in_bytes) {
        // Static native setting that applies to all SDK instances, not only to this one.
        return PaymentSdkInterface.configureLogFile(path, max_size_in_bytes);
    }

    /**
     * Configure the log file for the logging.
     *
     * @param path Logfile name (absolute path).
     * @param max_size_in_bytes Maximum allowed size for the log file.
     * @param max_rotation_files If you are not familiar with logrotate do not change this. Maximum number of log files.
     * @return logfile configuration is ok
     */
    public boolean configureLogFileWithRotation(@NonNull String path, long max_size_in_bytes, long max_rotation_files) {
        return PaymentSdkInterface.configureLogFileWithRotation(path, max_size_in_bytes, max_rotation_files);
    }

    /**
     *
     * This method allows defining log levels at runtime
     *
     * @param level logging level
     */
    public void configureLogLevel(PsdkLogLevel level) {
        PaymentSdkInterface.configureLogLevel(level);
    }

    /**
     * Registers the receiver on the shared context each time it is called; results then reach the
     * listener through scanData and broadcastStatusChange.
     */
    public void initScanListener(ScannerListener mScannerListener) {

        Log.d(TAG, "initScanListener");

        // Assigned before registration so that a broadcast arriving right after registerReceiver
        // finds a listener.
        this.mScannerListener = mScannerListener;

        getContext().registerReceiver(mBroadcastReceiver, new IntentFilter(ScannerUtilConstants.Companion.getINTENT_SCANDATA()));
    }

    /**
     * This method will allow to open and configure accessibility settings.
     *
     * @param activity
     */
    public void openAccessibilityControlPanel(Activity activity) {
        Intent intent = new Intent(activity, NavigatorActivity.class);
        // Static hand-off of this instance to the navigator, done before the activity starts.
        NavigatorActivity.setPaymentSdk(this);
        activity.startActivity(intent);
    }

    /**
     * This method will return scanner object for programming.
     *
     * @return DeviceScannerInterface object
     */
    public DeviceScannerInterface getDeviceScanner() {
        return mDeviceScanner;
    }

    public PsdkStatusListener getStatusListener() {
        // Only the deprecated PsdkStatusListener entry points store a ListenerWrapper, so this
        // returns null after any CommerceListener2-based start.
        if (mCommerceListener instanceof ListenerWrapper) {
            return ((ListenerWrapper)mCommerceListener).getLegacyStatusListener();
        }
        return null;
    }
    public CommerceListener2 getCommerceListener() {
        return mCommerceListener;
    }

    /**
     * Reads options keyed by peripheral attribute names, picks a scanner activity and encodes the
     * options as extras in that scanner's own format. Options with the wrong value type throw
     * ClassCastException. Nothing happens when no shared context is available.
     */
    public void startBarcodeScanner(@NonNull HashMap<String, Object> scannerOptions) {

        final Context context = getContext();

        if (context != null) {

            final ScannerBarcodeFormatEnum[] scanFormat;
            final int viewGravity;
            final boolean activateLight;
            final boolean continuousScan;
            final boolean playSound;
            final int enableDirection;
            final String[] kpiTag;
            final Activity activity;

            // The camera preview needs a host Activity: either one given directly or the one a
            // Fragment is attached to.
            Object scanFeedParent = scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_DISPLAY_FEED_PARENT");
            if (scanFeedParent instanceof Activity) {
                activity = (Activity) scanFeedParent;
            }
            else if (scanFeedParent instanceof Fragment) {
                // A detached Fragment returns null here and ends in the IllegalArgumentException
                // below.
                activity = ((Fragment) scanFeedParent).getActivity();
            }
            else {
                activity = null;
            }

            if(activity == null)
            {
                throw new IllegalArgumentException("Activity can not be null!");
            }

            Rect scanAreaLimit = (Rect) scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_SCAN_AREA_LIMIT");
            if(scanAreaLimit==null)
            {
                // The default area is the top-left quarter of the screen; a 1080×1920 display
                // gives Rect(0, 0, 540, 960).
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                scanAreaLimit = new Rect(0,0,width/2,height/2);
            }

            // Defaults: gravity 0 (not sent), direction 2, light on, continuous scanning on, sound
            // off.
            viewGravity = getValueOrDefault(scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_VIEW_GRAVITY"), 0);

            enableDirection = getValueOrDefault(scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_SET_DIRECTION"), 2);

            activateLight = getValueOrDefault(scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_ACTIVATE_LIGHT"), true);

            continuousScan = getValueOrDefault(scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_CONTINUOUS_SCAN"), true);

            playSound = getValueOrDefault(scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_PLAY_SOUND"), false);

            // A key that is present but mapped to null yields a null array, which the
            // format-encoding branches below skip.
            scanFormat = scannerOptions.containsKey("com.solralio.peripherals.ATTRIBUTE_SCANNING_FORMATS")
                    ? (ScannerBarcodeFormatEnum[]) scannerOptions.get("com.solralio.peripherals.ATTRIBUTE_SCANNING_FORMATS")
                    : new ScannerBarcodeFormatEnum[]{};

            kpiTag = scannerOptions.containsKey(ScannerUtilConstants.Companion.getPOS_KPI_TAG())
                    ? (String[]) scannerOptions.get(ScannerUtilConstants.Companion.getPOS_KPI_TAG())
                    : new String[] {};

            Log.d(TAG, "direction: " + enableDirection +
                    "  activateLight:" + activateLight +
                    " playSound:" + playSound +
                    " continuousScan:" + continuousScan +
                    " scan area:" + scanAreaLimit);

            // Find and set scanner intent
            Intent scannerIntent = new Intent(SECONDARY_SCANNER_ACTION);

            // The secondary scanner action is tried first; the peripheral-service action is
            // queried only when nothing answers it.
            List<ResolveInfo> scannerList = activity.getPackageManager().queryIntentActivities(scannerIntent, 0);

            if(scannerList.isEmpty()){
                Log.d(TAG, "Secondary Scanner Unavailable");
                scannerIntent = new Intent(PERIPHERAL_SERVICE_SCANNER_ACTION);
                scannerList = activity.getPackageManager().queryIntentActivities(scannerIntent, 0);
            }

            // Any resolved external scanner counts as the peripheral-service scanner, which
            // changes how later results and stop requests are handled.
            if (!scannerList.isEmpty()) {
                mUsePeripheralServiceScanner = true;
                // Pins the intent to the first resolved package so Android does not show a chooser
                // when several apps match.
                scannerIntent.setPackage(scannerList.get(0).activityInfo.packageName);
                if(scanFormat!=null) {
                    List<Integer> scannerFormatList = new ArrayList<>();
                    // Reverse lookup of each requested enum in the legacy map, so [QRCODE, EAN13]
                    // becomes [64, 13]; formats absent from the map are dropped without a warning.
                    for (final ScannerBarcodeFormatEnum formatEnum : scanFormat) {
                        for(Map.Entry<Integer, ScannerBarcodeFormatEnum> mapEntry: LEGACY_TO_PSDK_SCANNER_FORMAT_MAP.entrySet())
                        {
                            if(formatEnum.equals(mapEntry.getValue()))
                            {
                                scannerFormatList.add(mapEntry.getKey());
                            }
                        }
                    }
                    // Copied into a primitive array for the int[] extra; an empty request gives an
                    // empty array rather than no extra.
                    int[] scannerFormatListInt = new int[scannerFormatList.size()];
                    for(int i =0; i < scannerFormatListInt.length; i++) {
                        scannerFormatListInt[i] = scannerFormatList.get(i);
                    }
                scannerIntent.putExtra(ScannerUtilConstants.Companion.getSCANNING_FORMATS_EXTRA(), scannerFormatListInt);
                }

                // The external scanner expects a single-scan flag, so the continuous option is
                // negated: the default continuous=true sends false.
                scannerIntent.putExtra(ScannerUtilConstants.Companion.getSINGLESCAN_EXTRA(), !continuousScan);

                if (viewGravity != 0) {
                    scannerIntent.putExtra(ScannerUtilConstants.Companion.getGRAVITY_EXTRA(), viewGravity);
                }

                // Directions 1 and 2 use facing 0, all others facing 1
                int facing = (enableDirection != 1) && (enableDirection != 2) ? 1 : 0;
                scannerIntent.putExtra(ScannerUtilConstants.Companion.getFACING_EXTRA(), facing);

                // The default direction 2 gives facing 0 with camera switching allowed; 3 gives
                // facing 1 without switching; 4 gives facing 1 with switching.
                boolean switchCamera = (enableDirection == 2) || (enableDirection == 4);
                scannerIntent.putExtra(ScannerUtilConstants.Companion.getSWITCH_CAMERA_EXTRA(), switchCamera);

                scannerIntent.putExtra(ScannerUtilConstants.Companion.getLEDSTATE_EXTRA(), activateLight);

                scannerIntent.putExtra(ScannerUtilConstants.Companion.getBEEP_EXTRA(), playSound);

            } else {
                // Falls back to the bundled scanner activity, which receives the options under
                // their attribute names instead of the external extras.
                scannerIntent = new Intent(context, ScannerActivity.class);

                if(scanFormat!=null) {
                    String[] scannerFormatList = new String[scanFormat.length];
                    for (int i = 0; i < scanFormat.length; i++) {
                        // Formats travel by enum name here, not by legacy id as in the external
                        // branch.
                        scannerFormatList[i] = scanFormat[i].toString();
                    }
                    scannerIntent.putExtra("com.solralio.peripherals.ATTRIBUTE_SCANNING_FORMATS", scannerFormatList);
                }
                // Carries !continuousScan under the continuous-scan key, the same negated value
                // the external branch sends as its single-scan flag.
                scannerIntent.putExtra("com.solralio.peripherals.ATTRIBUTE_CONTINUOUS_SCAN", !continuousScan);

                if (viewGravity != 0) {
                    scannerIntent.putExtra("com.solralio.peripherals.ATTRIBUTE_VIEW_GRAVITY", viewGravity);
                }

                scannerIntent.putExtra("com.solralio.peripherals.ATTRIBUTE_SET_DIRECTION", enableDirection);
                scannerIntent.putExtra("com.solralio.peripherals.ATTRIBUTE_ACTIVATE_LIGHT", activateLight);
                scannerIntent.putExtra("com.solralio.peripherals.ATTRIBUTE_PLAY_SOUND", playSound);
            }

            Log.d(TAG, "Starting scanner with action " + scannerIntent.getAction());
            // The position is always sent; the size follows only when it is positive.
            scannerIntent.putExtra(ScannerUtilConstants.Companion.getXPOS_EXTRA(),scanAreaLimit.left);
            scannerIntent.putExtra(ScannerUtilConstants.Companion.getYPOS_EXTRA(),scanAreaLimit.top);

            // With the default Rect(0, 0, 540, 960) this gives width 540 and height 960; an empty
            // or inverted Rect sends no size.
            int viewWidth = scanAreaLimit.right-scanAreaLimit.left;
            int viewHeight = scanAreaLimit.bottom-scanAreaLimit.top;
            if (viewWidth > 0 && viewHeight > 0) {
                scannerIntent.putExtra(ScannerUtilConstants.Companion.getWIDTH_EXTRA(), viewWidth);
                scannerIntent.putExtra(ScannerUtilConstants.Companion.getHEIGHT_EXTRA(), viewHeight);
            }

            //KPI Tag
            scannerIntent.putExtra(ScannerUtilConstants.Companion.getPOS_KPI_TAG(), kpiTag);

            // Registered before the activity starts so the scanner screen can reach this instance.
            PsdkBaseActivity.setPaymentSdk(this);

            activity.startActivity(scannerIntent);
        }
    }


    public static Context getContext() {
        // Reads the static weak reference, so the result may be null and callers other than
        // startBarcodeScanner use it without checking.
        return sContext.get();
    }


    /**
     * Loads any saved POS record, overwrites the fields it can read and stores the record again,
     * so a failed lookup leaves the earlier stored value in place. Returns without storing when
     * package info is unavailable.
     */
    static void storePosInformation(PlatformContextInterface platformContext, @NonNull Context context) {
        Context realContext = context.getApplicationContext();

        if (realContext.getPackageManager() == null || realContext.getApplicationInfo() == null) {
            return;
        }

        final PackageManager packageManager = realContext.getPackageManager();

        PosInformation posInfo = PosInformation.create();
        posInfo.load(platformContext);

        // Attempt to store as much information as we can.
        // If the lookup fails for any particular value just move on.
        int labelResourceId = realContext.getApplicationInfo().labelRes;

        try {
            // A labelRes of 0, which means no label resource, raises NotFoundException, and only
            // the name is skipped.
            posInfo.setApplicationName(realContext.getString(labelResourceId));
        } catch (Resources.NotFoundException ex) {
            Log.w(TAG, "Unable to determine the application name");
        }

        try {
            // Version and manufacturer key share one try block, so a missing package skips both.
            posInfo.setApplicationVersion(packageManager.getPackageInfo(realContext.getPackageName(), 0).versionName);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(realContext.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                posInfo.setApplicationCertificationCode(applicationInfo.metaData.getString("MANUFACTURER_KEY"));
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Log.w(TAG, "Unable to retrieve package information. " + ex.getMessage());
        }

        posInfo.setDeviceManufacturer(android.os.Build.MANUFACTURER);
        posInfo.setDeviceModel(android.os.Build.MODEL);
        posInfo.setDeviceOsName("Android");
        posInfo.setDeviceOsVersion(String.valueOf(android.os.Build.VERSION.SDK_INT));
        // Uses the ANDROID_ID setting as the serial; it can be null.
        String deviceId = Settings.Secure.getString(realContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        posInfo.setDeviceSerialNumber(deviceId);

        android.app.ActivityManager.MemoryInfo memInfo = new android.app.ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) realContext.getSystemService(Activity.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memInfo);

        // Sizes are shown in whole mebibytes rounded down: 3,221,225,472 bytes becomes "3072mb".
        if (memInfo.availMem > 0) {
            posInfo.setFreeMemory((memInfo.availMem / (1024 * 1024)) + "mb");
        }

        if (memInfo.totalMem > 0) {
            posInfo.setTotalMemory((memInfo.totalMem / (1024 * 1024)) + "mb");
        }

        DisplayMetrics metrics;
        // On API levels above 32 the metrics come from the resources; otherwise from the default
        // display through WindowManager.
        if (android.os.Build.VERSION.SDK_INT > ANDROID_12)
        {
            metrics = realContext.getResources().getDisplayMetrics();
        }
        else {
            WindowManager windowManager = (WindowManager) realContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            metrics = new DisplayMetrics();
            display.getMetrics(metrics);
        }
        posInfo.setScreenHeight(String.valueOf(metrics.heightPixels));
        posInfo.setScreenWidth(String.valueOf(metrics.widthPixels));

        boolean isBTSupported = packageManager.hasSystemFeature(FEATURE_BLUETOOTH);
        posInfo.setBluetoothSupported(isBTSupported);

        // Must follow every setter; values set after store would not be kept.
        posInfo.store(platformContext);
    }

    /**
     * Adds default connection values only when neither the address key nor the connection-type key
     * is present. Carbon_10 and Carbon_8 products, matched without regard to case, get a fixed TCP
     * address. Other devices whose brand contains "solralio" and whose product does not start with
     * "ix" get the loopback TCP address and the NEXO protocol, unless a protocol was already
     * given. All other devices keep the map as it was.
     */
    static void updateInitializationValues(HashMap<String, String> initValues) {
        if(!initValues.containsKey("DEVICE_ADDRESS_KEY") && !initValues.containsKey("DEVICE_CONNECTION_TYPE_KEY")){

        if("Carbon_10".equalsIgnoreCase(Build.PRODUCT) || "Carbon_8".equalsIgnoreCase(Build.PRODUCT)){

             initValues.put("DEVICE_ADDRESS_KEY", "192.168.50.2");
             initValues.put("DEVICE_CONNECTION_TYPE_KEY", "tcpip");
             // The logical id is set to "*" in both branches.
             initValues.put("DEVICE_LOGICAL_ID_KEY", "*");

        }else if (Build.BRAND != null && Build.BRAND.toLowerCase().contains("solralio") &&
                (Build.PRODUCT == null || !Build.PRODUCT.toLowerCase().startsWith("ix"))) {

            initValues.put("DEVICE_ADDRESS_KEY", "127.0.0.1");
            initValues.put("DEVICE_CONNECTION_TYPE_KEY", "tcpip");
            initValues.put("DEVICE_LOGICAL_ID_KEY", "*");

            if (!initValues.containsKey("DEVICE_PROTOCOL_KEY")) {
                initValues.put("DEVICE_PROTOCOL_KEY", "NEXO");
            }
        }
      }
    }

    /**
     * Sends the close broadcast that matches the scanner launched last; it uses getContext, so it
     * needs a live shared context.
     */
    public void stopBarcodeScanner() {
        if(mUsePeripheralServiceScanner) {
            Log.d(TAG, "Stopping PeripheralServiceScanner:");
            Intent brodcase = new Intent(PERIPHERAL_SERVICE_SCANNER_STOP_ACTION);
            getContext().sendBroadcast(brodcase);
        }
        else{
            Log.d(TAG, "Stopping PSDK Scanner");
            getContext().sendBroadcast(new Intent(ScannerUtilConstants.Companion.getACTION_SCANNER_CLOSE()));
        }
    }

    /**
     * The cast is unchecked and erased, so a value of the wrong type passes through here and fails
     * with ClassCastException at the caller, for example when an Integer is unboxed into a
     * boolean.
     */
    private <T,V> T getValueOrDefault(V value,T defaultValue)
    {
        return (value!=null)? (T)value: defaultValue;
    }

    /**
     * Implements the platform storage and string lookup for the native side. Every key goes
     * through GetKey, so instances with different ids share one preferences file without their
     * keys colliding.
     */
    private static class PlatformContext extends PlatformContextInterface {

        @NonNull
        private final SharedPreferences mSharedPreferences;

        @NonNull
        private final SharedPreferences.Editor mEditor;

        @NonNull
        private final Resources mResources;

        private String mInstanceId;

        PlatformContext(@NonNull Context context) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // One editor is reused; apply() commits asynchronously, and later reads through
            // mSharedPreferences already see the new value.
            mEditor = mSharedPreferences.edit();
            mResources = context.getResources();
        }

        /**
         * Instance "lane2" and key "X" give "lane2.X"; without an instance id the bare key is
         * used.
         */
        private String GetKey(String key) {
            if(mInstanceId != null && !mInstanceId.isEmpty())
            {
                return mInstanceId + "." + key;
            }
            return key;
        }

        @Override
        public void SetInstanceId(String instanceId) {
            // Null or empty ids are ignored, so an earlier id stays and the default namespace is
            // never reached by passing "".
            if (instanceId != null && !instanceId.isEmpty()) {
                mInstanceId = instanceId;
            }
        }
        @NonNull
        @Override
        public final String GetInstanceId() {
            // Returns "" rather than null when no id has been set.
            return mInstanceId == null ? "" : mInstanceId;
        }

        @Override
        public void StoreValue(String key, String value) {
            mEditor.putString(GetKey(key), value);
            mEditor.apply();
        }

        @Override
        public boolean HasStoredValue(String key) {
            return mSharedPreferences.contains(GetKey(key));
        }

        @Override
        public String GetStoredValue(String key) {
            // Returns null for a missing key, which HasStoredValue lets callers tell apart from a
            // stored value.
            return mSharedPreferences.getString(GetKey(key), null);
        }

        @Override
        public void RemoveStoredValue(String key) {
            mEditor.remove(GetKey(key));
            mEditor.apply();
        }

        //This method loads the message for the message id from the app resources
        @Override
        public String GetLocalizedString(LocalizedStringEnum somekey) {
            //Here name() returns the enum keyname used during the call for get string locale
            Integer resId =
                    mResources.getIdentifier(somekey.name(), "string", getContext().getPackageName());

            // getIdentifier returns 0 when no string resource has the enum constant's name; the
            // name itself is then returned, so callers always get a non-null string.
            if (resId == 0) {
                Log.d(TAG, "Failed to load resource " + somekey.name());
                return somekey.name();
            } else {
                return mResources.getString(resId);
            }
        }
    }

    /**
     * Also checks the action inside onReceive, so only scan-data intents reach scanData.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //New Scan API
            if(ScannerUtilConstants.Companion.getINTENT_SCANDATA().equals(intent.getAction())) {
                scanData(intent);
            }
        }
    };

    /**
     * API level compared against in storePosInformation to pick how display metrics are read.
     */
    private final static int ANDROID_12 = 32;

    private static final String FEATURE_BLUETOOTH = "android.hardware.bluetooth";

    /**A map that holds a relationship between the legacy scanner format Ids with the revised PSDK scanner format Ids*/
    private static final Map<Integer, ScannerBarcodeFormatEnum> LEGACY_TO_PSDK_SCANNER_FORMAT_MAP;

    static {
        // Keys are the external scanner's format ids. startBarcodeScanner looks values up to
        // encode requested formats, and scanData looks keys up to decode results, so a format
        // missing from the map cannot be requested from or reported by the external scanner.
        Map<Integer,ScannerBarcodeFormatEnum> map = new HashMap<>();
        map.put(0,ScannerBarcodeFormatEnum.NONE); //None (dummy)
        map.put(1,ScannerBarcodeFormatEnum.PARTIAL); //Partial (dummy)
        map.put(8,ScannerBarcodeFormatEnum.EAN8); //EAN-8
        map.put(9,ScannerBarcodeFormatEnum.UPCE); //UPC-E
        map.put(10,ScannerBarcodeFormatEnum.ISBN10); //ISBN-10
        map.put(12,ScannerBarcodeFormatEnum.UPCA); //UPC-A
        map.put(13,ScannerBarcodeFormatEnum.EAN13); //EAN_13
        map.put(14,ScannerBarcodeFormatEnum.ISBN13); //ISBN-13
        map.put(25,ScannerBarcodeFormatEnum.I25); //Interleaved 2 of 5
        map.put(34,ScannerBarcodeFormatEnum.DATABAR); //DataBar
        map.put(35,ScannerBarcodeFormatEnum.DATABAR_EXP); //DataBar Exp
        map.put(38,ScannerBarcodeFormatEnum.CODABAR); //Codabar
        map.put(39,ScannerBarcodeFormatEnum.CODE39); //Code39
        map.put(57,ScannerBarcodeFormatEnum.PDF417); //PDF417
        map.put(64,ScannerBarcodeFormatEnum.QRCODE); //QR-Code
        map.put(93,ScannerBarcodeFormatEnum.CODE93); //Code93
        map.put(128,ScannerBarcodeFormatEnum.CODE128); //Code128

        map.put(200,ScannerBarcodeFormatEnum.AZTEC); //Aztec
        map.put(201,ScannerBarcodeFormatEnum.DATA_MATRIX); //DataMatrix
        map.put(202,ScannerBarcodeFormatEnum.MAXICODE); //Maxicode
        map.put(203,ScannerBarcodeFormatEnum.GS1_128); //GS1_128
        map.put(204,ScannerBarcodeFormatEnum.CODE11); //Code11
        map.put(205,ScannerBarcodeFormatEnum.CODE32); //Code32
        map.put(206,ScannerBarcodeFormatEnum.MSI); //MSI Plessey
        map.put(207,ScannerBarcodeFormatEnum.CHINESE_POST); //Chinese Post
        map.put(208,ScannerBarcodeFormatEnum.KOREAN_POST); //Korean Post
        map.put(209,ScannerBarcodeFormatEnum.UQRCODE); //UQR-Code
        // Wrapped as unmodifiable so that neither lookup direction can change it at runtime.
        LEGACY_TO_PSDK_SCANNER_FORMAT_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Adapts a legacy PsdkStatusListener to the commerce listener API by passing every status it
     * receives to handleEvent; getStatusListener relies on this type to find the legacy listener.
     */
    private static class ListenerWrapper extends CommerceListenerAdapter {

        private final PsdkStatusListener mLegacyListener;

        ListenerWrapper(@NonNull PsdkStatusListener legacyListener) {
            this.mLegacyListener = legacyListener;
        }

        @Override
        public void handleStatus(@NonNull Status status) {
            // Only status callbacks are forwarded; the other callbacks keep the adapter's
            // behavior.
            mLegacyListener.handleEvent(status);
        }

        public PsdkStatusListener getLegacyStatusListener() {
            return mLegacyListener;
        }
    }



}

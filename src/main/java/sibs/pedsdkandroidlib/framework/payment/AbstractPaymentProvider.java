/*
 * Connects the native payment library, loaded when the class initialises, with Android
 * communication, storage and listener callbacks, through static state that all instances share.
 * The static callback methods use that state: host requests go to the sender the subclass creates,
 * PED reads and writes go to the current channel, and payment events are parsed from JSON and
 * routed to the current listener handler. processNative records the payment info and PED type
 * before the native call, because the event-4096 branch uses them later. A listener handler must
 * be set before events are dispatched, and each new provider replaces the previous one's static
 * state.
 */
package sibs.pedsdkandroidlib.framework.payment;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.device.DeviceInfo;
import sibs.pedsdkandroidlib.framework.helpers.JsonBuilder;
import sibs.pedsdkandroidlib.framework.helpers.communication.support.CommResult;
import sibs.pedsdkandroidlib.framework.managers.FileStore;
import sibs.pedsdkandroidlib.framework.managers.KeyStoreManager;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentCredentials;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;
import sibs.pedsdkandroidlib.framework.payment.data.QRCodeInfoEvent;
import sibs.pedsdkandroidlib.framework.payment.wrapper.callback.CallbacksManager;
import sibs.pedsdkandroidlib.framework.payment.wrapper.services.ServicesManager;
import sibs.pedsdkandroidlib.framework.ped.Events.BatteryEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.CardEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.DeviceEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.InfoEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.KeyEvent;
import sibs.pedsdkandroidlib.framework.services.communication.BluetoothCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.framework.services.communication.request.RequestSender;
import sibs.pedsdkandroidlib.framework.services.communication.model.ConnectionType;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;
import sibs.pedsdkandroidlib.framework.status.PaymentStatus;
import sibs.pedsdkandroidlib.framework.utils.HelperSharedPreferences;
import sibs.pedsdkandroidlib.framework.utils.Logging;
import sibs.pedsdkandroidlib.sdk.MPos;
import sibs.pedsdkandroidlib.sdk.services.communication.BluetoothConnection2;
import sibs.pedsdkandroidlib.sdk.services.communication.Connectivity;
import sibs.pedsdkandroidlib.sdk.services.communication.TcpConnection;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public abstract class AbstractPaymentProvider implements PaymentProvider  {

    private static String VALT_APP_KEY = "sibs.mpos.sdk";
    // Shared-preferences key holding the default device as JSON; setDefaultDevice writes it,
    // getDefaultDevice reads it and setPedList may clear it.
    private static String DEVICE_DEFAULT_KEY = "default_device_key";

    // Forwards a host request to the sender made by CreateHostProvider in the constructor and
    // returns its reply, so a provider must have been constructed first; url, request, timeout and
    // environment pass through unchanged.
    public static String callbackhost(String url, String req, int tmo, String env) {
        CommResult response = new CommResult();

        return hostCommProvider.request(url, req,  tmo,  env);
    }

    // Routes an event to the current listener handler by its exact code: 1 device, 2 card, 8 key,
    // 4 battery, 16 info, 32 QR info, 128 QR read, 64 authorisation processing and 4096 payment
    // result. Any other code is ignored, and a combined value such as 3 matches no branch. The
    // JSON is parsed into the event type for that code; the handler then posts most of these to
    // the main thread, while the QR and authorisation events run on the calling thread.
    public static void callbackpayment(int evt, String json) {
        if(evt == 1){
            DeviceEvent event = (DeviceEvent) JsonBuilder.fromJson(json, DeviceEvent.class);
            paymentListenerHandler.OnDeviceStatusChange(event);
        }
        else if(evt == 2){
            CardEvent mCardStatusEvent = (CardEvent) JsonBuilder.fromJson(json, CardEvent.class);
            paymentListenerHandler.OnCardStatusChange(mCardStatusEvent);
        }
        else if(evt == 8){
            KeyEvent mKeyStatusEvent = (KeyEvent) JsonBuilder.fromJson(json, KeyEvent.class);
            paymentListenerHandler.OnKeyStatusChange(mKeyStatusEvent);
        }
        else if(evt == 4){
            BatteryEvent mBatteryStatusEvent = (BatteryEvent) JsonBuilder.fromJson(json, BatteryEvent.class);
            paymentListenerHandler.OnBatteryStatusChange(mBatteryStatusEvent);
        }
        else if(evt == 16) {
            InfoEvent infoEvent = (InfoEvent) JsonBuilder.fromJson(json, InfoEvent.class);
            paymentListenerHandler.OnInfo(infoEvent);
        }
        else if(evt == 32) {
            QRCodeInfoEvent qrCodeInfoEvent = (QRCodeInfoEvent) JsonBuilder.fromJson(json, QRCodeInfoEvent.class);
            paymentListenerHandler.OnQRCodeInfo(qrCodeInfoEvent);
        }
        else if(evt == 128) {
            paymentListenerHandler.OnQRCodeReadByUser();
        }
        else if (evt == 4096) {
            // Cleared first, so from here on cancel no longer takes the native-cancel branch.
            runProcessNative = false;
            PaymentResult mPaymentResult = (PaymentResult) JsonBuilder.fromJson(json, PaymentResult.class);
            // When parsing gives no result, an error result with status CastingError is built from
            // the payment info last passed to processNative, so the listener still gets one
            // onComplete for this event.
            if (mPaymentResult == null)
                mPaymentResult = PaymentResult.Error(infoTemp, PaymentStatus.CastingError);
            // The PED type recorded by processNative decides this remap: with type 2, PEDUPDATING
            // becomes UpdatingSpirePed; any other type, including the -1 set by the constructor,
            // keeps PEDUPDATING.
            if (mPaymentResult.status == PaymentStatus.PEDUPDATING && pedType == 2)
                mPaymentResult.status = PaymentStatus.UpdatingSpirePed;
            paymentListenerHandler.onComplete(mPaymentResult);
            // After the result is handed on, the PED channel is closed and cleared, so later read
            // and write callbacks return an empty array and 0 until a new channel is assigned.
            if(pedCommProvider != null) {
                pedCommProvider.close2();
                pedCommProvider = null;
            }
        }
        else if (evt == 64) {
            paymentListenerHandler.onAuthorisationProcessing();
        }
    }

    // Returns what the current PED channel reads for the requested length; with no channel, or
    // when the read throws, it logs and returns an empty array rather than propagating the error.
    public static byte[] callbackpedread(int len) {
        if(pedCommProvider != null) {
            try {
                return pedCommProvider.read(len);
            }catch (Exception e){
                Logging.logw("Ex callbackpedread", e.getMessage());
            }
        }
        return new byte[0];
    }

    // Returns the channel's write result; with no channel, or when the write throws, it logs and
    // returns 0.
    public static int callbackpedwrite(byte[] data) {
        if(pedCommProvider != null) {
            try {
                return pedCommProvider.write(data);
            }catch (Exception e){
                Logging.logw("Ex callbackpedwrite", e.getMessage());
            }
        }
        return 0;
    }

    // These four file and vault methods delegate straight to the FileStore and KeyStoreManager
    // singletons, passing paths, names and values unchanged.
    public static String callbackfileread(String path) {
         return FileStore.instance.readFile(path);
    }

    public static boolean callbackfilewrite(String path, String data) {
        return FileStore.instance.writeFile(path, data);
    }

    public static String callbackgetvault(String name) {
        return KeyStoreManager.instance.getValue(name);
    }

    public static void callbacksetvault(String name, String value) {
        KeyStoreManager.instance.setValue(name, value);
    }

    // Builds the device info once and caches it in the static field, which a subclass may also
    // set; later calls only serialise the cached object to JSON.
    public static String callbackdeviceinfo() {
        if(deviceInfo == null){
            deviceInfo = new DeviceInfo().getDeviceInfo();
        }
        return JsonBuilder.toJson(deviceInfo);
    }

    // Passes any event, with the current listener handler, to CallbacksManager and returns its
    // string reply, unlike callbackpayment which returns nothing.
    public static String callback(int evt, String json) {
        return CallbacksManager.processMessage(paymentListenerHandler, evt, json);
    }

    static {
        // Runs once when the class is initialised; the native methods declared at the end resolve
        // against this library, and if it cannot be loaded class initialisation fails with an
        // UnsatisfiedLinkError.
        System.loadLibrary("pedsdk-android-lib");
    }

    protected static RequestSender hostCommProvider;
    // The open PED channel used by the read and write callbacks; the payment-result event and
    // cancel close it and set it to null.
    public static CommunicationChannel pedCommProvider;
    public static PaymentListenerHandler paymentListenerHandler;
    // Selects the cancel path: when true, cancel asks the native side to stop; when false, it
    // closes the PED channel. Reset to false by the constructor, the payment-result event and
    // cancel.
    public static boolean runProcessNative;

    private static ServicesManager servicesManager;
    // Replaced wholesale by setPedList and never mutated in place by this class.
    public static List<Device> pedList = new ArrayList<>();
    protected static boolean mMock;
    public static PaymentProvider paymentProvider;
    public static boolean PRD = false;
    private AsyncTask<Void, Void, Void> _task;
    protected static DeviceInfo deviceInfo;
    // Payment info from the latest processNative call, used to build the CastingError result when
    // the payment result cannot be parsed.
    private static PaymentInfo infoTemp;
    // PED type from the latest processNative call, -1 after construction; only the value 2 changes
    // how results are reported.
    static int pedType;



    // Every assignment here is to a static field, so a second provider overrides the first's host
    // sender, services manager and provider reference. CreateHostProvider runs before any subclass
    // field initialisers, so its implementation cannot rely on subclass fields being set.
    public AbstractPaymentProvider(Boolean isMOCK) {
        mMock = isMOCK;
        hostCommProvider = CreateHostProvider();
        servicesManager = new ServicesManager(this);
        paymentProvider = this;
        pedType = -1;
        runProcessNative = false;
    }

    protected abstract RequestSender CreateHostProvider();

    private void runOnUiThread(Runnable action){
        handler.post(action);
    }

    private void _process(PaymentListener listener, PaymentInfo paymentInfo){
        DeviceInfo _deviceInfo = new DeviceInfo().getDeviceInfo();
        // The handler must be in place before the abstract process runs, because the payment
        // events it triggers are routed through it.
        paymentListenerHandler = PaymentListenerHandler.create(listener);
        process(paymentInfo);
    }

    @Override
    public void process(final PaymentListener listener, final PaymentInfo paymentInfo) {
        // Runs the payment in a ProcessPaymentTask; each call replaces the task reference kept in
        // _task.
        _task = new ProcessPaymentTask(this, listener, paymentInfo);
        _task.execute();
    }

    @Override
    @Deprecated
    public void process(final PaymentListener listener, final PaymentInfo paymentInfo, final CommunicationChannel communicationProvider) {
        // Starts a separate ProcessAsyncPaymentTask that also receives the caller's channel; no
        // reference to it is kept, so it is not tracked by _task.
        new ProcessAsyncPaymentTask(this, listener, paymentInfo, communicationProvider).execute();
    }

    protected abstract void process(final PaymentInfo paymentInfo);

    @Override
    public abstract void processAsync(final PaymentListener listener, final PaymentInfo paymentInfo);

    public abstract void processAsync(final PaymentListener listener, final PaymentInfo paymentInfo, final CommunicationChannel communicationProvider);

    @Override
    public void updateListener(final PaymentListener listener) {
        // Swaps the static handler so every later event, from any provider instance, reaches the
        // new listener; create throws IllegalArgumentException for a null listener, leaving the
        // old handler in place.
        paymentListenerHandler = PaymentListenerHandler.create(listener);
    }

    @Override
    public void setCredentials(PaymentCredentials credentials) {
        new SetCredentialsTask(this, credentials).execute();
    }

    @Override
    public void getReversals(PaymentListener paymentListener) {
        // The handler is replaced before the services manager starts, so reversal results are
        // delivered to this listener.
        paymentListenerHandler = PaymentListenerHandler.create(paymentListener);
        servicesManager.getReversals();
    }

    @Override
    public void deleteReversal(PaymentListener paymentListener, String ID) {
        paymentListenerHandler = PaymentListenerHandler.create(paymentListener);
        servicesManager.deleteReversal(ID);
    }

    private Handler handler;

    final Object synchObj = new Object();

    private boolean firstTime = true;

    final void executeProcess(final PaymentListener listener, final PaymentInfo paymentInfo)
    {
        // Holding this instance's lock makes setting the handler and starting processAsync one
        // step for concurrent callers on the same provider; the channel argument is always null
        // here.
        synchronized (synchObj) {
            Logging.logw("ENTROU", "_____________________________");
            paymentListenerHandler = PaymentListenerHandler.create(listener);
            processAsync(listener, paymentInfo, null);
        }
    }

    // Reports the mock flag held by MPos, not the mMock value passed to the constructor.
    public static boolean ismMock() {
        return MPos.isMOCK();
    }

    public void processMessageNative(int evt, String json) {
        processMessageNativeJNI(evt, json);
    }

    @Override
    public void processNative(int cmd, int ped, PaymentInfo paymentInfo) {
        try {
            // Both values are stored before the native call so the payment-result event can use
            // them; any exception is logged and swallowed, and the int returned by
            // processNativeJNI is not passed on.
            infoTemp = paymentInfo;
            pedType = ped;
            processNativeJNI(cmd, ped, JsonBuilder.toJsonIgnoreNulls(paymentInfo));
        } catch (Exception e) {
            Logging.log("MPOS", "Error processNative: " + e.getMessage());
        }
    }

    @Override
    public boolean isRooted() {
        try {
            // true asks the native check to include BusyBox detection; any exception yields false.
            return isRootedNative(true);
        } catch (Exception e) {
            Logging.log("MPOS", "Error isRooted: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isRootedWithoutBusyBox() {
        try {
            return isRootedNative(false);
        } catch (Exception e) {
            Logging.log("MPOS", "Error isRootedWithoutBusyBox: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean cancel() {
        try {
            // With a native run in progress the native side is asked to cancel and false is
            // returned, leaving the channel open; otherwise the channel is closed and cleared and
            // true is returned. Any exception is logged and gives false.
            if(runProcessNative){
                cancelProcessNative();
                return false;
            }
            else {
                pedCommProvider.close2();
                Logging.logw("After", "Disconnect");
                pedCommProvider = null;
                runProcessNative = false;
                return true;
            }
        } catch (Exception e) {
            Logging.log("MPOS", "Error cancelProcessNative: " + e.getMessage());
        }
        return false;
    }

    @Override
    public void setDefaultDevice(Device device) {
        try {
            String strDevice = "";
            // A null device stores an empty string, so the key is overwritten rather than removed.
            if(device != null)
                strDevice = JsonBuilder.toJson(device);
            HelperSharedPreferences.putSharedPreferencesString(ApplicationLib.getContext(), DEVICE_DEFAULT_KEY, strDevice);
        } catch (Exception e){
            Logging.logw("Ex setDefaultDevice", e.getMessage());
        }
    }

    @Override
    public Device getDefaultDevice() {
        try {
            // Parses the stored JSON with an empty-string fallback; any exception during reading
            // or parsing is logged and gives null.
            return (Device) JsonBuilder.fromJson(HelperSharedPreferences.getSharedPreferencesString(ApplicationLib.getContext(),DEVICE_DEFAULT_KEY, ""), Device.class);
        }  catch (Exception e) {
            Logging.logw("Ex getDefaultDevice", e.getMessage());
        }
        return null;
    }

    @Override
    public void setPedList(List<Device> list) {
        // A null list clears the stored PEDs and also drops a saved default device whose
        // connection type is WIFI, while a default of any other type is kept. A non-null list is
        // copied, so later changes to the caller's list do not affect pedList.
        if(list == null){
            pedList = new ArrayList<>();
            Device defaultDevice = getDefaultDevice();
            if(defaultDevice != null)
                if(defaultDevice.getConnectionType().equals(ConnectionType.WIFI))
                    setDefaultDevice(null);
        }
        else
            pedList = new ArrayList<>(list);
    }

    @Override
    public List<Device> getDeviceList() {
        // Bluetooth devices are collected before TCP ones; each source is tried separately, so a
        // failure in one is logged and the other still contributes, and both failing yields an
        // empty list.
        TcpConnection tcpCommunicationProvider = (TcpConnection) Connectivity.tcp();
        BluetoothCommunicator btCommunicationProvider = (BluetoothConnection2) Connectivity.bluetooth();

        List<Device> ptemp = new ArrayList<>();

        try {
            ptemp.addAll(btCommunicationProvider.getDevices());
        } catch (Exception e) {
            Logging.logw("Ex getDeviceList", e.getMessage());
        }
        try {
            ptemp.addAll(tcpCommunicationProvider.getDevices());
        } catch (Exception e) {
            Logging.logw("Ex getDeviceList", e.getMessage());
        }

        return ptemp;
    }

    // Implemented in the library loaded by the static block; processNativeJNI receives the payment
    // info as JSON with null fields left out.
    public native void processMessageNativeJNI(int evt, String json);
    public native int processNativeJNI(int cmd, int ped, String json);
    public native void cancelProcessNative();
    public native boolean isRootedNative(boolean check4BusyBox);
    public native void setCredentialsNative(String json);
}

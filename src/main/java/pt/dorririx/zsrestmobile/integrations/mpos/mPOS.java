/*
 * Wraps a SIBS mPOS payment provider for card payments and reconciliation, configured once from
 * the app's default shared preferences when the instance is built. The constructor calls
 * initialize, which builds the provider, credentials and a single Wi-Fi or Bluetooth device, or
 * leaves isEnabled false. payment and reconciliation store the caller's listener in
 * currentListener and hand this object to the provider as the PaymentListener. The SDK callbacks
 * then turn device, card, info and payment events into (group, status, message) updates and one
 * final completion for that listener. getStatusString and getErrorString turn those numbers and
 * SDK error codes into localized text.
 */
package pt.dorririx.zsrestmobile.integrations.mpos;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.integrations.printer.MposReceiptPrint;
import pt.dorririx.zsrestmobile.integrations.printer.Print;
import pt.dorririx.zsrestmobile.integrations.printer.PrinterConfig;

import sibs.pedsdkandroidlib.framework.helpers.Latch;
import sibs.pedsdkandroidlib.framework.helpers.modifiers.RNGUniqueKey;
import sibs.pedsdkandroidlib.framework.payment.PaymentListener;
import sibs.pedsdkandroidlib.framework.payment.PaymentProvider;
import sibs.pedsdkandroidlib.framework.payment.data.MerchantAccount;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentCredentials;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;
import sibs.pedsdkandroidlib.framework.payment.data.QRCodeInfoEvent;
import sibs.pedsdkandroidlib.framework.payment.wrapper.services.model.ReversalInfo;
import sibs.pedsdkandroidlib.framework.ped.Events.BatteryEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.CardEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.DeviceEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.InfoEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.KeyEvent;
import sibs.pedsdkandroidlib.framework.services.communication.model.ConnectionType;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;
import sibs.pedsdkandroidlib.framework.status.ConnectionStatus;
import sibs.pedsdkandroidlib.framework.status.DeviceDiscoveryStatus;
import sibs.pedsdkandroidlib.framework.status.PaymentStatus;
import sibs.pedsdkandroidlib.sdk.MPos;

public class mPOS implements PaymentListener {

    /**
     * The group values are the first argument of onStatusChanged and select the lookup table in
     * getStatusString, so the two must stay in step.
     */
    public final static int GROUP_CONNECTION = 0;
    public final static int GROUP_DEVICE = 1;
    public final static int GROUP_INFO = 2;
    public final static int GROUP_ERROR = 3;
    public final static int GROUP_PAYMENT = 4;

    /**
     * onStatusChanged can fire many times during one operation. onOperationCompleted comes from
     * onComplete, or straight away with (false, null) when the integration is disabled.
     */
    public interface OnMPosOperationListener {
        void onStatusChanged(int operation, int param, String message);

        void onOperationCompleted(boolean success, PaymentResult result);
    }

    /**
     * Set by getInstance on first use and cleared by resetConfiguration. The public constructor
     * can still build instances outside this field.
     */
    private static mPOS mInstance = null;//singleton
    private final Application app;
    /**
     * Only assigned inside initialize when the preference is enabled. payment and reconciliation
     * reach it only while isEnabled is true.
     */
    private PaymentProvider provider;
    /**
     * True only when the preference is on and initialize finished without throwing. Any exception
     * during setup turns it back to false.
     */
    private boolean isEnabled = false;
    private boolean isBillEnabled = false;
    /**
     * Replaced by each payment or reconciliation call and never cleared afterwards. Callbacks
     * arriving after an operation, or during an overlapping one, go to the most recent listener.
     */
    private OnMPosOperationListener currentListener;

    /**
     * Preferences are read here, once. Later settings changes take effect only on a new instance.
     */
    public mPOS(Application app) {
        this.app = app;
        initialize();
    }

    /**
     * The app argument matters only on the first call. Later calls return the existing instance
     * and ignore it.
     */
    public static synchronized mPOS getInstance(Application app) {
        if (mInstance == null)
            mInstance = new mPOS(app);
        return mInstance;
    }

    /**
     * Drops the cached instance so the next getInstance rereads preferences. References already
     * handed out keep the old provider and listener.
     */
    public static synchronized void resetConfiguration() {
        mInstance = null;
    }

    private void log(String tag, String message) {
        Logger.log(tag, message);
    }

    /**
     * The object is serialized with Gson before logging. A String argument, as onError passes,
     * appears as a quoted JSON string.
     */
    private void log(String tag, String message, Object obj) {
        String json = new Gson().toJson(obj);
        log(tag, message + " : " + json);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isBillEnabled() {
        return isBillEnabled;
    }

    /**
     * Reads every setting first, then builds the provider only when enabled, so a malformed
     * numeric setting fails even while disabled. The catch below then forces isEnabled to false.
     */
    private void initialize() {
        try {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());

            isEnabled = pref.getBoolean("prefMPOSEnable", false);
            isBillEnabled = pref.getBoolean("prefMPOSBillEnable", false);
            boolean demo = pref.getBoolean("prefMPOSConnectionDemo", false);
            // Connection type, merchant id and terminal id are stored as strings and parsed here.
            // A non-numeric value throws NumberFormatException, which the outer catch handles by
            // disabling the integration.
            int conn = Integer.parseInt(pref.getString("prefMPOSConnection", "0"));
            int mid = Integer.parseInt(pref.getString("prefMPOSMerchantId", "0"));
            int tid = Integer.parseInt(pref.getString("prefMPOSTerminalId", "0"));
            String aid = pref.getString("prefMPOSAuthId", "");
            String ak = pref.getString("prefMPOSAuthKey", "");
            String address = pref.getString("prefMPOSAddress", "");
            String anyDevice = pref.getString("prefMPOSDevice", "");

            if (isEnabled) {

                // The demo flag chooses the SDK's test provider instead of the live one. Both are
                // built from the same Application.
                provider = demo ? MPos.createProviderTest(app) : MPos.createProviderLive(app);

                provider.setCredentials(PaymentCredentials.create(mid, tid, aid, ak));

                Device d = null;
                List<Device> list = new ArrayList<>();

                // Connection 0 builds a Wi-Fi device from the address, 1 a Bluetooth device from
                // the device preference. Any other value leaves d null, and that null is set as
                // default and added to the list.
                switch (conn) {
                    case 0: {
                        int port = 8000;
                        try {
                            // Splits "host:port". For "pinpad:9000" the port becomes 9000 and the
                            // address "pinpad". With no colon, arrOfStr[1] throws, the port stays
                            // 8000 and the address is unchanged.
                            String[] arrOfStr = address.split(":");
                            port = Integer.parseInt(arrOfStr[1]);
                            // This runs only after the port parsed. For "pinpad:abc" the parse
                            // throws first, so the address keeps the whole string and the port
                            // stays 8000.
                            address = arrOfStr[0];
                        } catch (Exception ex) {
                            Logger.w(ex);
                        }
                        // The same host string is used for all five identity fields of the Wi-Fi
                        // device.
                        d = Device.create(address, address, address, address, address, port);
                        d.setConnectionType(ConnectionType.WIFI);
                        break;
                    }
                    case 1: {
                        // For Bluetooth, the stored device string fills all four identity fields.
                        d = Device.create(anyDevice, anyDevice, anyDevice, anyDevice, true);
                        d.setConnectionType(ConnectionType.BLUETOOTH);
                        break;
                    }
                }
                // The same device is both the provider default and the only entry in its PED list.
                provider.setDefaultDevice(d);
                list.add(d);
                provider.setPedList(list);
            }
        } catch (Exception | Error ex) {
            Logger.w(ex);
            isEnabled = false;
        }
    }

    /**
     * Every if runs in turn with no else, so when a code appears twice the later mapping wins.
     * "10.106.0001" is first set to client_refused, then overwritten with processing_error. A code
     * with no match returns currentMessage unchanged. A null code throws NullPointerException at
     * the first equals call.
     */
    public String getErrorString(String code, String currentMessage) {

        String defaultMessage = currentMessage;

        if (code.equals("10.103.0003"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_invalid);

        if (code.equals("10.108.0015"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_invalid);

        if (code.equals("10.103.0005"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_invalid);

        if (code.equals("10.103.0011"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_invalid);

        if (code.equals("10.103.0006"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_expired);

        if (code.equals("10.103.0007"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_cancelled);

        if (code.equals("10.103.0010"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_blocked);

        if (code.equals("10.103.0008"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_inactive);

        if (code.equals("10.103.0004"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_not_authorized);

        if (code.equals("10.108.0029"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.108.0031"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.103.0017"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_wrong_pin);

        if (code.equals("10.103.0018"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_max_attempts);

        if (code.equals("10.108.032"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_close_period);

        if (code.equals("10.108.0005"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.103.0014"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.103.0009"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_invalid);


        if (code.equals("10.103.0012"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_not_authorized);

        if (code.equals("10.103.0015"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.103.0013"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_invalid);

        if (code.equals("10.108.0006"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_validation_error);

        if (code.equals("10.108.0004"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_sem_acordo);

        if (code.equals("10.108.0010"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_invalid_amount);

        if (code.equals("10.108.0028"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_not_authorized);

        if (code.equals("10.108.0001"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.108.0018"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_cancelled_authorization);

        if (code.equals("10.108.0020"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_amount_exceeded);

        if (code.equals("10.108.0016"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_authorization_expired);

        if (code.equals("10.108.0022"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_amount_below);

        if (code.equals("10.108.0007"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_terminal_not_authorized);

        if (code.equals("10.108.0025"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_invalid_iban);

        if (code.equals("10.108.0033"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_missing_pin);

        if (code.equals("10.103.0016"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_card_expired);

        if (code.equals("10.108.0023"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_duplicate_purchase);

        if (code.equals("10.108.0027"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_only_chip);

        if (code.equals("10.108.0009"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_refund_amount);

        if (code.equals("10.108.0008"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_refund_amount_exceed);

        if (code.equals("10.108.0014"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_refund_amount_invalid);

        if (code.equals("10.108.0021"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_refund_duplicate);

        if (code.equals("10.108.0026"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_refund_amount_dif);

        if (code.equals("10.106.0001"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_client_refused);

        if (code.equals("10.106.0003"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_pending);

        if (code.equals("10.106.0012"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.106.0013"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.106.0014"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.106.0001"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.106.0002"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_mbway_notavailable);

        if (code.equals("10.106.0003"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_phone_email_authorized);

        if (code.equals("10.106.0004"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_phone_email_format);

        if (code.equals("10.106.0006"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_phone_email_not_exists);

        if (code.equals("10.106.0008"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_operation_invalid);

        if (code.equals("10.106.0009"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_processing_error);

        if (code.equals("10.106.0010"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_original_validation);

        if (code.equals("10.106.0015"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_close_period);

        if (code.equals("10.108.0034"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_invalid_password);

        if (code.equals("10.108.0035"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_code_verify);

        if (code.equals("10.108.0036"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_code_verify);

        if (code.equals("10.108.0037"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_attempts_exceeded);

        if (code.equals("10.108.0038"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_attempts_exceeded);

        if (code.equals("10.108.0039"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_verify_data);

        if (code.equals("10.108.0040"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_verify_data);

        if (code.equals("10.108.0041"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_ped_invalid);

        if (code.equals("10.108.0042"))
            defaultMessage = app.getApplicationContext().getString(R.string.error_result_operations_limit);

        return defaultMessage;
    }

    /**
     * Unknown groups, and statuses with no case inside a known group, return currentMessage
     * unchanged. The caller can pass the message from onStatusChanged as the fallback.
     */
    public String getStatusString(int group, int status, String currentMessage) {

        String defaultMessage = currentMessage;

        switch (group) {
            // Statuses here are ConnectionStatus ordinals from
            // OnStartDeviceConnectionStateChanged. Only ordinals 0 to 2 have text.
            case GROUP_CONNECTION:
                if (status == 0)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_connection_0);
                else if (status == 1)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_connection_1);
                else if (status == 2)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_connection_2);
                break;
            // DeviceEvent statuses are matched as single powers of two from 1 to 512. A combined
            // value such as 3 (1 and 2) matches nothing and returns currentMessage.
            case GROUP_DEVICE:
                if (status == 1)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_1);
                else if (status == 2)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_2);
                else if (status == 4)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_4);
                else if (status == 8)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_8);
                else if (status == 16)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_16);
                else if (status == 32)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_32);
                else if (status == 64)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_64);
                else if (status == 128)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_128);
                else if (status == 256)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_256);
                else if (status == 512)
                    defaultMessage = app.getApplicationContext().getString(R.string.status_device_512);
                break;
            case GROUP_INFO:
                // negative values are the card/authorization states sent by this class
                switch (status) {
                    // -1 is sent by onAuthorisationProcessing while authorization runs.
                    case -1: {
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_f1);
                        break;
                    }
                    // -2 and -3 come from OnCardStatusChange for chip and magnetic stripe cards,
                    // and -4 when the card is not present.
                    case -2: {
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_f2);
                        break;
                    }
                    case -3: {
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_f3);
                        break;
                    }
                    case -4: {
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_f4);
                        break;
                    }
                    // Non-negative values are InfoEvent type ordinals forwarded by OnInfo. Only 0
                    // to 3 have text.
                    case 0:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_0);
                        break;
                    case 1:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_1);
                        break;
                    case 2:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_2);
                        break;
                    case 3:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_info_3);
                        break;
                }
                break;
            // Statuses are PaymentStatus ordinals that onComplete forwards only for non-success
            // results. Ordinals 0 to 14 are mapped.
            case GROUP_PAYMENT:
                switch (status) {
                    case 0:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_0);
                        break;
                    case 1:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_1);
                        break;
                    case 2:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_2);
                        break;
                    case 3:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_3);
                        break;
                    case 4:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_4);
                        break;
                    case 5:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_5);
                        break;
                    case 6:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_6);
                        break;
                    case 7:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_7);
                        break;
                    case 8:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_8);
                        break;
                    case 9:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_9);
                        break;
                    case 10:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_10);
                        break;
                    case 11:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_11);
                        break;
                    case 12:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_12);
                        break;
                    case 13:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_13);
                        break;
                    case 14:
                        defaultMessage = app.getApplicationContext().getString(R.string.status_payment_14);
                        break;
                }
                break;
            // Errors ignore status and replace the SDK's text with one generic message. Callers
            // wanting the raw error must use the message from onStatusChanged instead.
            case GROUP_ERROR:
                defaultMessage = app.getApplicationContext().getString(R.string.mpos_error);
                break;
        }

        return defaultMessage;
    }

    /**
     * A local printer device type of -1 means none is configured. That is passed to
     * MposReceiptPrint as the no-printer flag, and the receipt is built from the finished
     * PaymentResult.
     */
    public void printReceipt(FragmentActivity activity, PaymentResult result, Print.PrintListener listener) {

        boolean noPrinter = PrinterConfig.buildLocalPrinter(app.getApplicationContext()).getDeviceType() == -1;

        MposReceiptPrint print = new MposReceiptPrint(activity, result);
        print.print(true, false, 1, noPrinter, listener);
    }

    /**
     * Each purchase gets a new RNGUniqueKey.GetKey(32) key, together with the amount and
     * reference. The result arrives asynchronously through this object's callbacks. When disabled,
     * the listener is answered synchronously with (false, null), and neither currentListener nor
     * provider is touched.
     */
    public void payment(double amount, String ref, OnMPosOperationListener listener) {
        if (isEnabled) {
            currentListener = listener;
            PaymentInfo info = PaymentInfo.buildCardPurchaseInfo(RNGUniqueKey.GetKey(32), amount, ref);
            provider.process(this, info);
        } else
            listener.onOperationCompleted(false, null);
    }

    /**
     * Same flow as payment, but builds reconciliation info with no merchant account. Its outcome
     * also comes back through onComplete.
     */
    public void reconciliation(OnMPosOperationListener listener) {
        if (isEnabled) {
            currentListener = listener;
            PaymentInfo info = PaymentInfo.buildReconciliationInfo(RNGUniqueKey.GetKey(32), MerchantAccount.buildNone());
            provider.process(this, info);
        } else
            listener.onOperationCompleted(false, null);
    }

    /**
     * Chooses the first reader, index 0, both through the latch and as the return value. The null
     * check covers SDK calls that supply no latch.
     */
    @Override
    public int onDeviceSelection(List<String> readers, Latch<Integer> latch) {
        log("MPOS", "onDeviceSelection");
        if (latch != null) latch.set(0);
        return 0;
    }

    /**
     * Selects no device, reporting null through the latch and the return value.
     */
    @Override
    public Device onDeviceFilter(ArrayList<Device> arrayList, Latch<Device> latch) {
        log("MPOS", "onDeviceFilter");
        if (latch != null) latch.set(null);
        return null;
    }

    /**
     * Forwards the enum ordinal as status and its name as the message, which getStatusString maps
     * under GROUP_CONNECTION.
     */
    @Override
    public void OnStartDeviceConnectionStateChanged(ConnectionStatus status) {
        log("MPOS", "OnStartDeviceConnectionStateChanged");

        if (currentListener != null)
            currentListener.onStatusChanged(mPOS.GROUP_CONNECTION, status.ordinal(), status.name());
    }

    /**
     * Logged only. Discovery errors do not reach the listener and do not end the operation.
     */
    @Override
    public void onDeviceDetectionError(DeviceDiscoveryStatus status) {
        log("MPOS", "onDeviceDetectionError");
    }

    /**
     * Battery events are logged without their data and are not forwarded.
     */
    @Override
    public void OnBatteryStatusChange(BatteryEvent event) {
        log("MPOS", "OnBatteryStatusChange");
    }

    /**
     * The raw event.status, a power-of-two code, is forwarded with the event's toString as the
     * fallback message.
     */
    @Override
    public void OnDeviceStatusChange(DeviceEvent event) {
        log("MPOS", "OnDeviceStatusChange", event);

        if (currentListener != null)
            currentListener.onStatusChanged(mPOS.GROUP_DEVICE, event.status, event.toString());
    }

    /**
     * A present card with both chip and magnetic stripe sends two updates, -2 then -3. A present
     * card with neither flag sends nothing. Removal sends -4.
     */
    @Override
    public void OnCardStatusChange(CardEvent event) {
        log("MPOS", "OnCardStatusChange", event);
        if (currentListener != null) {
            if (event.present) {
                if (event.chip)
                    currentListener.onStatusChanged(mPOS.GROUP_INFO, -2, "InsertCardChip");
                if (event.magStripe)
                    currentListener.onStatusChanged(mPOS.GROUP_INFO, -3, "InsertCardMagnetic");
            } else {
                currentListener.onStatusChanged(mPOS.GROUP_INFO, -4, "RemoveCard");
            }
        }
    }

    /**
     * Key presses are only logged and never forwarded.
     */
    @Override
    public void OnKeyStatusChange(KeyEvent event) {
        log("MPOS", "OnKeyStatusChange", event);
    }

    /**
     * Forwards the info type's ordinal and name, matching the non-negative cases of GROUP_INFO.
     */
    @Override
    public void OnInfo(InfoEvent event) {
        log("MPOS", "OnInfo", event);

        if (currentListener != null)
            currentListener.onStatusChanged(mPOS.GROUP_INFO, event.getType().ordinal(), event.getType().name());
    }

    /**
     * On failure the listener first gets a GROUP_PAYMENT status so it can show text, then
     * onOperationCompleted with false. On success only the completion call is made.
     */
    @Override
    public void onComplete(PaymentResult result) {
        log("MPOS", "onComplete", result);
        if (currentListener != null) {

            if (result.status != PaymentStatus.Success)
                currentListener.onStatusChanged(mPOS.GROUP_PAYMENT, result.status.ordinal(), result.status.name());

            currentListener.onOperationCompleted(result.status == PaymentStatus.Success, result);
        }
    }

    /**
     * Reports the error as a status update only. No onOperationCompleted call is made here, so
     * completion still depends on onComplete.
     */
    @Override
    public void onError(String error) {
        log("MPOS", "onError", error);

        if (currentListener != null)
            currentListener.onStatusChanged(mPOS.GROUP_ERROR, 0, error);
    }

    /**
     * Sends the fixed -1 info status so the listener can show an authorizing message.
     */
    @Override
    public void onAuthorisationProcessing() {
        log("MPOS", "onAuthorisationProcessing");

        if (currentListener != null)
            currentListener.onStatusChanged(mPOS.GROUP_INFO, -1, "Authorizing");
    }

    /**
     * Reversal data is ignored beyond the log line.
     */
    @Override
    public void onAllReversals(List<ReversalInfo> list) {
        log("MPOS", "onAllReversals");
    }

    /**
     * The deleted reversal count is not used.
     */
    @Override
    public void onDeleteReversalComplete(int i) {
        log("MPOS", "onDeleteReversalComplete");
    }

    /**
     * QR code events are logged only and do not reach the listener.
     */
    @Override
    public void OnQRCodeInfo(QRCodeInfoEvent event) {
        log("MPOS", "OnQRCodeInfo");
    }

    /**
     * Logged only. No status is forwarded when the user reads the QR code.
     */
    @Override
    public void OnQRCodeReadByUser() {
        log("MPOS", "OnQRCodeReadByUser");
    }
}

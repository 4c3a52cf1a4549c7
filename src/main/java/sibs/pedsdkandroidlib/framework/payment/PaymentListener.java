/*
 * Defines the callbacks a payment client receives for device, card, key, battery, info and QR
 * events, payment results, errors, reversals and device choice. Every method has a default that
 * only logs, so an implementation overrides just the events it needs; PaymentListenerHandler wraps
 * an implementation and decides on which thread each call runs.
 */
package sibs.pedsdkandroidlib.framework.payment;

import java.util.ArrayList;
import java.util.List;

import sibs.pedsdkandroidlib.framework.helpers.Latch;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;
import sibs.pedsdkandroidlib.framework.payment.data.QRCodeInfoEvent;
import sibs.pedsdkandroidlib.framework.payment.wrapper.services.model.ReversalInfo;
import sibs.pedsdkandroidlib.framework.ped.Events.BatteryEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.CardEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.DeviceEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.InfoEvent;
import sibs.pedsdkandroidlib.framework.ped.Events.KeyEvent;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;
import sibs.pedsdkandroidlib.framework.status.ConnectionStatus;
import sibs.pedsdkandroidlib.framework.status.DeviceDiscoveryStatus;
import sibs.pedsdkandroidlib.framework.utils.Logging;

public interface PaymentListener {

    // Card
    default void OnCardStatusChange(CardEvent cardEvent){
        Logging.logw("OnCardStatusChange", "- default -");
    }

    // Device
    default void OnDeviceStatusChange(DeviceEvent deviceEvent){
        Logging.logw("OnDeviceStatusChange", "- default -");
    }

    // Key
    default void OnKeyStatusChange(KeyEvent keyEvent){
        Logging.logw("OnKeyStatusChange", "- default -");
    }

    // Battery
    default void OnBatteryStatusChange(BatteryEvent batteryEvent){
        Logging.logw("OnBatteryStatusChange", "- default -");
    }

    // Info
    default void OnInfo(InfoEvent infoEvent) {
        Logging.logw("OnInfo", "- default -");
    }

    /**
     * When wrapped by PaymentListenerHandler this is called on the thread that dispatches the
     * event, not posted to the main thread; the same holds for OnQRCodeReadByUser, onAllReversals,
     * onDeleteReversalComplete and onAuthorisationProcessing.
     */
    default void OnQRCodeInfo(QRCodeInfoEvent qrCodeInfoEvent){
        Logging.logw("OnQRCodeInfo", "- default -");
    }

    default void OnQRCodeReadByUser()
    {
        Logging.logw("OnQRCodeReadByUser", "- default -");
    }

    default void OnStartDeviceConnectionStateChanged(ConnectionStatus status) {
        Logging.logw("OnStartDeviceConnectionStateChanged", "- default -");
    }

    default void onDeviceDetectionError(DeviceDiscoveryStatus deviceDiscoveryStatus) {
        Logging.logw("onDeviceDetectionError", "- default -");
    }

    /**
     * Receives the payment result, including the CastingError result built when the result JSON
     * cannot be parsed.
     */
    default void onComplete(PaymentResult paymentResult) {
        Logging.logw("onComplete", "- default -");
    }

    default void onError(String error) {
        Logging.logw("onError", "- default -");
    }

    default void onAllReversals(List<ReversalInfo> reversals) {
        Logging.logw("onAllReversals", "- default -");
    }

    default void onDeleteReversalComplete(int result) {
        Logging.logw("onDeleteReversalComplete", "- default -");
    }

    default void onAuthorisationProcessing() {
        Logging.logw("onAuthorisationProcessing", "- default -");
    }

    /**
     * The default returns null immediately and completes the latch with null, so a caller that
     * waits on the latch gets no device instead of blocking.
     */
    default Device onDeviceFilter(ArrayList<Device> deviceList, Latch<Device> latchDeviceSelection){
        Logging.logw("onDeviceFilter", "- default -");
        // The latch may be null here; only a non-null latch is completed, so a direct caller that
        // passes null still gets the return value.
        if (latchDeviceSelection != null) latchDeviceSelection.set(null);
        return null;
    }

    /**
     * The default returns 0, the first device, and completes the latch with the same index.
     */
    default int onDeviceSelection(List<String> deviceList, Latch<Integer> latchDeviceSelection){
        Logging.logw("onDeviceSelection", "- default -");
        if (latchDeviceSelection != null) latchDeviceSelection.set(0);
        return 0;
    }
}

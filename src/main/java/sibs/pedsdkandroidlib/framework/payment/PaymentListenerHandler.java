/*
 * Wraps a client PaymentListener so the SDK can call it from background threads. Most event
 * callbacks are posted to a main-looper Handler, with listener exceptions caught and logged inside
 * the posted task; the QR, reversal and authorisation callbacks instead call the listener directly
 * on the caller's thread. The two device-choice methods post the listener call and then block the
 * caller on a fresh Latch until the listener completes it, returning the chosen device or index.
 */
package sibs.pedsdkandroidlib.framework.payment;

import android.os.Handler;
import android.os.Looper;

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

/***
 * This class is over the PaymentListener to perform operation in the MainThread
 */
public final class PaymentListenerHandler implements PaymentListener {

    /**
     * Never null, because create rejects a null listener before the constructor runs.
     */
    private PaymentListener listener;

    /**
     * Bound to the main looper, so posted callbacks run on the main thread in the order they were
     * posted.
     */
    private Handler handler;

    /**
     * Both latches are replaced at the start of each device-choice call, so these initial
     * instances are never the ones waited on.
     */
    private Latch<Integer> deviceSelectionLatch = new Latch<>();
    private Latch<Device> devicesFilterLatch = new Latch<>();

    public static PaymentListenerHandler create(final PaymentListener listener){
        if(listener == null) throw new IllegalArgumentException("PaymentListener must not be NULL!");
        final Handler handler = new Handler(Looper.getMainLooper());
        return new PaymentListenerHandler(listener, handler);
    }

    private PaymentListenerHandler(PaymentListener listener, Handler handler){
        this.handler = handler;
        this.listener = listener;
    }


    private void runOnUiThread(Runnable action){
        // post returns at once, so the calling thread continues before the listener has run, and a
        // posted event cannot return anything to the caller.
        handler.post(action);
    }

    @Override
    public void OnCardStatusChange(CardEvent cardEvent){
        // The try sits inside the runnable, so an exception from the listener is logged on the
        // main thread and never reaches the looper or the caller.
        runOnUiThread(() -> {
            try {
                listener.OnCardStatusChange(cardEvent);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void OnDeviceStatusChange(DeviceEvent deviceEvent) {
        runOnUiThread(() -> {
            try {
                listener.OnDeviceStatusChange(deviceEvent);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void OnKeyStatusChange(KeyEvent keyEvent) {
        runOnUiThread(() -> {
            try {
                listener.OnKeyStatusChange(keyEvent);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void OnBatteryStatusChange(BatteryEvent batteryEvent) {
        runOnUiThread(() -> {
            try {
                listener.OnBatteryStatusChange(batteryEvent);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void OnInfo(InfoEvent infoEvent) {
        runOnUiThread(() -> {
            try {
                listener.OnInfo(infoEvent);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void OnQRCodeInfo(QRCodeInfoEvent qrCodeInfoEvent) {
            // Not posted: the listener runs on the calling thread before this method returns,
            // which may be a thread other than the main one.
            try {
                listener.OnQRCodeInfo(qrCodeInfoEvent);
            } catch (Exception e) {
                Logging.logw("OnQRCodeInfo=PaymentListener", e.getMessage());
            }
    }

    @Override
    public void OnQRCodeReadByUser() {
        try {
            listener.OnQRCodeReadByUser();
        } catch (Exception e) {
            Logging.logw("OnQRCodeReadByUser=PaymentListener", e.getMessage());
        }
    }


    @Override
    public void onDeviceDetectionError(DeviceDiscoveryStatus deviceDiscoveryStatus) {
        runOnUiThread(() -> {
            try {
                listener.onDeviceDetectionError(deviceDiscoveryStatus);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void OnStartDeviceConnectionStateChanged(ConnectionStatus status) {
        runOnUiThread(() -> {
            try {
                listener.OnStartDeviceConnectionStateChanged(status);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }


    @Override
    public void onComplete(PaymentResult paymentResult) {
        runOnUiThread(() -> {
            try {
                listener.onComplete(paymentResult);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void onError(final String error) {
        runOnUiThread(() -> {
            try {
                listener.onError(error);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
            }
        });
    }

    @Override
    public void onAllReversals(List<ReversalInfo> reversals) {
        // Also called directly, so the listener receives the reversal list on whatever thread
        // delivers it; exceptions are logged with the method name.
        try {
            listener.onAllReversals(reversals);
        }catch (Exception e){
            Logging.logw("onAllReversals=PaymentListener", e.getMessage());
        }
    }

    @Override
    public void onDeleteReversalComplete(int result) {
        try {
            listener.onDeleteReversalComplete(result);
        }catch (Exception e){
            Logging.logw("onDeleteReversalComplete=PaymentListener", e.getMessage());
        }
    }

    @Override
    public void onAuthorisationProcessing() {
        try {
            listener.onAuthorisationProcessing();
        }catch (Exception e){
            Logging.logw("onAuthorisationProcessing=PaymentListener", e.getMessage());
        }
    }

    @Override
    public Device onDeviceFilter(ArrayList<Device> deviceList, Latch<Device> latchDeviceSelection) {

        // A fresh latch per call means a completion left over from an earlier call cannot satisfy
        // this wait.
        this.devicesFilterLatch = new Latch<>();
        this.devicesFilterLatch.reset();
        runOnUiThread(() -> {
            try {
                // The listener must eventually complete the latch it is handed, from any thread,
                // or the get below blocks the calling thread indefinitely; a listener that throws
                // completes it with no device. This must never be
                // called from the main thread, because the posted listener call could then never
                // run.
                listener.onDeviceFilter(deviceList, this.devicesFilterLatch);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
                this.devicesFilterLatch.set(null);
            }
        });

        Device device = null;
        try {
            // Blocks until the listener, or the catch above, completes the latch; an interrupt is
            // logged as a stack trace and leaves device null.
            device = this.devicesFilterLatch.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Only a chosen device's address is logged; null is returned as is.
        if(device != null) Logging.logw("PaymentListener", device.getAddress());

        return device;
    }

    @Override
    public int onDeviceSelection(List<String> deviceList, Latch<Integer> latchDeviceSelection) {
        // Like the filter, this uses a new latch per call, and the latch
        // argument is ignored. The same blocking rule applies: the listener must complete the
        // latch, and the caller must not be on the main thread.
        this.deviceSelectionLatch = new Latch<>();
        this.deviceSelectionLatch.reset();
        runOnUiThread(() -> {
            try {
                listener.onDeviceSelection(deviceList, this.deviceSelectionLatch);
            }catch (Exception e){
                Logging.logw("PaymentListener", e.getMessage());
                this.deviceSelectionLatch.set(-1);
            }
        });

        // -1 is returned if the listener throws or the wait is interrupted.
        int selectedDeviceIndex = -1;
        try {
            // The latch value is unboxed into an int, so the listener must complete it with a
            // non-null index.
            selectedDeviceIndex = this.deviceSelectionLatch.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return selectedDeviceIndex;
    }
}

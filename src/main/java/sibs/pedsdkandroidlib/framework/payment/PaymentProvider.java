/*
 * Declares what a payment backend offers its callers. It runs a payment described by a
 * PaymentInfo, synchronously or asynchronously, with a PaymentListener passed in. It also lists
 * and deletes reversals, sets merchant credentials, keeps a PED device list and a default device,
 * and supports cancelling, either directly or as a Runnable. It can report whether the device is
 * rooted, and it has a native entry point that takes two ints and a PaymentInfo.
 */
package sibs.pedsdkandroidlib.framework.payment;

import java.util.List;

import sibs.pedsdkandroidlib.framework.payment.data.PaymentCredentials;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;

public interface PaymentProvider {

    void process(PaymentListener paymentListener, PaymentInfo paymentInfo);

    @Deprecated
    void process(PaymentListener paymentListener, PaymentInfo paymentInfo, CommunicationChannel cc);

    void processAsync(PaymentListener paymentListener, PaymentInfo paymentInfo);

    void updateListener(PaymentListener paymentListener);

    void getReversals(PaymentListener paymentListener);

    void deleteReversal(PaymentListener paymentListener, String txAppIdCancel);

    void setCredentials(PaymentCredentials paymentCredentials);

    boolean isRooted();

    boolean isRootedWithoutBusyBox();

    void setPedList(List<Device> pedList);

    void setDefaultDevice(Device defaultDevice);

    Device getDefaultDevice();

    List<Device> getDeviceList();

    boolean cancel();

    Runnable cancelAsync();

    void processNative(int pped, int id, PaymentInfo jsonInfo);
}

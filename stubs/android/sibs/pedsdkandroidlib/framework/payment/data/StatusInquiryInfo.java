// Stand-in for sibs.pedsdkandroidlib.framework.payment.data.StatusInquiryInfo, part of the SIBS mPOS
// PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from its use
// in PaymentInfo.buildTransactionStatusInquiry.
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

/** The payment whose status is asked: its id and its original dateTime (an unparsed string). */
public class StatusInquiryInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("dateTime")
    public String dateTime;
}

// Stand-in for the SumUp card-reader SDK class TransactionInfo (not served by any registry; the
// card reader is a device), written from the app's calls: SumUpPaymentsActivity.parsePaymentResponse
// reads it from the checkout result under "tx-info" and compares getStatus() with "SUCCESSFUL".
// SumUpAPI.checkout puts it there.
package com.fenvevo.checkout.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/** What the checkout reports about a transaction: its status (PENDING, SUCCESSFUL, CANCELLED, FAILED). */
public class TransactionInfo implements Parcelable {

    private final String status;

    public TransactionInfo(String status) {
        this.status = status;
    }

    protected TransactionInfo(Parcel in) {
        this.status = in.readString();
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };
}

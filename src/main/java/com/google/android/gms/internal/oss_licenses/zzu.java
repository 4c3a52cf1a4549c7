/*
 * Parcelable.Creator for zzv: createFromParcel passes the parcel and a null second argument to
 * zzv's constructor, and newArray returns an all-null array of the requested length.
 */
package com.google.android.gms.internal.oss_licenses;

import android.os.Parcel;
import android.os.Parcelable;

final class zzu implements Parcelable.Creator<zzv> {
    @Override // android.os.Parcelable.Creator
    public final zzv createFromParcel(Parcel parcel) {
        return new zzv(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final zzv[] newArray(int i) {
        return new zzv[i];
    }
}

/*
 * NavKey carrying one int index; equality and hashing use only that index, so zze(2) equals any
 * other zze(2) and its hashCode is 2.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.navigation3.runtime.NavKey;

public final class zze implements NavKey {
    private final int zza;

    public zze(int index) {
        this.zza = index;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof zze) && this.zza == ((zze) obj).zza;
        }
        return true;
    }

    public final int hashCode() {
        return this.zza;
    }

    public final String toString() {
        int index = this.zza;
        int length = String.valueOf(index).length();
        // Capacity is the index's digit count (sign included) plus the 24 characters of fixed
        // text, so index 12 yields exactly 26 characters and the builder never grows.
        StringBuilder sb = new StringBuilder(length + 24);
        sb.append("LicenseDetailKey(index=");
        sb.append(index);
        sb.append(")");
        return sb.toString();
    }

    public final int zza() {
        return this.zza;
    }
}

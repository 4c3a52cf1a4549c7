/*
 * Singleton zzbf value that prints as "Loading"; equals accepts any zzbe and hashCode is a fixed
 * constant, so all instances compare and hash alike.
 */
package com.google.android.gms.oss.licenses.v2;

public final class zzbe implements zzbf {
    public static final zzbe zza = new zzbe();

    private zzbe() {
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof zzbe);
    }

    public final int hashCode() {
        return -993319161;
    }

    public final String toString() {
        return "Loading";
    }
}

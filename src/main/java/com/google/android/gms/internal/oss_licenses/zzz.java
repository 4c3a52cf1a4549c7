/*
 * Keeps one constant tag string, assigned in the constructor, that subclasses read back through
 * zza().
 */
package com.google.android.gms.internal.oss_licenses;

public class zzz {
    private final String zza;

    protected zzz(String str) {
        this.zza = "tiktok_systrace";
    }

    protected final String zza() {
        return this.zza;
    }
}

/*
 * Static holder for two ColorScheme values and a Typography, with crossed pairing: zza() returns
 * what zzd stored, zzb() returns what zze stored, and zzc() returns zzf's value. Each getter
 * returns null until its setter has run.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;

public final class zzaw {
    private static ColorScheme zzb;
    private static ColorScheme zza;
    private static Typography zzc;

    public static final ColorScheme zza() {
        return zzb;
    }

    public static final ColorScheme zzb() {
        return zza;
    }

    public static final Typography zzc() {
        return zzc;
    }

    public static final void zzd(ColorScheme colorScheme) {
        zzb = colorScheme;
    }

    public static final void zze(ColorScheme colorScheme) {
        zza = colorScheme;
    }

    public static final void zzf(Typography typography) {
        zzc = typography;
    }
}

/*
 * Creates a composable lambda around the zzc singleton once, at class initialization, under key
 * 1786896358 with tracking off. zza() returns that single shared instance on every call.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class zzd {
    public static final int zza;
    private static final Function2<Composer, Integer, Unit> zzb;

    static {
        zza = 0;
        zzb = (Function2) ComposableLambdaKt.composableLambdaInstance(1786896358, false, zzc.zza);
    }

    public static final Function2<Composer, Integer, Unit> zza() {
        return zzb;
    }
}

/*
 * Builds one shared composable lambda from the zza back-arrow singleton during class
 * initialization, under key -1776608877 with tracking off; zza() hands out that same instance
 * every time.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class zzb {
    public static final int zza_2;
    private static final Function2<Composer, Integer, Unit> zzb;

    static {
        zza_2 = 0;
        zzb = (Function2) ComposableLambdaKt.composableLambdaInstance(-1776608877, false, zza.zza);
    }

    public static final Function2<Composer, Integer, Unit> zza() {
        return zzb;
    }
}

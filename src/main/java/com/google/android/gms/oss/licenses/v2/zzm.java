/*
 * Composable top-app-bar content for the license detail screen. When the Compose runtime invokes
 * it with a composer and change flags, it either skips content that has not changed or emits a
 * Material 3 TopAppBar. The bar's title and navigation slots are remembered composable lambdas
 * built from the held license and back callback.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class zzm implements Function2 {
    private final com.google.android.gms.internal.oss_licenses.zzv zza;
    private final Function0 zzb;

    zzm(com.google.android.gms.internal.oss_licenses.zzv license, Function0 onNavigateBack) {
        this.zza = license;
        this.zzb = onNavigateBack;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        int $changed = ((Integer) p1).intValue();
        // When the low two bits of $changed equal 2, no parameter changed, and shouldExecute may
        // let the composer skip this group and reuse its earlier output.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2027192017, $changed, -1, "com.google.android.gms.oss.licenses.v2.LicenseDetailScreen.<anonymous> (LicenseDetailScreen.kt:71)");
            }
            AppBarKt.TopAppBar_gNPyAyM(ComposableLambdaKt.rememberComposableLambda(2104559859, true, new zzk(this.zza), $composer, 54), null, ComposableLambdaKt.rememberComposableLambda(23976181, true, new zzl(this.zzb), $composer, 54), null, 0.0f, null, null, null, null, $composer, 390, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Top-app-bar content of the license list screen. On recomposition it either skips or emits a
 * Material 3 TopAppBar. The title slot is built from the stored title, and the navigation-icon
 * slot comes from zzw wrapping the back callback.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class zzy implements Function2 {
    private final Function0 zzb;
    private final String zza;

    zzy(String title, Function0 onNavigateBack) {
        this.zza = title;
        this.zzb = onNavigateBack;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        int $changed = ((Integer) p1).intValue();
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(911352778, $changed, -1, "com.google.android.gms.oss.licenses.v2.LicenseListScreen.<anonymous> (LicenseListScreen.kt:61)");
            }
            // rememberComposableLambda keys each slot by a fixed number and stores it in the
            // composer, so later passes update the captured title or callback instead of
            // allocating new slot content.
            AppBarKt.TopAppBar_gNPyAyM(ComposableLambdaKt.rememberComposableLambda(1620876422, true, new zzv(this.zza), $composer, 54), null, ComposableLambdaKt.rememberComposableLambda(-453144380, true, new zzw(this.zzb), $composer, 54), null, 0.0f, null, null, null, null, $composer, 390, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}

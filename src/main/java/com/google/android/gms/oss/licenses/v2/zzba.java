/*
 * Composable content that wraps the captured content in MaterialTheme using the captured
 * ColorScheme and Typography.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class zzba implements Function2<Composer, Integer, Unit> {
    private final Function2<? super Composer, ? super Integer, Unit> zzc;
    private final ColorScheme zza;
    private final Typography zzb;

    zzba(ColorScheme colorScheme, Typography typography, Function2<? super Composer, ? super Integer, Unit> content) {
        this.zza = colorScheme;
        this.zzb = typography;
        this.zzc = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Runs unless the low two changed bits equal 2 with the force bit clear. For i = 2 the
        // composer may skip and keep the earlier theme subtree, while i = 3 always runs.
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1848582952, i, -1, "com.google.android.gms.oss.licenses.v2.OssLicensesTheme.<anonymous> (OssLicensesTheme.kt:109)");
        }
        // The defaults mask 2 sets bit 1, so MaterialTheme uses its default shapes for the second
        // parameter instead of the null passed.
        MaterialThemeKt.MaterialTheme(this.zza, null, this.zzb, this.zzc, composer, 0, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}

/*
 * Composable content that captures a title and a navigation flag. On each run that is not skipped,
 * it hands zzbb.zzb a remembered composable lambda built from zzag with those two values.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class zzah implements Function2<Composer, Integer, Unit> {
    private final String zza;
    private final boolean zzb;

    zzah(String title, boolean withNavigation) {
        this.zza = title;
        this.zzb = withNavigation;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        OssLicensesMenuActivity.Companion companion = OssLicensesMenuActivity.Companion;
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(546016281, i, -1, "com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity.onCreate.<anonymous> (OssLicensesMenuActivity.kt:46)");
        }
        boolean withNavigation = this.zzb;
        String title = this.zza;
        // rememberComposableLambda keeps one lambda instance under key -1968053328 across
        // recompositions and swaps in the new zzag block, so the content argument keeps its
        // identity. The defaults mask 3 marks the two leading false arguments as defaulted.
        zzbb.zzb(false, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1968053328, true, new zzag(title, withNavigation), composer, 54), composer, 384, 3);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}

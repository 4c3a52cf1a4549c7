/*
 * Composable navigation-icon slot that shows an icon button with the shared back-arrow content
 * from zzb, tagged for UI tests. Its click runs the captured back action only while the lifecycle
 * is resumed.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.lifecycle.compose.DropUnlessLifecycleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class zzl implements Function2<Composer, Integer, Unit> {
    private final Function0<Unit> zza;

    zzl(Function0<Unit> onNavigateBack) {
        this.zza = onNavigateBack;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(23976181, i, -1, "com.google.android.gms.oss.licenses.v2.LicenseDetailScreen.<anonymous>.<anonymous> (LicenseDetailScreen.kt:74)");
        }
        Function0<Unit> onNavigateBack = this.zza;
        // A new zzj is remembered only on first composition, when the slot holds Empty, or when
        // the back action changes, so the click handler keeps its identity across recompositions.
        boolean changed = composer.changed(onNavigateBack);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new zzj(onNavigateBack);
            composer.updateRememberedValue(rememberedValue);
        }
        // dropUnlessResumed drops clicks that arrive while the lifecycle is below RESUMED. The
        // defaults mask 60 sets bits 2 to 5, so enabled and the three null arguments take
        // IconButton's defaults.
        IconButtonKt.IconButton(DropUnlessLifecycleKt.dropUnlessResumed(null, (Function0) rememberedValue, composer, 0, 1), TestTagKt.testTag(Modifier.Companion, "LicenseDetailNavigationIcon"), false, null, null, null, zzb.zza(), composer, 1572912, 60);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}

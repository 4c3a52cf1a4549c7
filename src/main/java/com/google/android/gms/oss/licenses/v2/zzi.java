/*
 * Recompose callback that re-runs zzn.zzb with the captured text and modifier when Compose
 * restarts this scope.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class zzi implements Function2<Composer, Integer, Unit> {
    private final int zzc;
    private final Modifier zzb;
    private final String zza;

    zzi(String text, Modifier modifier, int changed, int defaults) {
        this.zza = text;
        this.zzb = modifier;
        this.zzc = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // zzc | 1 adds the force bit so the re-run is not skipped; with defaults mask 0, both text
        // and modifier are used as captured.
        zzn.zzb(this.zza, this.zzb, composer, RecomposeScopeImplKt.updateChangedFlags(this.zzc | 1), 0);
    }
}

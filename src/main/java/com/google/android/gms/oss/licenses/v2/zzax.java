/*
 * Recompose callback that re-runs zzbb.zzb with the two captured booleans and the captured content
 * whenever Compose restarts this scope.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class zzax implements Function2<Composer, Integer, Unit> {
    private final int zzd;
    private final Function2<? super Composer, ? super Integer, Unit> zzc;
    private final boolean zza;
    private final boolean zzb;

    zzax(boolean darkTheme, boolean highContrast, Function2<? super Composer, ? super Integer, Unit> content, int changed, int defaults) {
        this.zza = darkTheme;
        this.zzb = highContrast;
        this.zzc = content;
        this.zzd = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The force bit from zzd | 1 keeps the restarted call from being skipped, and
        // updateChangedFlags adapts the saved argument bits for the new call.
        zzbb.zzb(this.zza, this.zzb, this.zzc, composer, RecomposeScopeImplKt.updateChangedFlags(this.zzd | 1), 3);
    }
}

/*
 * Recompose callback that re-runs zzn.zza with the captured index, state and back action when
 * Compose restarts this scope.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class zzh implements Function2<Composer, Integer, Unit> {
    private final int zzd;
    private final int zza;
    private final Function0<Unit> zzc;
    private final zzbk zzb;

    zzh(int index, zzbk state, Function0<Unit> onBack, int changed, int defaults) {
        this.zza = index;
        this.zzb = state;
        this.zzc = onBack;
        this.zzd = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Setting bit 0 of the saved changed flags forces the restarted call to execute, and the
        // defaults mask 0 marks none of the three arguments as defaulted.
        zzn.zza(this.zza, this.zzb, this.zzc, composer, RecomposeScopeImplKt.updateChangedFlags(this.zzd | 1), 0);
    }
}

/*
 * Recompose callback that re-runs zzav.zza with the captured screen, title and detail flag when
 * Compose restarts this scope.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class zzaq implements Function2<Composer, Integer, Unit> {
    private final int zzd;
    private final boolean zzc;
    private final zzbk zza;
    private final String zzb;

    zzaq(zzbk screen, String title, boolean isDetail, int changed, int defaults) {
        this.zza = screen;
        this.zzb = title;
        this.zzc = isDetail;
        this.zzd = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // ORing 1 into the saved changed flags sets the force bit so the restarted call is not
        // skipped, and updateChangedFlags adapts the saved per-argument bits for the new call.
        zzav.zza(this.zza, this.zzb, this.zzc, composer, RecomposeScopeImplKt.updateChangedFlags(this.zzd | 1), 1);
    }
}

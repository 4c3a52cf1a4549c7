package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-runs zzz.zza with the same captured state, title, callbacks and enabled
 * flag whenever Compose replays this scope.
 */
final class zzt implements Function2 {
    private final int zzf;
    private final boolean zze;
    private final Function0 zzc;
    private final Function1 zzd;
    private final String zzb;
    private final zzbk zza;

    zzt(zzbk uiState, String title, Function0 onClick, Function1 onItemClick, boolean enabled, int changedFlags, int i) {
        this.zza = uiState;
        this.zzb = title;
        this.zzc = onClick;
        this.zzd = onItemClick;
        this.zze = enabled;
        this.zzf = changedFlags;
    }

    public final Object invoke(Object p0, Object p1) {
        ((Integer) p1).intValue();
        // The incoming flag argument is ignored. The captured flags are reused with bit 0 set, the
        // same bit that shouldExecute reads as its force argument, and updateChangedFlags adapts
        // them for a restart call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.zzf | 1);
        zzz.zza(this.zza, this.zzb, this.zzc, this.zzd, this.zze, (Composer) p0, changedFlags, 0);
        return Unit.INSTANCE;
    }
}

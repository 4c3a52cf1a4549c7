/*
 * Takes a list index and appends a new zze key for it to the captured SnapshotStateList, which
 * notifies snapshot readers. Nothing is deduplicated, so passing 3 twice adds zze(3) twice.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class zzas implements Function1<Integer, Unit> {
    private final SnapshotStateList zza;

    zzas(SnapshotStateList backStack) {
        this.zza = backStack;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Integer num) {
        int intValue = num.intValue();
        this.zza.add(new zze(intValue));
        return Unit.INSTANCE;
    }
}

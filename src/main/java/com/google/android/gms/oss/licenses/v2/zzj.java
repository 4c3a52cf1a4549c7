/*
 * Forwards each invoke to the wrapped action and returns Unit; zzl remembers one such wrapper per
 * distinct back action.
 */
package com.google.android.gms.oss.licenses.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class zzj implements Function0<Unit> {
    private final Function0<Unit> zza;

    zzj(Function0<Unit> action) {
        this.zza = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.zza.invoke();
        return Unit.INSTANCE;
    }
}

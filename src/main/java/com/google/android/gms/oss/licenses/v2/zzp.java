package com.google.android.gms.oss.licenses.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Binds an index to a one-argument action so a no-argument click callback can report which item
 * was chosen; for example, index 3 calls action.invoke(3).
 */
final class zzp implements Function0 {
    final Function1 zza;
    final int zzb;

    zzp(Function1 action, int index) {
        this.zza = action;
        this.zzb = index;
    }

    public final Object invoke() {
        this.zza.invoke(this.zzb);
        return Unit.INSTANCE;
    }
}

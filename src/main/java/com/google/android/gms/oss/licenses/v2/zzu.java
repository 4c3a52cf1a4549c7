package com.google.android.gms.oss.licenses.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a no-argument callback; invoking the wrapper runs the action and returns Unit.
 */
final class zzu implements Function0 {
    private final Function0 zza;

    zzu(Function0 action) {
        this.zza = action;
    }

    public final Object invoke() {
        this.zza.invoke();
        return Unit.INSTANCE;
    }
}

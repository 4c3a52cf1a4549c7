/*
 * Callback that finishes the captured Activity when invoked and returns Unit; a null Activity
 * makes the call a no-op rather than a NullPointerException.
 */
package com.google.android.gms.oss.licenses.v2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class zzar implements Function0<Unit> {
    private final Activity zza;

    zzar(Activity activity) {
        this.zza = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Activity activity = this.zza;
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Supplier that never yields a Typography: invoking it throws IllegalStateException saying no
 * Typography was provided.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.Typography;

import kotlin.jvm.functions.Function0;

final class zzaz implements Function0<Typography> {
    static final zzaz zza = new zzaz();

    private zzaz() {
    }

    @Override // kotlin.jvm.functions.Function0
    public Typography invoke() {
        int i = zzbb.zza;
        throw new IllegalStateException("No Typography provided!");
    }
}

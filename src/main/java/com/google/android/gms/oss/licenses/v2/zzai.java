/*
 * Singleton fallback that accepts any screen value only to reject it. Invoking it throws
 * IllegalStateException reading "Unknown screen " plus String.valueOf of the value, so null gives
 * "Unknown screen null".
 */
package com.google.android.gms.oss.licenses.v2;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class zzai implements Function1<Object, Unit> {
    public static final zzai zza = new zzai();

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object screen) {
        Objects.toString(screen);
        throw new IllegalStateException("Unknown screen ".concat(String.valueOf(screen)));
    }
}

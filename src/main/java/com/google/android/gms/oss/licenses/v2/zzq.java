package com.google.android.gms.oss.licenses.v2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class zzq implements Function1 {
    final List zza;

    public zzq(List items) {
        this.zza = items;
    }

    /**
     * Reads the list at the numeric argument and returns null. An out-of-range index throws
     * IndexOutOfBoundsException, and a non-Number argument throws ClassCastException.
     */
    public final Object invoke(Object index) {
        this.zza.get(((Number) index).intValue());
        return null;
    }
}

/*
 * Each call returns a new one-entry map that sets a scene key to true: zza uses the detail key and
 * zzb the list key.
 */
package com.google.android.gms.oss.licenses.v2;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class zzac {
    public static final Map<String, Object> zza() {
        return MapsKt.mapOf(TuplesKt.to("ListDetailScene-Detail", true));
    }

    public static final Map<String, Object> zzb() {
        return MapsKt.mapOf(TuplesKt.to("ListDetailScene-List", true));
    }
}

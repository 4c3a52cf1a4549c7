/*
 * Supplier that never yields a ColorScheme: invoking it throws IllegalStateException with a
 * message asking for the content to be wrapped in OssLicensesTheme.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.ColorScheme;

import kotlin.jvm.functions.Function0;

final class zzay implements Function0<ColorScheme> {
    static final zzay zza = new zzay();

    private zzay() {
    }

    @Override // kotlin.jvm.functions.Function0
    public ColorScheme invoke() {
        int i = zzbb.zza;
        throw new IllegalStateException("No ColorScheme provided! Ensure your content is wrapped in OssLicensesTheme.");
    }
}

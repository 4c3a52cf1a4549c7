/*
 * Navigation-icon content of the license list top bar. It remembers a wrapper around the back
 * callback and guards it so clicks only act while the lifecycle is resumed. It then emits an
 * IconButton, tagged for tests, whose icon comes from zzd. Work is skipped when Compose reports
 * that nothing changed.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.lifecycle.compose.DropUnlessLifecycleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class zzw implements Function2 {
    private final Function0 zza;

    zzw(Function0 onNavigateBack) {
        this.zza = onNavigateBack;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        int $changed = ((Integer) p1).intValue();
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-453144380, $changed, -1, "com.google.android.gms.oss.licenses.v2.LicenseListScreen.<anonymous>.<anonymous> (LicenseListScreen.kt:64)");
            }
            Function0 callback = this.zza;
            // The wrapper is rebuilt only when the callback instance changes or nothing is stored
            // yet. Otherwise the stored wrapper is reused, which keeps the click lambda stable
            // across recompositions.
            boolean invalid = $composer.changed((Object) callback);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new zzu(callback);
                $composer.updateRememberedValue(remembered);
            }
            // dropUnlessResumed ignores clicks unless the lifecycle owner is resumed, so a
            // repeated tap during a screen transition does not fire the back action twice.
            Function0<Unit> onClick = DropUnlessLifecycleKt.dropUnlessResumed(null, (Function0) remembered, $composer, 0, 1);
            Modifier modifier = TestTagKt.testTag(Modifier.Companion, "LicenseListNavigationIcon");
            // Reading the static field makes sure zzd is initialized before its icon content is fetched.
            int iconInit = zzd.zza;
            IconButtonKt.IconButton(onClick, modifier, false, null, null, null, zzd.zza(), $composer, 1572912, 60);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}

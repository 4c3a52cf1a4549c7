/*
 * Relays the outcome of a finished Task to the zzr given at construction. Cancellation goes to
 * cancel(false), a result goes to zza, and an exception goes to zzb.
 */
package com.google.android.gms.internal.oss_licenses;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzs implements OnCompleteListener {
    private final zzr zza;

    zzs(zzr licenseLoader) {
        this.zza = licenseLoader;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Hands the task's outcome (cancel, result or error) on to the pending result.
        zzr licenseLoader = this.zza;
        // Checked first because a cancelled Task is not successful and carries no exception, so it
        // would otherwise fall through to the throw below.
        if (task.isCanceled()) {
            licenseLoader.cancel(false);
            return;
        }
        if (task.isSuccessful()) {
            licenseLoader.zza(task.getResult());
            return;
        }
        Exception exception = task.getException();
        if (exception != null) {
            licenseLoader.zzb(exception);
        } else {
            throw new IllegalStateException();
        }
    }
}

/*
 * Runs background work on one shared single-thread executor, then posts an optional follow-up to
 * the main thread. uniqueTask cancels the previous uniqueTask if it is still queued or running,
 * while submitTask just queues. With a single thread, tasks run one at a time in submission order.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {

    private static final String TAG = "TaskExecutor";

    public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static Future<?> cancelableTask;

    public static void uniqueTask(@Nullable final Runnable operation, @Nullable final Runnable postExecute) {
        // A queued task cancelled here never runs; a running one is interrupted, which stops it
        // only if the operation reacts to interrupts.
        if (cancelableTask != null && !cancelableTask.isCancelled() && !cancelableTask.isDone()) {
            cancelableTask.cancel(true);
        }

        cancelableTask = TaskExecutor.EXECUTOR.submit(() -> {
            try {
                // Exceptions from the operation are logged, and the follow-up is still posted.
                if (operation != null) operation.run();
            } catch (Exception e) {
                Logger.w(e);
            }

            if (postExecute != null) {
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(postExecute);
            }
        });
    }

    public static void submitTask(@Nullable final Runnable operation, @Nullable final Runnable postExecute) {
        TaskExecutor.EXECUTOR.execute(() -> {
            try {
                if (operation != null) operation.run();
            } catch (Exception e) {
                Logger.w(e);
            }

            if (postExecute != null) {
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(postExecute);
            }
        });
    }
}

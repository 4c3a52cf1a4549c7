package pt.dorririx.zsrestmobile.helpers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task in the background and hands its result to a callback on the main thread. A task
 * that throws is logged and its callback receives null, so callbacks must handle a null result.
 */
public class AsyncTaskRunner {

    /**
     * Shared by all runners: callers create a runner per task, so a thread per runner would never
     * be released.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Tied to the main looper, so the callback runs on the main thread even when executeAsync is
     * called from a background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public <R> void executeAsync(@NonNull final Callable<R> callable, @NonNull final Callback<R> callback) {
        EXECUTOR.execute(() -> {
            R result = null;
            try {
                // Only Exception is caught. An Error ends the task without posting, and then the
                // callback never runs.
                result = callable.call();
            } catch (Exception e) {
                Logger.w(e);
            }
            final R finalResult = result;
            // Posted on failure too, so every caller hears back once for each task that completes,
            // with null on failure.
            handler.post(() -> callback.onComplete(finalResult));
        });
    }
}

/*
 * Runs a background loop that calls RequestsHandler.processAllRequests and then waits about five
 * seconds, repeating until cancelled, on AsyncTask's thread pool. The shared instance holds at
 * most one task. startSync starts a task only after setCanStart(true) or forceSync, and only when
 * none is running. forceSync also cuts the current wait short. stopSync cancels the task with
 * interruption and clears the reference, so a later start creates a new task.
 */
package pt.dorririx.zsrestmobile.api;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.RequestsHandler;

public class Sync
{
    private static Sync mInstance = null;

    private SynchronizerTask sync = null;
    private boolean canStart = false;

    public static synchronized Sync getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new Sync();
        }
        return mInstance;
    }

    /**
     * If no task exists, it sets canStart to true and starts one, and canStart stays true for
     * later startSync calls. It then sets syncNow so the loop ends its current wait.
     */
    public void forceSync(FragmentActivity context)
    {
        if (sync == null)
        {
            canStart = true;
            startSync(context);
        }
        // sync is non-null here because canStart was just set, or a task already existed.
        sync.syncNow = true;
    }

    public void startSync(FragmentActivity context)
    {
        if (canStart && sync == null)
        {
            Logger.log("Sync", "Sync Task Started!");
            sync = new SynchronizerTask(context);
            sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * cancel(true) interrupts the worker. The InterruptedException ends the wait, and isCancelled
     * then ends the loop.
     */
    public void stopSync()
    {
        if (sync != null)
        {
            Logger.log("Sync", "Sync Task Stopping!");
            sync.cancel(true);
        }
        sync = null;
    }

    public void setCanStart(boolean canStart)
    {
        this.canStart = canStart;
    }

    @SuppressWarnings("CanBeFinal")
    private static class SynchronizerTask extends AsyncTask<Void, Void, Void>
    {
        private final FragmentActivity context;
        private boolean syncNow = false;

        SynchronizerTask(FragmentActivity context)
        {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            while (!isCancelled())
            {
                // Process Requests
                RequestsHandler.processAllRequests(context);

                // go to sleep for 5 sec
                for (int i = 0; i < 500; i++)
                {
                    try
                    {
                        Thread.sleep(10);
                        if (syncNow)
                        {
                            break;
                        }
                    }
                    catch (InterruptedException ignored)
                    {
                        // interrupted: stop waiting
                        break;
                    }
                }
                // Cleared after each wait so the next one runs its full length. A syncNow set
                // during processing ends the next wait after its first sleep.
                syncNow = false;
            }
            return null;
        }
    }
}

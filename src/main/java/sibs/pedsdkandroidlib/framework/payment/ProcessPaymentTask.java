/*
 * Runs provider.executeProcess for one request on AsyncTask's background thread. When it finishes,
 * onPostExecute on the main thread calls notifyAll on the provider's synchObj, so threads waiting
 * on that object can wake, and then writes a log line.
 */
package sibs.pedsdkandroidlib.framework.payment;

import android.os.AsyncTask;

import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.utils.Logging;

class ProcessPaymentTask extends AsyncTask<Void, Void, Void> {

    final AbstractPaymentProvider provider;
    final PaymentListener listener;
    final PaymentInfo info;

    ProcessPaymentTask(AbstractPaymentProvider provider, PaymentListener listener, PaymentInfo info) {
        super();
        this.provider = provider;
        this.listener = listener;
        this.info = info;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This blocks the worker thread until executeProcess returns; onPostExecute does not run
        // before that.
        provider.executeProcess(listener, info);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // This wakes every thread waiting on synchObj, not just one, so each waiter must check
            // for itself whether its own work is done.
            provider.synchObj.notifyAll();
        } catch (Exception ex) {
            // failures to notify are ignored
        }
        Logging.logw("SAIU", "_____________________________");
    }
}

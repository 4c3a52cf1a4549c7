/*
 * Runs an asynchronous payment off the calling thread. It captures the provider, listener, request
 * and communication channel when it is built, then hands them to
 * AbstractPaymentProvider.processAsync from AsyncTask's background thread.
 */
package sibs.pedsdkandroidlib.framework.payment;

import android.os.AsyncTask;

import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;

class ProcessAsyncPaymentTask extends AsyncTask<Void, Void, Void> {

    final AbstractPaymentProvider provider;
    final PaymentListener listener;
    final PaymentInfo info;
    final CommunicationChannel options;

    ProcessAsyncPaymentTask(AbstractPaymentProvider provider, PaymentListener listener, PaymentInfo info, CommunicationChannel opt) {
        super();
        this.provider = provider;
        this.listener = listener;
        this.info = info;
        this.options = opt;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The static handler shared by every AbstractPaymentProvider is replaced here before
        // processAsync runs, so anything that reads that field during the call sees the handler
        // built from this task's listener.
        AbstractPaymentProvider.paymentListenerHandler = PaymentListenerHandler.create(listener);
        provider.processAsync(listener, this.info, this.options);
        return null;
    }
}

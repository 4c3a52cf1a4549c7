/*
 * Sends merchant credentials to the provider's native layer from AsyncTask's background thread.
 * The credentials are turned into a JSON string before the call, and any exception thrown by
 * setCredentialsNative is logged under the MPOS tag and swallowed, so the caller gets no failure
 * signal.
 */
package sibs.pedsdkandroidlib.framework.payment;

import android.os.AsyncTask;

import sibs.pedsdkandroidlib.framework.helpers.JsonBuilder;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentCredentials;
import sibs.pedsdkandroidlib.framework.utils.Logging;

class SetCredentialsTask extends AsyncTask<Void, Void, Void> {

    final AbstractPaymentProvider provider;
    final PaymentCredentials credentials;

    SetCredentialsTask(AbstractPaymentProvider provider, PaymentCredentials credentials) {
        super();
        this.provider = provider;
        this.credentials = credentials;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A null credentials object does not skip the native call: an empty string is passed
        // instead of JSON, and JsonBuilder.toJsonIgnoreNulls leaves unset fields out.
        String jsonData = credentials != null ? JsonBuilder.toJsonIgnoreNulls(credentials) : new String();

        try {
            provider.setCredentialsNative(jsonData);
        } catch (Exception ex) {
            Logging.log("MPOS", "Error setCredentials: " + ex.getMessage());
        }
        return null;
    }
}

/*
 * Asks the payment provider for the pending reversals from a background thread, sending the
 * getReversalRequest code with empty data and returning no result.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.services;

import android.os.AsyncTask;

class GetReversalsTask extends AsyncTask<Void, Void, Void> {
	
	final ServicesManager manager;

	GetReversalsTask(ServicesManager manager) {
		this.manager = manager;
	}

	protected Void sendRequest(Void ... params) {
		
		manager.abstractPaymentProvider.processMessageNative(ServicesType.getReversalRequest, "");
		
		return null;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		return sendRequest(params);
	}
}

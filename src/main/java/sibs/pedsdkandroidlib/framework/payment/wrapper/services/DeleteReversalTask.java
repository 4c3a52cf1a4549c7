/*
 * Sends a delete-reversal request for one transaction off the main thread. The task puts the
 * transaction id into a request object, serializes it to JSON and hands it to the payment
 * provider's processMessageNative. It produces no result of its own.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.services;

import android.os.AsyncTask;

import sibs.pedsdkandroidlib.framework.helpers.JsonBuilder;
import sibs.pedsdkandroidlib.framework.payment.wrapper.services.model.DeleteReversalRequest1;

class DeleteReversalTask extends AsyncTask<Void, Void, Void> {
	
	final ServicesManager manager;
	final String txId;

	DeleteReversalTask(ServicesManager manager, String txId) {
		this.manager = manager;
		this.txId = txId;
	}

	protected Void sendRequest(Void ... params) {
		
		DeleteReversalRequest1 deleteReversalRequest1 = new DeleteReversalRequest1();
		deleteReversalRequest1.txId = txId;

		String data = JsonBuilder.toJsonIgnoreNulls(deleteReversalRequest1);
		// Code 1 from ServicesType tells the provider that the JSON is a delete request.
		manager.abstractPaymentProvider.processMessageNative(ServicesType.deleteReversalRequest, data);
		
		return null;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		return sendRequest(params);
	}
}

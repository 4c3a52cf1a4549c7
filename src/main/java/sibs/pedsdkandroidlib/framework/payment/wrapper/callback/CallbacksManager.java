/*
 * Turns an incoming callback, given as an integer type plus JSON text, into either a listener call
 * or a JSON reply. Reversal lists and delete-reversal results are parsed from the data and passed
 * to the PaymentListenerHandler, and the method then returns an empty string. A connectivity query
 * ignores the data and returns the serialized network state. processMessage stores the given
 * listener on one lazily created shared instance before dispatching, so each call replaces the
 * listener that the previous call left.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.callback;

import sibs.pedsdkandroidlib.framework.helpers.JsonBuilder;
import sibs.pedsdkandroidlib.framework.managers.WebServiceClient;
import sibs.pedsdkandroidlib.framework.payment.PaymentListenerHandler;
import sibs.pedsdkandroidlib.framework.payment.wrapper.callback.model.CheckConnectivityResponseWrapper;
import sibs.pedsdkandroidlib.framework.payment.wrapper.services.model.DeleteReversalResponse1;
import sibs.pedsdkandroidlib.framework.payment.wrapper.services.model.GetReversalsResponse1;

public class CallbacksManager {

	/**
	 * Set by registerListener on every processMessage call and read only inside _processMessage.
	 */
	PaymentListenerHandler paymentListenerHandler;
	static CallbacksManager instance;
	
	CallbacksManager(){}
	
	private String _processMessage(int callbackType, String data)
	{
		String ret = new String();
		
		// Callback types outside 0 to 2 match no case and return the empty string.
		switch (callbackType) 
		{
		case CallbackType.ResponseReversals:
			GetReversalsResponse1 getReversalsResponse1 = (GetReversalsResponse1) JsonBuilder.fromJson(data, GetReversalsResponse1.class);
			paymentListenerHandler.onAllReversals(getReversalsResponse1.getReversalsInfo());
			break;
			
		case CallbackType.ResponseDeleteReversal:
			DeleteReversalResponse1 deleteReversalResponse1 = (DeleteReversalResponse1) JsonBuilder.fromJson(data, DeleteReversalResponse1.class);
			paymentListenerHandler.onDeleteReversalComplete(deleteReversalResponse1.getResultStatus());
			break;

		case CallbackType.CheckConnectivity:
			
			CheckConnectivityResponseWrapper checkConnectivityResponseWrapper = new CheckConnectivityResponseWrapper();
			// Type 2 answers with the current network state from WebServiceClient, serialized
			// under the key haveConnectivity.
			checkConnectivityResponseWrapper.setHaveConnectivity(WebServiceClient.getInstance().isNetworkAvailable());
			ret = JsonBuilder.toJsonIgnoreNulls(checkConnectivityResponseWrapper);
			
			break;
		}
		return ret;
	}

	private static CallbacksManager getInstance()
	{
		if (instance == null)
			instance = new CallbacksManager();
		return instance;
	}
	
	public static String processMessage(PaymentListenerHandler paymentListenerHandler, int callbackType, String data)
	{
		CallbacksManager.getInstance().registerListener(paymentListenerHandler);
		return CallbacksManager.getInstance()._processMessage(callbackType, data);
	}
	
	private void registerListener(PaymentListenerHandler paymentListenerHandler)
	{
		this.paymentListenerHandler = paymentListenerHandler;
	}
	
}

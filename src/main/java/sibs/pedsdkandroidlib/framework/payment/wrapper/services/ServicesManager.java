/*
 * Entry point for reversal requests. Each call builds a fresh AsyncTask, since a task can run only
 * once, and returns at once while the request runs in the background.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.services;

import sibs.pedsdkandroidlib.framework.payment.AbstractPaymentProvider;

public class ServicesManager 
{
	AbstractPaymentProvider abstractPaymentProvider;
	
	public ServicesManager(AbstractPaymentProvider abstractPaymentProvider) {
		this.abstractPaymentProvider = abstractPaymentProvider;
	}

	public void deleteReversal(String txId)
	{
		new DeleteReversalTask(this, txId).execute();
	}

	public void getReversals()
	{
		new GetReversalsTask(this).execute();
	}
}

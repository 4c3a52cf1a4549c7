/*
 * Request codes the reversal tasks pass to processMessageNative: 0 list, 1 delete.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.services;

public class ServicesType 
{
	public static final int getReversalRequest = 0;
	public static final int deleteReversalRequest = 1;
}

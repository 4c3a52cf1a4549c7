/*
 * Two outcome labels for a reversal deletion: OK and NOK.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.services.model;

public enum DeleteReversalEnum 
{
	OK,
	NOK
}

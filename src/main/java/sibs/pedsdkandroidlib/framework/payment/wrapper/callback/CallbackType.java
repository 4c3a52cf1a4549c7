/*
 * Integer codes CallbacksManager switches on: 0 reversal list, 1 delete-reversal result, 2
 * connectivity query.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.callback;

public class CallbackType {

	public static final int ResponseReversals = 0;
	public static final int ResponseDeleteReversal = 1;
	public static final int CheckConnectivity = 2;
}

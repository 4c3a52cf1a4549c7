// Stand-in for sibs.pedsdkandroidlib.framework.payment.wrapper.services.model.DeleteReversalRequest1,
// part of the SIBS mPOS PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN
// pad), written from its use in DeleteReversalTask, which sends it as JSON to the native layer.
package sibs.pedsdkandroidlib.framework.payment.wrapper.services.model;

/** Request to delete the pending reversal of one transaction. */
public class DeleteReversalRequest1 {

	public String txId;
}

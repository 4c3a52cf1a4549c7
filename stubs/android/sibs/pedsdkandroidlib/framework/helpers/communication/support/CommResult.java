// Stand-in for sibs.pedsdkandroidlib.framework.helpers.communication.support.CommResult, part of the
// SIBS mPOS PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written
// from its one use: AbstractPaymentProvider.callbackhost creates one and returns the host's answer
// itself, so nothing of it is read.
package sibs.pedsdkandroidlib.framework.helpers.communication.support;

/** Result of an exchange with the host. */
public class CommResult {
}

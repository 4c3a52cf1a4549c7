// Stand-in for sibs.pedsdkandroidlib.framework.ped.Events.KeyEvent, part of the SIBS mPOS PED SDK
// (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from its uses:
// AbstractPaymentProvider parses it from the native event 8 JSON and PaymentListener.OnKeyStatusChange
// passes it on; mPOS only logs it, so no member of it is read.
package sibs.pedsdkandroidlib.framework.ped.Events;

/** A key pressed on the PED's keypad. */
public class KeyEvent {
}

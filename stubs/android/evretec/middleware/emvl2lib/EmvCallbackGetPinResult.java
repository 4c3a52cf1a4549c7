// Stand-in for evretec.middleware.emvl2lib.EmvCallbackGetPinResult, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Answer to the kernel's EmvCallback.getPin: the PIN entry result code and the PIN block
// (built by EmvL2's callback bridge from the app's GetPinHandler).
package evretec.middleware.emvl2lib;

public class EmvCallbackGetPinResult {
    public int mResult;
    public byte[] mPin;

    public EmvCallbackGetPinResult(int result, byte[] pin) {
        mResult = result;
        mPin = pin;
    }
}

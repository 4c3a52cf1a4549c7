// Stand-in for com.evretec.exception.PINPADException, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Error of the PIN pad: PinPadCommand throws it with the pad's status byte (hex), SafetyPed and
// PinKeyboardUtil with the constants below ({code, message}, as SDKException), Ped with its own.
// EmvL2 and EMVL2 catch it around PIN and DUKPT encryption.
package com.evretec.exception;

public class PINPADException extends Exception {

    public static final String[] PINPAD_CODE_OK = {"00", "Success"};
    public static final String[] PINPAD_CODE_ERR_PARAM_ERROR = {"F1", "PIN pad: parameter error"};
    public static final String[] PINPAD_CODE_ERR_PARAM_NO_INIT = {"F2", "PIN pad: not initialised"};
    public static final String[] PINPAD_CODE_ERR_KEYIDX_INVALID = {"F3", "PIN pad: invalid key index"};
    public static final String[] PINPAD_CODE_ERR_PAN_ERROR = {"F4", "PIN pad: PAN error"};
    public static final String[] PINPAD_CODE_ERR_OTHER = {"FF", "PIN pad: other error"};

    private final String errCode;

    /** From one of the constants above. */
    public PINPADException(String[] codeAndMessage) {
        super(codeAndMessage[1]);
        this.errCode = codeAndMessage[0];
    }

    /** From the PIN pad's status code. */
    public PINPADException(String errCode) {
        super(errCode);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}

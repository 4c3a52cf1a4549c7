// Stand-in for com.evretec.exception.SDKException, part of the Smart-POS device SDK the tree
// carries (com.evretec; not served by any registry), written from the calls of its command,
// controller and device classes: each constant is {code, message}; terminal response codes are
// the two-character codes of the terminal's replies (RespResult.getRespCode()).
package com.evretec.exception;

/** A device command failed; getErrCode() is the terminal's or the SDK's code. */
public class SDKException extends Exception {

    /** Replies of the terminal. */
    public static final String[] TERMINAL_CMD_RSP_CODE_OK = {"00", "Success"};
    public static final String[] TERMINAL_CMD_RSP_CODE_ERR_PARAM = {"01", "Terminal: parameter error"};
    public static final String[] TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT = {"02", "Terminal: timeout"};
    public static final String[] TERMINAL_CMD_RSP_CODE_ERR_OTHER = {"FF", "Terminal: other error"};

    /** Errors found by the SDK. */
    public static final String[] SDK_CMD_ERROR_PARAM = {"E0", "Parameter error"};
    public static final String[] SDK_CMD_TERMINAL_RESULT = {"E1", "Unexpected terminal result"};

    /** Errors of the link to the terminal. */
    public static final String[] COMMUNICATE_ERROR_IO_ERROR = {"C0", "Communication I/O error"};
    public static final String[] COMMUNICATE_ERROR_TIMEOUT = {"C1", "Communication timeout"};
    public static final String[] COMMUNICATE_ERROR_OTHER = {"C2", "Communication error"};
    public static final String[] COMMUNICATE_ERROR_BACK_CMD_ERROR = {"C3", "Reply to another command"};
    public static final String[] COMMUNICATE_ERROR_LRC_ERROR = {"C4", "Reply LRC error"};
    public static final String[] COMMUNICATE_ERROR_ETX_ERROR = {"C5", "Reply ETX error"};
    public static final String[] COMMUNICATE_ERROR_STX_ERROR = {"C6", "Reply STX error"};
    public static final String[] COMMUNICATE_ERROR_STOP = {"C7", "Communication stopped"};
    public static final String[] COMMUNICATE_ERR_IMG_WIDTH = {"C8", "Image too wide"};

    private final String errCode;

    /** From one of the constants above. */
    public SDKException(String[] codeAndMessage) {
        super(codeAndMessage[1]);
        this.errCode = codeAndMessage[0];
    }

    /** From a code (e.g. a terminal's reply code) or a message. */
    public SDKException(String errCode) {
        super(errCode);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}

/*
 * Declares the integer result codes that pinpad operations report, as plain constants with no
 * behaviour of their own beyond what BaseError supplies. Many codes come in pairs where the _NEG
 * (or _ENG, or __NEG) constant is the exact negation of its positive partner, so a caller matching
 * a result has to check whichever sign the reporting path uses. Hex literals whose top bit is set,
 * as in the HSM group, are negative Java ints (0xFFFFB1A7 is -20057), while the 0x0000FF0x input
 * group stays positive (0x0000FF01 is 65281).
 */
package com.brirara.apiservice.aidl.pinpad;

import com.brirara.apiservice.aidl.BaseError;

public class PinpadError extends BaseError {

    /**
     * These hex literals are ordinary small ints: 0x0001 is 1 and 0x0002 is 2, well below the
     * decimal block that starts at 32.
     */
    public static final int ERROR_OTHERERR = 0x0001;

    public static final int ERROR_OPEN = 0x0002;

    public static final int ERROR_NO_SUCH_PINPAD = 32;
    public static final int ERROR_INVALID_ARGUMENT = 33;
    /**
     * Equals -ERROR_INVALID_ARGUMENT; the same positive and negative pairing repeats below for
     * timeout, unsupported function, no such key, bad status and the later paired codes.
     */
    public static final int ERROR_INVALID_ARGUMENT_NEG = -33;
    public static final int ERROR_NO_ENOUGH_SPACE = 34;
    public static final int ERROR_TIMEOUT = 35;
    public static final int ERROR_TIMEOUT_NEG = -35;
    public static final int ERROR_COMM_ERR = 36;
    public static final int ERROR_UNSUPPORTED_FUNC = 37;
    public static final int ERROR_UNSUPPORTED_FUNC_NEG = -37;
    public static final int ERROR_BUSY = 38;
    public static final int ERROR_NO_SUCH_KEY = 39;
    public static final int ERROR_NO_SUCH_KEY_NEG = -39;
    public static final int ERROR_FAIL_TO_AUTH = 41;
    public static final int ERROR_CANCELLED_BY_USER = 42;
    public static final int ERROR_NO_PIN_ENTERED = 43;
    public static final int ERROR_DUKPT_COUNTER_OVERFLOW = 44;
    public static final int ERROR_REOPEN_PINPAD = 45;
    public static final int ERROR_BAD_STATUS = 46;
    public static final int ERROR_BAD_STATUS_NEG = -46;

    public static final int ERROR_BAD_KEY_USAGE = 47;
    public static final int ERROR_BAD_KEY_USAGE_NEG = -47;
    public static final int ERROR_BAD_MODE_OF_KEY_USE = 48;
    public static final int ERROR_BAD_MODE_OF_KEY_USE_NEG = -48;
    public static final int ERROR_INVALID_KEY_HANDLE = 49;
    public static final int ERROR_INVALID_KEY_HANDLE_NEG = -49;
    public static final int ERROR_NO_SUCH_KAP = 50;
    public static final int ERROR_KAP_ALREADY_EXIST = 51;
    public static final int ERROR_KEY_USAGE_AND_MODE_OF_USE_NOT_MATCH = 52;
    public static final int ERROR_ARGUMENT_CONFLICT = 52;
    public static final int ERROR_REFER_TO_KEY_OUTSIDE_KAP = 54;
    /**
     * Value 27 falls below the block from 32 upward that surrounds it, so a check on that block
     * alone does not cover it.
     */
    public static final int ERROR_ABOLISH = 27;
    public static final int ERROR_PERMISSION_DENY = 62;
    public static final int ERROR_ACCESSING_KAP_DENY = 63;
    /**
     * A separate, much larger code next to ERROR_ACCESSING_KAP_DENY (63); comparing a result only
     * against 63 does not match this value.
     */
    public static final int ERROR_ACCESSING_KAP_DENY_2 = 0x41010C;
    public static final int ERROR_WRONG_KAP_MODE = 64;
    /**
     * service died
     */
    public static final int ERROR_SERVICE_DIED = 92;
    public static final int ERROR_UNEXPECTED_NULLPTR = 105;
    /**
     * The double underscore is part of the name as declared; the value is
     * -ERROR_UNEXPECTED_NULLPTR, as ERROR_KEY_STRENGTH_ILLEGAL__NEG is
     * -ERROR_KEY_STRENGTH_ILLEGAL.
     */
    public static final int ERROR_UNEXPECTED_NULLPTR__NEG = -105;
    public static final int ERROR_DISABLED_FUNC = 102;
    public static final int ERROR_DISABLED_FUNC_NEG = -102;

    /**
     * non-consistent PIN returned
     */
    public static final int ERROR_NON_CONSISTENT_PIN = 501;
    /**
     * this kind of pin block is unsafe
     */
    public static final int ERROR_WEAK_PIN_BLOCK = 500;

    /**
     * consistent PIN returned
     */
    public static final int ERROR_CONSISTENT_PIN = 502;
    /**
     * Stop modify PIN without CMD ok
     */
    public static final int ERROR_STOP_CHANGE_PIN = 505;
    /**
     * 139 is paired with -139 on the next line, in the same pattern as the other _NEG constants.
     */
    public static final int ERROR_PARAM = 139;
    public static final int ERROR_PARAM_NEG = -139;
    public static final int ERROR_KEY_STRENGTH_ILLEGAL = 108;
    public static final int ERROR_KEY_STRENGTH_ILLEGAL__NEG = -108;
    public static final int ERROR_UNEXPECTED_KEY_ALGORITHM = 109;
    /**
     * 0x80 is 128 in decimal.
     */
    public static final int ERROR_NOT_CERT = 0x80;
    /**
     * weak key
     */
    public static final int ERROR_CHECK_KEY_WEAKNESS_WEAK_KEY = -21000;
    /**
     * semi-weak key
     */
    public static final int ERROR_CHECK_KEY_WEAKNESS_SEMI_WEAK_KEY = -21001;
    /**
     * possibly weak key
     */
    public static final int ERROR_CHECK_KEY_WEAKNESS_POSSIBLY_WEAK_KEY = -21002;
    /**
     * bad key len
     */
    public static final int ERROR_CHECK_KEY_WEAKNESS_BAD_KEY_LEN = -21003;
    /**
     * unexpected null pointer
     */
    public static final int ERROR_CHECK_KEY_WEAKNESS_UNEXPECTED_NULL_PTR = -21004;
    /**
     * bad key bundle
     */
    public static final int ERROR_CHECK_KEY_WEAKNESS_BAD_KEY_BUNDLE = -21005;


    /**
     * dukpt pin entry too frequently
     */
    public static final int ERROR_PIN_ENTRY_TOO_FREQUENTLY = 72;
    /**
     * Negation of ERROR_PIN_ENTRY_TOO_FREQUENTLY, so -72.
     */
    public static final int ERROR_PIN_ENTRY_TOO_FREQUENTLY_NEG = -72;

    /**
     * dukpt has not inited
     */
    public static final int ERROR_DUKPT_NOT_INITED = 73;

    /**
     * incompatible key system
     */
    public static final int ERROR_INCOMPATIBLE_KEY_SYSTEM = 74;

    /**
     * encrypted key format is too simple
     */
    public static final int ERROR_ENC_KEY_FMT_TOO_SIMPLE = 75;

    /**
     * same key value detected
     */
    public static final int ERROR_SAME_KEY_VALUE_DETECTED = 76;

    /**
     * key bundle error
     */
    public static final int ERROR_KEYBUNDLE_ERR = 77;

    /**
     * magnetic track data encrypted too frequently
     */
    public static final int ERROR_ENCRYPT_MAG_TRACK_TOO_FREQUENTLY = 78;

    /**
     * kcv error
     */
    public static final int ERROR_KCV = 85;

    /**
     * KSN needed to increase
     */
    public static final int ERR_DUKPT_KSN_NEED_INC = 0x0050;


    //Hsm Error
    /**
     * MAC值比对不一致
     */
    public static final int HSM_ERROR_MAC_VALUE_NOT_MATCH = 0xFFFFB1A7;
    /**
     * 返回的PIN BLOCK长度不是8的倍数
     */
    public static final int HSM_ERROR_UNEXPECTED_PIN_BLOCK_SIZE = 0xFFFFB189;
    /**
     * PIN BLOCK格式错误
     */
    public static final int HSM_ERROR_UNEXCEPTED_PIN_BLOCK_FORMAT = 0xFFFFB188;
    /**
     * 卡号长度不符合预期
     */
    public static final int HSM_ERROR_UNEXCEPTED_PAN_LENGTH = 0xFFFFB186;

    //Input Error
    /**
     * 键盘按键超时
     */
    public static final int ERROR_INPUT_TIMEOUT = 0x0000FF01;
    /**
     * 键盘设备通信错误
     */
    public static final int ERROR_INPUT_COMM_ERR = 0x0000FF02;
    /**
     * 键盘设备未知错误
     */
    public static final int ERROR_INPUT_UNKNOWN = 0x0000FF03;


    /**
     * 183 and its negation -183 form the same kind of pair as the _NEG constants; the _ENG suffix
     * stands as written.
     */
    public static final int ERROR_UNALLOCATED_KEY_SLOT = 183;
    public static final int ERROR_UNALLOCATED_KEY_SLOT_ENG = -183;
    public static final int ERROR_KEY_USECOUNTER_OVERFLOW = 178;
    public static final int ERROR_UKPT_NOT_INITED = 180;
    public static final int ERROR_UKPT_COUNTER_OVERFLOW = 181;

    /**
     * Declared only as a negative value, with no positive partner.
     */
    public static final int ERROR_WRONG_CONFIGURATION = -192;

    /**
     * 185 is paired with -185 on the next line.
     */
    public static final int ERROR_KEY_USECOUNTER_ALREADY_SET = 185;
    public static final int ERROR_KEY_USECOUNTER_ALREADY_SET_ENG = -185;

    public static final int ERROR_UKPT_TXN_COUNTER_NEED_INC = 182;

    /**
     * Bind ok ,but server return error
     */
    public static final int ERROR_BIND_FAIL = 503;

    /**
     * 504 sits among the 500 to 505 codes, between ERROR_BIND_FAIL (503) and ERROR_STOP_CHANGE_PIN
     * (505).
     */
    public static final int ERROR_INNER_STEP_EXCEPTION = 504;

}

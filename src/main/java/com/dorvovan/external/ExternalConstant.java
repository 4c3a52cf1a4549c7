/*
 * Byte codes for two framings: the STX/ETX frame handled by ElectronicSignComm and
 * ElectronicSignFrameData, and the SOH/ETX/EOT frame whose frame ids and commands feed
 * ExternalFrameData's checksum. The class also holds three int index bases. Several names share a
 * value: 0x03, 0x04, 0x41, 0x42 and 0xA0 each appear twice. A byte therefore maps to one name only
 * within its own frame kind and command.
 */
package com.dorvovan.external;

public class ExternalConstant {
    //SOH、ETX、EOT
    public static final byte FRAMEID_SOH = 0x01;
    public static final byte FRAMEID_ETX = 0x03;
    public static final byte FRAMEID_EOT = 0x04;

    public static final byte FRAME_STX = 0x02;
    public static final byte FRAME_ETX = 0x03;
    /**
     * Each reply code here is its command code plus 0x10 (0xA0 to 0xB0, 0xD0 to 0xE0);
     * dealFrameData's cmdRecv must equal the reply byte exactly.
     */
    public static final byte FRAME_CMD_SHAKE = (byte)0xA0;
    public static final byte FRAME_RESP_SHAKE = (byte)0xB0;
    public static final byte FRAME_CMD_LAST_RESULT = (byte)0xA1;
    public static final byte FRAME_RESP_LAST_RESULT = (byte)0xB1;
    public static final byte FRAME_CMD_INIT = (byte)0xD0;
    public static final byte FRAME_RESP_INIT = (byte)0xE0;

    public static final byte FRAME_CMD_SIGN_REQ = (byte)0xA2;
    public static final byte FRAME_RESP_SIGN_REQ = (byte)0xB2;
    public static final byte FRAME_CMD_SIGN_FINISH = (byte)0xA3;
    public static final byte FRAME_RESP_SIGN_FINISH = (byte)0xB3;
    /**
     * When the listener variant of dealFrameData receives this command byte instead of the
     * expected reply, it reports -6.
     */
    public static final byte FRAME_ERR_SIGN_REQ = (byte)0xC2;

    /**
     * Among these ids, ExternalFrameData.getSum handles only FRAMEID_KEY_ORDER differently.
     */
    public static final byte FRAMEID_ORDER = 0x11;
    public static final byte FRAMEID_TEXT = 0x10;
    public static final byte FRAMEID_KEY_ORDER = 0x13;
    public static final byte FRAMEID_KEY_TEXT = 0x12;
    public static final byte FRAMEID_EXT_TEXT = 0x14;
    public static final byte FRAMEID_KEY_EXTTEXT = 0x15;

    /***
     * 指令
     */
    public static final byte CMD_GET_DEVICE_INFO = (byte)0xAF;

    public static final byte CMD_SEND_RANDOM = (byte)0x8B;

    public static final byte CMD_TRADE_AMOUNT = (byte)0x8A;

    public static final byte CMD_CANCEL = (byte)0x8C;

    public static final byte CMD_PIN_MODE = (byte)0xE9;

    public static final byte CMD_UPDATE_TK = (byte)0xBD;

    public static final byte CMD_UPDATE_MK = (byte)0xFB;

    public static final byte CMD_UPDATE_MK_MODE = (byte)0xEE;

    public static final byte CMD_FLUSH_WK = (byte)0xF8;

    public static final byte CMD_ENCRYPT_DES = (byte)0xFA;

    public static final byte CMD_ENCRYPT_DES_ECB = (byte)0xCC;

    public static final byte CMD_CHECK_WK = (byte)0xF2;

    public static final byte CMD_DECRYPT_WK = (byte)0xF9;

    //-----------------------------------------扩展命令----------------------------------
    public static final byte CMD_EXTEND_DISPLAY = (byte)0xA0;

    public static final byte CMD_EXTEND_ACTIVE = 0x41;

    public static final byte CMD_EXTEND_GET_SN = 0x04;

    public static final byte CMD_EXTEND_POWERON = 0x40;

    public static final byte CMD_EXTEND_POWEROFF = 0x43;

    /**
     * Plain int values rather than byte codes, unlike the rest of the class.
     */
    public static final int BASE_3DES_MK_INDEX = 103;

    public static final int BASE_3DES_WK_INDEX = 54;

    public static final byte CMD_UPDATE_MK_OPERATE = 0x20;

    public static final byte CMD_EXTEND_WK_OPERATE = 0x21;

    public static final byte CMD_EXTEND_EXCHANGE = 0x42;

    public static final byte CMD_EXTEND_DB = (byte)0xDB;

    public static final byte CMD_EXTEND_DC = (byte)0xDC;

    /**
     * The only command for which ExternalFrameData adds extCmd, plus one, to its checksum.
     */
    public static final byte CMD_EXTEND_DD = (byte)0xDD;

    public static final byte CMD_EXTEND_DES_ENCRYPT = 0x41;

    public static final byte CMD_EXTEND_DES_DECRYPT = 0x42;

    public static final int BASE_DES_WK_INDEX = 160;
}

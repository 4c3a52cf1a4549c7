/*
 * Wraps pin pad operations (PIN block and track encryption, MAC calculation, key loading and
 * derivation, random numbers, serial and status queries) as request/response commands sent through
 * the shared Transfer channel. Each method packs a parameter array of fixed header bytes followed
 * by fields that carry a two-byte length prefix, using BaseCommand helpers that return the next
 * write offset. Every command uses class byte 26 with its own instruction byte. Most methods first
 * compare the transport response code with the OK code and then read the first response parameter
 * as a status byte, where 0 means success. computeMac, encryptTrackData and generateMacWithKey ask
 * TerminalCommand for the model before packing, so that model decides the IV block size.
 */
package com.evretec.command.pinpad;

import com.evretec.command.BaseCommand;
import com.evretec.command.Transfer;
import com.evretec.command.CommandResponse;
import com.evretec.command.terminal.ModelInfo;
import com.evretec.command.terminal.TerminalCommand;
import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.ped.MACResult;
import com.evretec.utils.LengthUtil;
import com.evretec.utils.StringUtil;

import java.util.Arrays;

/**
 * Holds no state besides the shared instance, so every method's result depends only on its
 * arguments, the terminal reply and, for the IV-sized commands, the model info.
 */
public class PinPadCommand extends BaseCommand {
    private static PinPadCommand pinPadCmd = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PinPadCommand getInstance() {
        if (pinPadCmd == null) {
            pinPadCmd = new PinPadCommand();
        }
        return pinPadCmd;
    }

    /**
     * Sends a PIN block encryption request: three key/algorithm bytes, the length-prefixed
     * panBlock, the block format byte, then the length-prefixed panBlock2. It returns the
     * encrypted block taken from the reply after its status byte.
     */
    public byte[] encryptPinData(byte keyType, byte keyID, byte algorithm, byte blockFormat, byte[] panBlock, byte[] panBlock2) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 5};
        if (panBlock == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // Sized as 3 header bytes plus 2 length bytes plus panBlock, 1 format byte, then 2 length
        // bytes plus panBlock2. A null panBlock2 still reserves its two length bytes, so with a
        // 10-byte panBlock the array is 7 + 10 + 0 + 1 = 18 bytes.
        byte[] params = new byte[(7 + panBlock.length + (panBlock2 == null ? 0 : panBlock2.length) + 1)];
        params[0] = keyType;
        params[1] = keyID;
        params[2] = algorithm;
        // The returned offset points just past the prefixed panBlock, so blockFormat lands right
        // after it and the second block follows at offset + 1.
        int offset = appendLLVARBuffer(params, 3, panBlock);
        params[offset] = blockFormat;
        appendLLVARBuffer(params, offset + 1, panBlock2);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, params, 10000, 0);
        // A non-OK transport code is raised as SDKException carrying that code, while an OK code
        // still needs a status byte of 0 before the reply payload is used.
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] paramBytes = response.getParams();
            if (paramBytes[0] == 0) {
                byte[] respData;
                // Key types 17, 18 and 19 produce a 16-byte result and all others 8 bytes. The
                // reply must hold the status byte plus that many bytes, so at least 17 or 9 bytes;
                // otherwise SDK_CMD_TERMINAL_RESULT is thrown.
                if (keyType == 17 || keyType == 18 || keyType == 19) {
                    if (paramBytes.length < 17) {
                        throw new SDKException(SDKException.SDK_CMD_TERMINAL_RESULT);
                    }
                    respData = new byte[16];
                } else if (paramBytes.length < 9) {
                    throw new SDKException(SDKException.SDK_CMD_TERMINAL_RESULT);
                } else {
                    respData = new byte[8];
                }
                System.arraycopy(paramBytes, 1, respData, 0, respData.length);
                return respData;
            }
            // A non-zero status is reported as a PINPADException whose message is that single byte
            // as a hex string.
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{paramBytes[0]}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Asks the pin pad for a MAC over msgData. It packs key type, key id, algorithm, a 1/0 flag
     * for isDownLoadKey, the MAC mode, the length-prefixed message and the length-prefixed
     * encryptData.
     */
    public byte[] calcDataMac(byte keyType, byte keyID, byte algorithm, boolean isDownLoadKey, int macMode, byte[] msgData, byte[] encryptData) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 2};
        if (msgData == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte[] lengthBuf = new byte[2];
        // The 9 fixed bytes are the 5 header bytes plus two 2-byte length prefixes; encryptData
        // adds nothing when null but its prefix is still reserved.
        byte[] params = new byte[(9 + msgData.length + (encryptData == null ? 0 : encryptData.length))];
        params[0] = keyType;
        params[1] = keyID;
        params[2] = algorithm;
        params[3] = (byte) (isDownLoadKey ? 1 : 0);
        params[4] = (byte) macMode;
        // Writes the message length prefix by hand at offsets 5 and 6, which is the same layout
        // the append helper produces for the later field.
        lengthBuf = LengthUtil.len2LLVAR(msgData.length);
        params[5] = lengthBuf[0];
        params[6] = lengthBuf[1];
        System.arraycopy(msgData, 0, params, 7, msgData.length);
        appendLLVARBuffer(params, 7 + msgData.length, encryptData);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, params, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] paramBytes = response.getParams();
            if (paramBytes[0] == 0) {
                byte[] calcData;
                // Mode 3 returns a 16-byte MAC and other modes return 8 bytes, each checked
                // against the reply length the same way as in encryptPinData.
                if (macMode == 3) {
                    if (paramBytes.length < 17) {
                        throw new SDKException(SDKException.SDK_CMD_TERMINAL_RESULT);
                    }
                    calcData = new byte[16];
                } else if (paramBytes.length < 9) {
                    throw new SDKException(SDKException.SDK_CMD_TERMINAL_RESULT);
                } else {
                    calcData = new byte[8];
                }
                System.arraycopy(paramBytes, 1, calcData, 0, calcData.length);
                return calcData;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{paramBytes[0]}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Computes a MAC on zero-padded data and returns it hex-encoded inside a MACResult. The
     * request holds the key and algorithm bytes, the prefixed padded data, a fixed IV block, the
     * padding type, the prefixed diverge element and a trailing keyType byte.
     */
    public MACResult computeMac(byte secretkeyType, byte secretKeyIndex, byte encryptType, byte macAlgorithm, byte[] macData, byte[] IV, byte paddingType, byte[] keyDivergeElement, byte keyType) throws SDKException, PINPADException {
        if (macData == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // pad the MAC data up to a multiple of 8 bytes
        int macDataLen = macData.length;
        // For 13 bytes of data, n is 5, so the length grows by 3 to 16. Data of 16 bytes or of 0
        // bytes is left at its length. The extra bytes stay zero because buf is a fresh array.
        int n = macDataLen % 8;
        if (n != 0) {
            macDataLen += 8 - n;
        }
        byte[] buf = new byte[macDataLen];
        System.arraycopy(macData, 0, buf, 0, macData.length);
        int keyElementLen = keyDivergeElement == null ? 0 : keyDivergeElement.length;
        // 17 + 1 covers 4 header bytes, 2 length bytes, an 8-byte IV, 1 padding byte, 2 length
        // bytes for the diverge element and the final keyType byte.
        byte[] pedbuf1 = new byte[(buf.length + 17 + keyElementLen + 1)];
        byte[] IVBlock = null;
        TerminalCommand TermianlCmd = TerminalCommand.getInstance();
        ModelInfo model = TermianlCmd.getModelInfo();
        // these models take a 16-byte IV block instead of 8 bytes
        if (((model.getType() == 1) && (model.getVersion() > 122)) || model.getType() == 4 || model.getType() == 5) {
            // Model type 5 is included here in addition to the types checked in encryptTrackData
            // and generateMacWithKey. The buffer is rebuilt 8 bytes larger so the 16-byte IV fits.
            pedbuf1 = new byte[(buf.length + 25 + keyElementLen + 1)];
            IVBlock = new byte[16];
            // A shorter IV is copied to the front and the rest stays zero. An IV longer than the
            // block is not copied at all, so an all-zero block is sent.
            if (IV != null && IV.length <= 16) {
                System.arraycopy(IV, 0, IVBlock, 0, IV.length);
            }
        } else {
            IVBlock = new byte[8];
            if (IV != null && IV.length <= 8) {
                System.arraycopy(IV, 0, IVBlock, 0, IV.length);
            }
        }
        byte[] lenBuf = new byte[2];
        pedbuf1[0] = secretkeyType;
        pedbuf1[1] = secretKeyIndex;
        pedbuf1[2] = encryptType;
        pedbuf1[3] = macAlgorithm;
        lenBuf = LengthUtil.len2LLVAR(buf.length);
        pedbuf1[4] = lenBuf[0];
        pedbuf1[5] = lenBuf[1];

        // The padded data starts at offset 6 right after its length prefix, so the IV begins at 6
        // + buf.length.
        System.arraycopy(buf, 0, pedbuf1, 6, buf.length);
        int offset = 6 + buf.length;
        // The IV is written with no length prefix; its size is implied by the model check above.
        offset = appandFIXEDBuffer(pedbuf1, offset, IVBlock);
        pedbuf1[offset] = paddingType;
        offset = offset + 1;
        offset = appendLLVARBuffer(pedbuf1, offset, keyDivergeElement);
        pedbuf1[offset] = keyType;
        byte[] CLA_INS = {26, 4};
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, pedbuf1, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf2 = response.getParams();
            if (buf2[0] == 0) {
                MACResult rst = new MACResult();
                byte[] data = new byte[8];
                // The MAC is 16 bytes when paddingType is 2, or when encryptType is 6 together
                // with paddingType 3. Otherwise it is 8 bytes, copied from just after the status
                // byte.
                if (paddingType == (byte) 2 || (encryptType == 6 && paddingType == (byte) 3)) {
                    data = new byte[16];
                }
                System.arraycopy(buf2, 1, data, 0, data.length);
                rst.setMAC(StringUtil.byte2HexStr(data));
                return rst;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{buf2[0]}));

        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Sends key serial request parameters and returns two hex strings. The first is the
     * length-prefixed value that follows the status byte, and the second is the 10 fixed bytes
     * right after it.
     */
    public String[] readKeySerials(byte wkeyType, byte wkeyId, byte keyType, byte[] fixedTerminalSerial, String printInfo, byte[] keyDivergeElement, byte mode) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 26};
        // A null printInfo is always rejected. An empty one is accepted only when wkeyId is 4, 5,
        // 7 or 8.
        if (printInfo == null || (printInfo.length() <= 0 && wkeyId != 4 && wkeyId != 5 && wkeyId != 7 && wkeyId != 8))
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        // printInfo is sent as GBK-encoded bytes, so its byte length, not its character count,
        // sizes the buffer.
        byte[] printInfoBuf = StringUtil.str2bytesGBK(printInfo);
        int keyElementLen = keyDivergeElement == null ? 0 : keyDivergeElement.length;
        // 27 + 1 accounts for 3 header bytes, the 20-byte serial field, two 2-byte length prefixes
        // and the trailing mode byte.
        byte[] data = new byte[(printInfoBuf.length + 27 + keyElementLen + 1)];
        data[0] = wkeyType;
        data[1] = wkeyId;
        data[2] = keyType;
        byte[] buf = new byte[20];
        // The serial field defaults to all 0xFF bytes. A shorter fixedTerminalSerial overwrites
        // only its own length, so a 12-byte serial leaves 8 trailing 0xFF bytes.
        Arrays.fill(buf, (byte) -1);
        // A serial longer than 20 bytes is not copied, so the field is sent as all 0xFF.
        if (fixedTerminalSerial != null && fixedTerminalSerial.length <= 20) {
            System.arraycopy(fixedTerminalSerial, 0, buf, 0, fixedTerminalSerial.length);
        }
        System.arraycopy(buf, 0, data, 3, 20);
        int offset = appendLLVARBuffer(data, 23, printInfoBuf);
        offset = appendLLVARBuffer(data, offset, keyDivergeElement);
        data[offset] = mode;
        // This command uses 1000 as its timeout argument, while the other commands here pass 5000
        // or 10000.
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, data, 1000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] paramBytes = response.getParams();
            if (paramBytes[0] == 0) {
                String[] s = new String[2];
                ParsedBuffer resBuf = getLLVARBuffer(paramBytes, 1);
                s[0] = StringUtil.byte2HexStr(resBuf.data);
                // Continues parsing at the offset returned by the first parse, so the 10 fixed
                // bytes are read immediately after the variable-length value.
                resBuf = getFIXBuffer(paramBytes, 10, resBuf.offset);
                s[1] = StringUtil.byte2HexStr(resBuf.data);
                return s;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{paramBytes[0]}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Loads a master key: the key id byte followed by the length-prefixed key data. It returns
     * true only on status 0 and otherwise throws, so false is never returned.
     */
    public boolean loadMasterKey(byte keyId, byte[] data) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 27};
        if (data == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // 3 = 1 key id byte + 2 length bytes.
        byte[] params = new byte[(data.length + 3)];
        params[0] = keyId;
        appendLLVARBuffer(params, 1, data);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, params, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte result = response.getParams()[0];
            if (result == 0) {
                return true;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Requests derivation for the given key type and id, which are sent as two bare bytes, and
     * returns the 16- or 8-byte result from the reply.
     */
    public byte[] deriveKey(byte wKeyType, byte wKeyId) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 28};
        byte[] params = new byte[2];
        params[0] = wKeyType;
        params[1] = wKeyId;
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, params, 10000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] paramBytes = response.getParams();
            if (paramBytes[0] == 0) {
                byte[] data;
                // Like encryptPinData, this method chooses 16 or 8 bytes by the key type (17, 18
                // or 19), not by the key id.
                if (wKeyType == 17 || wKeyType == 18 || wKeyType == 19) {
                    // The reply must carry the status byte plus the full result, so 17 bytes for
                    // the 16-byte case and 9 for the 8-byte case.
                    if (paramBytes.length < 17) {
                        throw new SDKException(SDKException.SDK_CMD_TERMINAL_RESULT);
                    }
                    data = new byte[16];
                } else if (paramBytes.length < 9) {
                    throw new SDKException(SDKException.SDK_CMD_TERMINAL_RESULT);
                } else {
                    data = new byte[8];
                }
                System.arraycopy(paramBytes, 1, data, 0, data.length);
                return data;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{paramBytes[0]}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Sends four selector bytes and the length-prefixed data, and returns the length-prefixed
     * payload that follows the status byte.
     */
    public byte[] readEncryptedData(byte secretKeyType, byte secretKeyId, byte databuffType, byte encryptIndex, byte[] data) throws PINPADException, SDKException {
        byte[] CLA_INS = {26, 29};
        if (data == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // 6 = 4 header bytes + 2 length bytes.
        byte[] params = new byte[(data.length + 6)];
        params[0] = secretKeyType;
        params[1] = secretKeyId;
        params[2] = databuffType;
        params[3] = encryptIndex;
        appendLLVARBuffer(params, 4, data);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, params, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                ParsedBuffer resBuf = getLLVARBuffer(buf, 1);
                return resBuf.data;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Encrypts track data. The request holds 4 header bytes, the prefixed trackData, a fixed IV
     * block sized by model, and the prefixed trackData2. The reply's length-prefixed payload after
     * the status byte is returned.
     */
    public byte[] encryptTrackData(byte keyType, byte keyId, byte padAlgorithm, byte dataType, byte[] trackData, byte[] IV, byte[] trackData2) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 3};
        if (trackData == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        int trackData2Len = trackData2 == null ? 0 : trackData2.length;
        // 16 covers 4 header bytes, two 2-byte length prefixes and an 8-byte IV.
        byte[] pedbuf1 = new byte[(trackData.length + 16 + trackData2Len)];
        byte[] IVBlock = null;
        TerminalCommand TermianlCmd = TerminalCommand.getInstance();
        ModelInfo model = TermianlCmd.getModelInfo();
        // these models take a 16-byte IV block instead of 8 bytes
        if (((model.getType() == 1) && (model.getVersion() > 122)) || model.getType() == 4) {
            // Adds 8 bytes for the 16-byte IV. Unlike computeMac, model type 5 takes the 8-byte
            // branch here.
            pedbuf1 = new byte[(trackData.length + 16 + trackData2Len + 8)];
            IVBlock = new byte[16];
            if (IV != null && IV.length <= 16) {
                System.arraycopy(IV, 0, IVBlock, 0, IV.length);
            }
        } else {
            IVBlock = new byte[8];
            if (IV != null && IV.length <= 8) {
                System.arraycopy(IV, 0, IVBlock, 0, IV.length);
            }
        }
        pedbuf1[0] = keyType;
        pedbuf1[1] = keyId;
        pedbuf1[2] = padAlgorithm;
        pedbuf1[3] = dataType;
        int offset = 4;
        offset = appendLLVARBuffer(pedbuf1, offset, trackData);
        // The IV follows the prefixed trackData with no length prefix, and the returned offset
        // places trackData2 right after it.
        offset = appandFIXEDBuffer(pedbuf1, offset, IVBlock);
        appendLLVARBuffer(pedbuf1, offset, trackData2);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, pedbuf1, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                ParsedBuffer resBuf = getLLVARBuffer(buf, 1);
                return resBuf.data;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Returns true for status 0 and throws PINPADException otherwise, so an invalid key surfaces
     * as an exception rather than false.
     */
    public boolean checkKeyValid(byte secretKeyType, byte secretKeyID) throws PINPADException, SDKException {
        byte[] CLA_INS = {26, 30};
        byte[] params = new byte[2];
        params[0] = secretKeyType;
        params[1] = secretKeyID;
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, params, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte result = response.getParams()[0];
            if (result == 0) {
                return true;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Sends the reset with no parameters and succeeds on the transport code alone, without reading
     * a status byte.
     */
    public boolean resetPinPad() throws PINPADException, SDKException {
        byte[] CLA_INS = {26, 31};
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, null, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            return true;
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * The requested length must fit one unsigned byte, 0 to 255, because it is sent as a single
     * byte.
     */
    public byte[] readRandomNumber(int len) throws SDKException {
        if (len < 0 || len > 255) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte[] CLA_INS = {26, 42};
        byte[] params = new byte[1];
        params[0] = (byte) len;
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, params, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] paramBytes = response.getParams();
            // Parsing starts at offset 0, so this reply is read as a bare length-prefixed value
            // with no leading status byte.
            ParsedBuffer resBuf = getLLVARBuffer(paramBytes, 0);
            return resBuf.data;
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Sends key type, key id, an optional 3-byte fixed key field and the length-prefixed
     * encryptKey, and returns true only on status 0.
     */
    public boolean updateTerminalKey(byte keyType, byte wKeyId, byte[] key, byte[] encryptKey) throws PINPADException, SDKException {
        byte[] CLA_INS = {26, 25};
        int len = 4;
        if (key != null) {
            // A non-null key must be exactly 3 bytes; any other length is rejected before sending.
            if (key.length != 3) {
                throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
            }
            len += key.length;
        }
        if (encryptKey != null) {
            len += encryptKey.length;
        }
        // The base of 4 covers the 2 header bytes and the 2-byte length prefix of encryptKey.
        byte[] pedbuf2 = new byte[len];
        pedbuf2[0] = keyType;
        pedbuf2[1] = wKeyId;
        int offset = 2;
        offset = appandFIXEDBuffer(pedbuf2, offset, key);
        appendLLVARBuffer(pedbuf2, offset, encryptKey);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, pedbuf2, 10000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte result = response.getParams()[0];
            if (result == 0) {
                return true;
            } else {
                throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
            }
        } else {
            throw new SDKException(response.getRespCode());
        }
    }

    /**
     * Requests public key info by algorithm, index and length-prefixed tag, and returns the
     * length-prefixed value after the status byte.
     */
    public byte[] getPublicKeyInfo(byte keyAlgorithm, byte keyIndex, byte[] keyTag) throws SDKException {
        byte[] CLA_INS = {26, 44};
        // 4 = 2 header bytes + 2 length bytes for keyTag.
        byte[] param = new byte[(4 + keyTag.length)];
        param[0] = keyAlgorithm;
        param[1] = keyIndex;
        appendLLVARBuffer(param, 2, keyTag);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, param, 10000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                // Copies everything after the status byte into its own array so the value can be
                // parsed from offset 0.
                byte[] body = new byte[buf.length - 1];
                System.arraycopy(buf, 1, body, 0, body.length);
                ParsedBuffer resBuf = getLLVARBuffer(body, 0);
                return resBuf.data;
            }
            // Unlike most methods here, a non-zero status is thrown as SDKException with the
            // status in decimal, so a status byte of 5 becomes "5".
            throw new SDKException(result + "");
        }
        throw new SDKException(response.getRespCode());
    }

    public byte[] getPinPadInfo() throws SDKException {
        byte[] CLA_INS = {26, 45};
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, null, 10000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            throw new SDKException(response.getRespCode());
        }
        // The raw response parameters are returned without checking the status byte.
        return response.getParams();
    }

    /**
     * Sends a card response made of a type byte, optional length-prefixed data and the two status
     * words. It reports transport failure by returning false rather than throwing.
     */
    public boolean sendCardResponse(byte type, byte[] data, byte sw1, byte sw2) throws SDKException {
        byte[] CLA_INS = {26, 46};
        // Type 0 requires data; other types may omit it.
        if (type == 0 && data == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        int len = data == null ? 0 : data.length;
        // 5 = type byte + 2 length bytes + sw1 + sw2.
        len += 5;
        byte[] param = new byte[len];
        param[0] = type;
        int offset = 1;
        if (data != null) {
            offset = appendLLVARBuffer(param, 1, data);
        }
        // With data null the status words land at offsets 1 and 2, and the last two bytes of the
        // 5-byte array stay zero.
        param[offset++] = sw1;
        param[offset++] = sw2;
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, param, 10000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            return true;
        }
        return false;
    }

    /**
     * Only modes 0 and 1 are accepted. A non-OK transport code returns false, and no status byte
     * is checked.
     */
    public boolean setPinMode(byte pinMode) throws SDKException {
        byte[] CLA_INS = {26, 47};
        if (pinMode != 0 && pinMode != 1) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte[] param = new byte[1];
        param[0] = pinMode;
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, param, 10000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            return true;
        }
        return false;
    }

    /**
     * Encrypts account data, sending key type, key id, prefixed accountInfo, prefixed IV, the data
     * type byte and prefixed pan_sq. Both IV and accountInfo must be non-null.
     */
    public byte[] encryptAccountData(byte keyType, byte keyId, byte dataType, byte[] accountInfo, byte[] IV, byte[] pan_sq) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 23};
        if (IV == null || accountInfo == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        int panLen = pan_sq == null ? 2 : pan_sq.length + 2;
        // The sum is 2 header bytes, 2 + accountInfo, 2 + IV, 1 data type byte and panLen, which
        // already includes the 2 length bytes of pan_sq even when it is null.
        byte[] param = new byte[(2 + accountInfo.length + 3 + IV.length + 2 + panLen)];
        param[0] = keyType;
        param[1] = keyId;
        int offset = appendLLVARBuffer(param, 2, accountInfo);
        offset = appendLLVARBuffer(param, offset, IV);
        param[offset] = dataType;
        appendLLVARBuffer(param, offset + 1, pan_sq);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, param, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                ParsedBuffer resBuf = getLLVARBuffer(buf, 1);
                return resBuf.data;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Sends no parameters and returns the length-prefixed serial that follows a zero status byte.
     */
    public byte[] readSerialNumber() throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 49};
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, null, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                ParsedBuffer resBuf = getLLVARBuffer(buf, 1);
                return resBuf.data;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Turns the status byte into the result: 0 gives true and any other value gives false. Only a
     * non-OK transport code throws.
     */
    public boolean checkStatusFlag(byte type) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 51};
        byte[] param = new byte[1];
        param[0] = type;
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, param, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                return true;
            }
            return false;
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Completes silently on status 0 and throws PINPADException on any other status, since there
     * is no return value.
     */
    public void setKeyStatus(byte secretKeyType) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 50};
        byte[] param = new byte[1];
        param[0] = secretKeyType;
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, param, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                return;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }

    /**
     * Requests a MAC with 5 header bytes, prefixed macData, a fixed IV sized by model and a
     * prefixed diverge element. Unlike computeMac, the data is not padded here.
     */
    public byte[] generateMacWithKey(byte keyType, byte keyId, byte macAlgorithm, byte mode, byte terminalKeyType, byte[] macData, byte[] IV, byte[] keyDivergeElement) throws SDKException, PINPADException {
        byte[] CLA_INS = {26, 52};
        if (macData == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        int keyElementLen = keyDivergeElement == null ? 0 : keyDivergeElement.length;
        // 17 = 5 header bytes + two 2-byte length prefixes + an 8-byte IV.
        byte[] pedbuf1 = new byte[(macData.length + 17 + keyElementLen)];
        byte[] IVBlock = null;
        TerminalCommand TermianlCmd = TerminalCommand.getInstance();
        ModelInfo model = TermianlCmd.getModelInfo();
        // these models take a 16-byte IV block instead of 8 bytes
        if (((model.getType() == 1) && (model.getVersion() > 122)) || model.getType() == 4) {
            // Adds 8 bytes for the 16-byte IV; model type 5 is not in this group.
            pedbuf1 = new byte[(macData.length + 17 + keyElementLen + 8)];
            IVBlock = new byte[16];
            if (IV != null && IV.length <= 16) {
                System.arraycopy(IV, 0, IVBlock, 0, IV.length);
            }
        } else {
            IVBlock = new byte[8];
            if (IV != null && IV.length <= 8) {
                System.arraycopy(IV, 0, IVBlock, 0, IV.length);
            }
        }
        pedbuf1[0] = keyType;
        pedbuf1[1] = keyId;
        pedbuf1[2] = macAlgorithm;
        pedbuf1[3] = mode;
        pedbuf1[4] = terminalKeyType;
        int offset = 5;
        offset = appendLLVARBuffer(pedbuf1, offset, macData);
        offset = appandFIXEDBuffer(pedbuf1, offset, IVBlock);
        appendLLVARBuffer(pedbuf1, offset, keyDivergeElement);
        CommandResponse response = Transfer.getInstance().translate(CLA_INS, pedbuf1, 5000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response.getRespCode())) {
            byte[] buf = response.getParams();
            byte result = buf[0];
            if (result == 0) {
                // The length-prefixed result is parsed from offset 11, so the 10 bytes after the
                // status byte are skipped and not returned.
                ParsedBuffer resBuf = getLLVARBuffer(buf, 11);
                return resBuf.data;
            }
            throw new PINPADException(StringUtil.byte2HexStr(new byte[]{result}));
        }
        throw new SDKException(response.getRespCode());
    }
}

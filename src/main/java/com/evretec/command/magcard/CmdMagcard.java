/*
 * Sends two-byte terminal commands that start with 0xD1 through the shared Transfer instance and
 * turns the replies into Java values; the commands cover card search, opening and closing the
 * reader, status queries and track reads. Each command method builds its command and parameter
 * bytes, calls translate with a wait time, and throws SDKException carrying the response code when
 * that code is not accepted as the first OK code. The two track readers walk the reply with a
 * running index, reading two-byte length prefixes through LengthUtil and bounds-checking each
 * slice with checkRange before copying it into a CardInfo. Apart from the lazily created shared
 * instance, the class keeps no state.
 */
package com.evretec.command.magcard;

import android.os.Build;
import android.util.Log;

import com.evretec.command.BaseCommand;
import com.evretec.command.RespResult;
import com.evretec.command.Transfer;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.card.CardTimerTask;
import com.evretec.smartposapi.card.RFSearchResult;
import com.evretec.smartposapi.magcard.CardInfo;
import com.evretec.utils.BinaryUtils;
import com.evretec.utils.LengthUtil;
import com.evretec.utils.StringUtil;

public class CmdMagcard extends BaseCommand {
    /**
     * Shared instance created on the first getInstance call; the constructor stays public, so
     * other callers can still make separate instances.
     */
    private static CmdMagcard self;

    public CmdMagcard() {

    }

    public static CmdMagcard getInstance() {
        if (self == null) {
            self = new CmdMagcard();
        }
        return self;
    }

    /**
     * Starts a card search in the given mode and returns the raw reply parameters. A timeOut of 0
     * makes the host wait without a practical limit, while the value sent to the terminal is still
     * 0.
     */
    public byte[] searchCard(byte cardMode, int timeOut) throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x01};
        // Six bytes: the mode at index 0, then the timeout field from index 1.
        byte[] param = new byte[5 + 1];
        param[0] = cardMode;

        int waitTime;
        byte[] data = StringUtil.intToBytes2(timeOut);
        // On these two device models the terminal gets a one-byte timeout in seconds, so timeOut
        // is treated as milliseconds: 30000 becomes 30. Values of 128000 or more no longer fit in
        // a single unsigned-looking byte and wrap when cast.
        if ("P990-XD".equals(Build.MODEL) || "P990".equals(Build.MODEL)) {
            param[1] = (byte) (timeOut / 1000);
        } else {
            // On other models the bytes from intToBytes2 are copied in from index 1.
            appandFIXEDBuffer(param, 1, data);
        }
        waitTime = timeOut;

        /**
         * 取消超时
         */
        if (timeOut == 0) {
            // With a zero timeout the host-side wait becomes Integer.MAX_VALUE, so translate waits
            // for the reply until the search ends.
            waitTime = Integer.MAX_VALUE;
        }

        RespResult result = Transfer.getInstance().translate(command, param, waitTime, 0);
        String respCode = result.getRespCode();
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(respCode)) {
            throw new SDKException(result.getRespCode());
        }
        return result.getParams();
    }

    /**
     * Stops the local card timer before sending the stop command. It returns true on success and
     * throws SDKException on any other response code instead of returning false.
     */
    public boolean stopSearch() throws SDKException {
        CardTimerTask.stop();
        byte[] command = {(byte) 0xD1, (byte) 0x02};

        RespResult result = Transfer.getInstance().translate(command, null, 1000, 0);
        String respCode = result.getRespCode();
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(respCode)) {
            throw new SDKException(result.getRespCode());
        }
        return true;
    }

    /**
     * Sends the same command as colsedMagCardReader; only the parameter differs, 0x00 here and
     * 0x01 there.
     */
    public void openMagCardReader() throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x07};
        byte[] cparam = {0x00};
        RespResult result = Transfer.getInstance().translate(command, cparam, 1000, 0);
        if (!result.getRespCode().equals(SDKException.TERMINAL_CMD_RSP_CODE_OK[0])) {
            throw new SDKException(result.getRespCode());
        }
    }

    public void colsedMagCardReader() throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x07};
        byte[] cparam = {0x01};
        RespResult result = Transfer.getInstance().translate(command, cparam, 1000, 0);
        if (!result.getRespCode().equals(SDKException.TERMINAL_CMD_RSP_CODE_OK[0])) {
            throw new SDKException(result.getRespCode());
        }
    }

    /**
     * Returns the first reply byte widened to int. Because Java bytes are signed, a status of 0x80
     * or above comes back negative, for example 0xFF as -1.
     */
    public int getSwipingCardStatus() throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x08};
        RespResult result = Transfer.getInstance().translate(command, null, 1000, 0);
        String respCode = result.getRespCode();
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(respCode)) {
            throw new SDKException(result.getRespCode());
        }
        return result.getParams()[0];
    }

    /**
     * Same query shape as getSwipingCardStatus with its own command byte. The first reply byte is
     * sign-extended in the same way.
     */
    public int getInsertCardStatus() throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x09};
        RespResult result = Transfer.getInstance().translate(command, null, 1000, 0);
        String respCode = result.getRespCode();
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(respCode)) {
            throw new SDKException(result.getRespCode());
        }
        return result.getParams()[0];
    }

    /**
     * Returns null unless the first reply byte is 0x04. Otherwise it builds the result from byte 1
     * (card type), then a length-prefixed SNR starting at byte 2, then a length-prefixed ATQA if
     * any bytes remain.
     */
    public RFSearchResult getRFCardStatus() throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x0a};
        RespResult result = Transfer.getInstance().translate(command, null, 1000, 0);
        String respCode = result.getRespCode();
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(respCode)) {
            throw new SDKException(result.getRespCode());
        }

        byte[] rspParams = result.getParams();
        if (rspParams != null && rspParams[0] == 0x04) {
            RFSearchResult rResult = new RFSearchResult();
            rResult.setCaryType(rspParams[1]);
            BaseCommand.ParsedBuffer snr = getLLVARBuffer(rspParams, 2);
            rResult.setSNR(snr.data);
            // getLLVARBuffer reports the offset just past the SNR, and that offset is where the
            // optional ATQA prefix would start.
            int index = snr.offset;
            if (index < rspParams.length) {
                BaseCommand.ParsedBuffer atqa = getLLVARBuffer(rspParams, index);
                rResult.setATQA(atqa.data);
            }
            return rResult;
        }
        return null;
    }

    /**
     * Reads plain track data. The reply layout is byte 0 skipped, card number in bytes 1 to 10, 20
     * reserved bytes from 11, then three length-prefixed tracks starting at offset 32, followed by
     * one validity byte.
     */
    public CardInfo readTrackUnEncrypt(boolean isEncrypted) throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x04};
        byte[] param = {0x07, isEncrypted ? (byte) 1 : (byte) 0};
        RespResult result = Transfer.getInstance().translate(command, param, 1000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].endsWith(result.getRespCode())) {
            throw new SDKException(result.getRespCode());
        }

        CardInfo cardInfo = new CardInfo();
        byte[] rspParams = result.getParams();
        // The 34-byte check also covers bytes 32 and 33, which hold the first track length read
        // below without a check of their own.
        checkRange(rspParams, 0, 34);
        //card no
        byte[] cardNo = new byte[10];
        System.arraycopy(rspParams, 1, cardNo, 0, cardNo.length);
        // The ten bytes become a hex string with every 'F' character removed, so padded nibbles
        // such as ...123FFF yield ...123.
        cardInfo.setCardNo(StringUtil.byte2HexStr(cardNo).replace("F", ""));

        //reserve
        byte[] reserve = new byte[20];
        System.arraycopy(rspParams, 11, reserve, 0, reserve.length);

        int index = 32;
        int oneLen = LengthUtil.llvar2Len(rspParams[index++], rspParams[index++]);
        if (oneLen > 0) {
            checkRange(rspParams, index, oneLen);
            byte[] oneBuffer = new byte[oneLen];
            System.arraycopy(rspParams, index, oneBuffer, 0, oneBuffer.length);
            cardInfo.setTk1(StringUtil.byteToStr(oneBuffer));
            index += oneLen;
        }
        // Before each later length prefix, both of its bytes are checked, because the previous
        // track may have ended right at the buffer end.
        checkRange(rspParams, index, 2);
        int twoLen = LengthUtil.llvar2Len(rspParams[index++], rspParams[index++]);
        if (twoLen > 0) {
            checkRange(rspParams, index, twoLen);
            byte[] twoBuffer = new byte[twoLen];
            System.arraycopy(rspParams, index, twoBuffer, 0, twoBuffer.length);
            cardInfo.setTk2(StringUtil.byteToStr(twoBuffer));
            index += twoLen;
        }
        checkRange(rspParams, index, 2);
        int threeLen = LengthUtil.llvar2Len(rspParams[index++], rspParams[index++]);
        if (threeLen > 0) {
            checkRange(rspParams, index, threeLen);
            byte[] threeBuffer = new byte[threeLen];
            System.arraycopy(rspParams, index, threeBuffer, 0, threeBuffer.length);
            cardInfo.setTk3(StringUtil.byteToStr(threeBuffer));
            index += threeLen;
        }
        checkRange(rspParams, index, 1);
        // The validity byte sets all three track results to 2 when it is 0xff and to 0 when it is
        // 0x00. Any other value starts every track at 0 and then marks individual tracks as 1 from
        // its binary string.
        byte validByte = rspParams[index];
        if (validByte == (byte) 0xff) {
            cardInfo.setTk1ValidResult(2);
            cardInfo.setTk2ValidResult(2);
            cardInfo.setTk3ValidResult(2);
        } else if (validByte == 0x00) {
            cardInfo.setTk1ValidResult(0);
            cardInfo.setTk2ValidResult(0);
            cardInfo.setTk3ValidResult(0);
        } else {
            String valid = BinaryUtils.bytes2BinaryStr(new byte[]{validByte});
            cardInfo.setTk1ValidResult(0);
            cardInfo.setTk2ValidResult(0);
            cardInfo.setTk3ValidResult(0);
            // Characters 7, 6 and 5 of the binary string select tracks 1, 2 and 3 respectively.
            if (valid.charAt(7) == '1') {
                cardInfo.setTk1ValidResult(1);
            }
            if (valid.charAt(6) == '1') {
                cardInfo.setTk2ValidResult(1);
            }
            if (valid.charAt(5) == '1') {
                cardInfo.setTk3ValidResult(1);
            }
        }
        return cardInfo;
    }

    /**
     * Reads encrypted track data. dataPK must be 10 bytes, fixedData0000 8 bytes and resvData 12
     * bytes, and a null or wrongly sized array fails with SDK_CMD_ERROR_PARAM before anything is
     * sent.
     */
    public CardInfo readTrackDataWithEncrypted(
            byte pk,
            byte tmk,
            byte[] dataPK,
            byte fixedData,
            byte random,
            byte[] fixedData0000,
            byte[] resvData,
            byte track,
            byte[] resv,
            boolean isEncrypted) throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x05};

        if (dataPK == null || fixedData0000 == null || resvData == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        if (dataPK.length != 10 || fixedData0000.length != 8 || resvData.length != 12) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        int tmpLen = resv != null ? resv.length : 0;
        // With resv null this totals 38 bytes: the pk and tmk bytes fill 0 to 1, dataPK fills 2 to
        // 11, fixedData and random fill 12 to 13, fixedData0000 fills 14 to 21, resvData fills 22
        // to 33, track is 34, the zero length is 35 to 36, and the flag is 37. A 4-byte resv makes
        // the total 42.
        byte[] param = new byte[2 + 10 + 1 + 1 + 8 + 12 + 1 + 2 + tmpLen + 1];
        int index = 0;
        param[index++] = pk;
        param[index++] = tmk;
        System.arraycopy(dataPK, 0, param, index, dataPK.length);
        index += dataPK.length;
        param[index++] = fixedData;
        param[index++] = random;
        System.arraycopy(fixedData0000, 0, param, index, fixedData0000.length);
        index += fixedData0000.length;
        System.arraycopy(resvData, 0, param, index, resvData.length);
        index += resvData.length;
        param[index++] = track;
        if (resv != null) {
            // The sizing above reserves two bytes for the length prefix, the same two bytes
            // written as zeros when resv is null.
            byte[] data = LengthUtil.len2LLVAR(resv.length);
            System.arraycopy(data, 0, param, index, data.length);
            index += data.length;
            System.arraycopy(resv, 0, param, index, resv.length);
            index += resv.length;
        } else {
            param[index++] = 0x00;
            param[index++] = 0x00;
        }
        param[index] = isEncrypted ? (byte) 1 : (byte) 0;

        RespResult result = Transfer.getInstance().translate(command, param, 1000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].endsWith(result.getRespCode())) {
            throw new SDKException(result.getRespCode());
        }

        CardInfo cardInfo = new CardInfo();
        byte[] rspParams = result.getParams();
        checkRange(rspParams, 0, 34);
        Log.d("Command", "result length:" + rspParams.length);
        //card no
        byte[] cardNo = new byte[10];
        System.arraycopy(rspParams, 1, cardNo, 0, cardNo.length);
        cardInfo.setCardNo(StringUtil.byte2HexStr(cardNo).replace("F", ""));

        //reserve
        byte[] reserve = new byte[20];
        System.arraycopy(rspParams, 11, reserve, 0, reserve.length);

        // The reply starts with the same card-number and track layout as readTrackUnEncrypt, but
        // the tracks are stored as encrypted values and no validity byte follows.
        index = 32;
        int oneLen = LengthUtil.llvar2Len(rspParams[index++], rspParams[index++]);
        Log.d("Command", "oneLen:" + oneLen);
        if (oneLen > 0) {
            checkRange(rspParams, index, oneLen);
            byte[] oneBuffer = new byte[oneLen];
            System.arraycopy(rspParams, index, oneBuffer, 0, oneBuffer.length);
            index += oneLen;
            cardInfo.setEncryptedTk1(StringUtil.byteToStr(oneBuffer));
        }
        checkRange(rspParams, index, 2);
        int twoLen = LengthUtil.llvar2Len(rspParams[index++], rspParams[index++]);
        if (twoLen > 0) {
            checkRange(rspParams, index, twoLen);
            byte[] twoBuffer = new byte[twoLen];
            System.arraycopy(rspParams, index, twoBuffer, 0, twoBuffer.length);
            index += twoLen;
            cardInfo.setEncryptedTk2(StringUtil.byteToStr(twoBuffer));
        }
        checkRange(rspParams, index, 2);
        int threeLen = LengthUtil.llvar2Len(rspParams[index++], rspParams[index++]);
        if (threeLen > 0) {
            checkRange(rspParams, index, threeLen);
            byte[] threeBuffer = new byte[threeLen];
            System.arraycopy(rspParams, index, threeBuffer, 0, threeBuffer.length);
            index += threeLen;
            cardInfo.setEncryptedTk3(StringUtil.byteToStr(threeBuffer));
        }

        // Seven bytes follow the tracks. Bytes 0 to 3 become the valid date and bytes 4 to 6 the
        // service code.
        byte datetime[] = new byte[7];
        checkRange(rspParams, index, datetime.length);
        System.arraycopy(rspParams, index, datetime, 0, datetime.length);
        index += datetime.length;
        byte data[] = new byte[4];
        System.arraycopy(datetime, 0, data, 0, data.length);
        cardInfo.setValidDate(StringUtil.byteToStr(data));
        data = new byte[3];
        System.arraycopy(datetime, 4, data, 0, data.length);
        cardInfo.setServiceCode(StringUtil.byteToStr(data));

        reserve = new byte[10];
        // The check covers the 10 reserved bytes plus the two-byte length read right after them.
        checkRange(rspParams, index, reserve.length + 2);
        System.arraycopy(rspParams, index, reserve, 0, reserve.length);
        index += reserve.length;

        int dynamicCode = LengthUtil.llvar2Len(rspParams[index++], rspParams[index++]);
        if (dynamicCode > 0) {
            checkRange(rspParams, index, dynamicCode);
            byte[] dynamicBuffer = new byte[dynamicCode];
            System.arraycopy(rspParams, index, dynamicBuffer, 0, dynamicBuffer.length);
        }
        return cardInfo;
    }

    /**
     * Throws SDK_CMD_ERROR_PARAM unless len bytes from offset lie inside buf. Comparing offset
     * against buf.length - len avoids overflowing offset + len; for example, length 34, offset 32
     * and len 2 passes because 32 is not greater than 32.
     */
    private static void checkRange(byte[] buf, int offset, int len) throws SDKException {
        if (buf == null || offset < 0 || len < 0 || offset > buf.length - len) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
    }

    /**
     * Sends one flag byte, 1 to enable the LRC check and 0 to disable it, and throws SDKException
     * if the response code is not OK.
     */
    public void setCheckLrc(boolean isCheck) throws SDKException {
        byte[] command = {(byte) 0xD1, (byte) 0x06};
        byte param[] = {isCheck ? (byte) 1 : (byte) 0};

        RespResult result = Transfer.getInstance().translate(command, param, 1000, 0);
        String respCode = result.getRespCode();
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(respCode)) {
            throw new SDKException(result.getRespCode());
        }
    }
}

/*
 * Builds Mifare card commands with the two-byte code 0xE2 plus a second byte from 0x01 to 0x09,
 * checks the fixed argument lengths, and sends each request through the shared Transfer singleton
 * with a single translate call. Every method compares the response code with the first
 * TERMINAL_CMD_RSP_CODE_OK entry. Most card operations come in two forms. One form, on an OK
 * response, throws MifareDriverException carrying the card's status byte as hex. The other form
 * returns that status byte, or -1 when the response code is not OK. The only shared state is the
 * lazily created singleton.
 */
package com.evretec.command.mifare;

import com.evretec.command.BaseCommand;
import com.evretec.command.Transfer;
import com.evretec.command.RespResult;
import com.evretec.exception.MifareDriverException;
import com.evretec.exception.SDKException;
import com.evretec.utils.StringUtil;

public class MifareCommand extends BaseCommand {
    /**
     * Single shared instance, created lazily by getInstance; the private constructor below keeps
     * other classes from creating more.
     */
    private static MifareCommand instance;
    private MifareCommand(){

    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MifareCommand getInstance(){
        if (null == instance){
            instance = new MifareCommand();
        }
        return instance;
    }

    /**
     * Mifare加载密钥
     *
     * @param keyType 密钥类型
     * @param keyAddress 密钥地址
     * @param keyData 密钥数据，不可为空
     * @throws  SDKException 参数为空或命令失败时抛出
     * @return 成功返回true
     * **/
    public boolean loadKeyData(byte keyType, byte keyAddress, byte[] keyData) throws SDKException {
        // Command E2 01; the payload is key type, key address, then the key bytes, so a 6-byte key
        // gives an 8-byte buffer.
        byte[] cmdCode = new byte[]{(byte) 0xE2,0x01};
        // A null key is rejected before the buffer is sized, because keyData.length is needed for
        // the allocation; an empty array passes and sends only the two header bytes.
        if (null == keyData) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte[] cmdBuffer = new byte[2+keyData.length];
        cmdBuffer[0] = keyType;
        cmdBuffer[1] = keyAddress;
        // Key bytes are copied from offset 2, right after the type and address bytes.
        appandFIXEDBuffer(cmdBuffer,2,keyData);
        RespResult resp = Transfer.getInstance().translate(cmdCode,cmdBuffer,2000,0);

        // Any response code other than the first OK code becomes an SDKException carrying that
        // code, so this method never returns false.
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }else {return true;}
    }

    /**
     * Mifare存储密钥
     *
     * @throws  SDKException 命令失败时抛出
     * @return 保存成功返回true
     *
     * **/
    public boolean storeKey(byte device,byte keyAddress) throws SDKException {
        // Command E2 02 with a two-byte payload, device then key address, and no argument
        // validation.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x02};
        byte[] cmdBuffer = new byte[]{device,keyAddress};
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdBuffer,2000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        return true;
    }

    /**
     * 认证
     *
     * 序列号{4字节}
     *
     * 块地址{0-63}
     * @return 成功返回true
     * @throws  SDKException 参数错误或命令失败时抛出异常
     * ****/
    public boolean authenticate(byte authenticationMethod, byte[] serialNumber , byte blockAddress) throws SDKException {
        /***both command and data segments can not be empty.*/
        if (null == serialNumber || serialNumber.length != 4){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // blockAddress is a signed byte, so 0x80 to 0xFF arrive as -128 to -1 and fail the < 0
        // test; together with > 63 this limits it to 0..63.
        if (blockAddress<0 || blockAddress > 63){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte[] cmdCode = new byte[]{(byte )0xE2,0x03};
        // Payload layout is method(1) | serial(4) | block address(1), 6 bytes in total.
        byte[] cmdParam = new byte[2+serialNumber.length];
        cmdParam[0] = authenticationMethod;
        // The block address goes at the index appandFIXEDBuffer returns after copying the serial
        // from offset 1.
        int paramIndex = appandFIXEDBuffer(cmdParam,1,serialNumber);
        cmdParam[paramIndex] = blockAddress;
        RespResult resp = Transfer.getInstance().translate(cmdCode,cmdParam,5000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
            return true;

    }

    /**
     * 使用密钥认证
     * 序列号{4字节}
     * 块地址{0-63}
     * 密钥{6字节}
     * 命令成功时以MifareDriverException返回状态码，否则抛出SDKException
       */
    public void authenticateWithKey(byte authenticationMethod, byte[] serialNumber, byte blockAddress, byte[]key) throws SDKException, MifareDriverException {
        /***both command and data segments can not be empty.*/
        if (null == serialNumber || serialNumber.length != 4 || null == key || key.length != 6){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        if (blockAddress<0 || blockAddress > 63){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // Command E2 04; the payload is method(1) | serial(4) | block(1) | key(6), 12 bytes, with
        // the key copied at paramIndex+1, just after the block address.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x04};
        byte[] cmdBuffer = new byte[2+ serialNumber.length+key.length];
        cmdBuffer[0] = authenticationMethod;
        int paramIndex = appandFIXEDBuffer(cmdBuffer,1,serialNumber);
        cmdBuffer[paramIndex] = blockAddress;
        appandFIXEDBuffer(cmdBuffer,paramIndex+1,key);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdBuffer,5000,0);

        // There is no normal return: an OK response throws MifareDriverException whose message is
        // the first response parameter as hex, and any other response throws SDKException, so
        // callers read the card status from the caught MifareDriverException.
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            byte status = resp.getParams()[0];
            throw new MifareDriverException(StringUtil.byte2HexStr(new byte[]{status}));
        }else {
            throw new SDKException(resp.getRespCode());
        }

    }


    /***
     * 使用密钥认证，直接返回状态码
     * 序列号{4字节}
     * 块地址{0-63}
     * 密钥{6字节}
     * @return 命令成功返回状态码，否则返回-1
     */
    public byte readValueBlock(byte authenticationMethod, byte[] serialNumber, byte blockAddress, byte[]key) throws SDKException, MifareDriverException {
        /***both command and data segments can not be empty.*/
        if (null == serialNumber || serialNumber.length != 4 || null == key || key.length != 6){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        if (blockAddress<0 || blockAddress > 63){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // Sends the same E2 04 command and payload as authenticateWithKey but returns the status
        // instead of throwing it.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x04};
        byte[] cmdBuffer = new byte[2+ serialNumber.length+key.length];
        cmdBuffer[0] = authenticationMethod;
        int paramIndex = appandFIXEDBuffer(cmdBuffer,1,serialNumber);
        cmdBuffer[paramIndex] = blockAddress;
        appandFIXEDBuffer(cmdBuffer,paramIndex+1,key);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdBuffer,5000,0);

        // On an OK response the first parameter byte is returned unchanged; on any other response
        // code -1 is returned rather than an exception.
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            return resp.getParams()[0];

        }else return -1;


    }



    /***
     * 读块
     *
     * 读取块的16字节内容
     *
     *@throws MifareDriverException 状态码非0时抛出
     * @throws SDKException 命令失败时抛出
     */
    public byte[] readBlock(byte blockAddress) throws MifareDriverException, SDKException {

        // Command E2 05; the payload is the single block address byte.
        byte[] cmdCode = new byte[]{(byte) 0xE2, 0x05};
        byte[] cmdBuffer = new byte[1];
        cmdBuffer[0] = blockAddress;
        RespResult resp = Transfer.getInstance().translate(cmdCode, cmdBuffer, 2000, 0);
        if(!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }else {
            // The first response parameter is the card status; only 0 counts as success, and any
            // other value is thrown as MifareDriverException with the status in hex.
            byte returncode = resp.getParams()[0];
            if (returncode != 0) {
                throw new MifareDriverException(StringUtil.byte2HexStr(new byte[]{returncode}));
            } else {
                byte[] apdu;
                // getFIXBuffer receives the response params, length 16 and offset 1, which takes
                // the 16 data bytes that follow the status byte at index 0.
                apdu = getFIXBuffer(resp.getParams(), 16, 1).data;

                return apdu;
            }
        }
}

    /***
     * 写块
     *
     * 数据{16字节}
     *
     * @throws MifareDriverException 命令成功时携带状态码抛出
     * @throws SDKException 参数错误或命令失败时抛出
     */
    public void writeBlock(byte blockAddress, byte[] data) throws SDKException, MifareDriverException {

        /*** both command and data segments can not be empty.*/
        if (null == data || data.length != 16){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // Command E2 06; the payload is the block address followed by exactly 16 data bytes, 17
        // bytes in all.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x06};
        byte[] cmdParam = new byte[1+data.length];
        cmdParam[0] = blockAddress;
        appandFIXEDBuffer(cmdParam,1,data);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,2000,0);
        // As in authenticateWithKey, an OK response still throws MifareDriverException carrying
        // the status byte, 0 included, and other responses throw SDKException.
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            byte status = resp.getParams()[0];
            throw new MifareDriverException(StringUtil.byte2HexStr(new byte[]{status}));
        }else {
            throw new SDKException(resp.getRespCode());
        }

    }


    /**
     * 写块，直接返回状态码
     * 数据{16字节}
     * @return 命令成功返回状态码，否则返回-1
     *
     */
    public byte writeBlockCode(byte blockAddress, byte[] data) throws SDKException, MifareDriverException {

        /*** both command and data segments can not be empty.*/
        if (null == data || data.length != 16){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // Same E2 06 request as writeBlock; returns the status byte on OK and -1 otherwise.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x06};
        byte[] cmdParam = new byte[1+data.length];
        cmdParam[0] = blockAddress;
        appandFIXEDBuffer(cmdParam,1,data);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,2000,0);

        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            return resp.getParams()[0];
        }else {
            return -1;
        }

    }


    /**
     * 块中的增量值
     *
     * 增量{4字节}
     *
     * @throws MifareDriverException 命令成功时携带状态码抛出
     * @throws SDKException 参数错误或命令失败时抛出
     */
    public void incrementValue(byte blockAddress, byte[] data) throws SDKException, MifareDriverException {
        /*** both command and data segments can not be empty.*/
        if (null == data || data.length != 4){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // Command E2 07; the payload is the block address plus the 4 increment bytes, 5 bytes,
        // copied unchanged, so their byte order is set by the caller.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x07};
        byte[] cmdParam = new byte[1+data.length];
        cmdParam[0] = blockAddress;
        appandFIXEDBuffer(cmdParam,1,data);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,2000,0);
        // An OK response throws MifareDriverException with the status byte in hex; other codes
        // throw SDKException.
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            byte status = resp.getParams()[0];
            throw new MifareDriverException(StringUtil.byte2HexStr(new byte[]{status}));
        }else {
            throw new SDKException(resp.getRespCode());
        }

    }

    /**
     * 块中的增量值
     *
     * @return 命令成功返回状态码，否则返回-1
     *
     * 增量{4字节}
     *
     * @throws SDKException 参数错误时抛出
     */
    public byte tryIncrement(byte blockAddress, byte[] data) throws SDKException{
        /*** both command and data segments can not be empty.*/
        if (null == data || data.length != 4){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // Same E2 07 request as incrementValue; returns the status byte on OK and -1 otherwise,
        // never throwing MifareDriverException.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x07};
        byte[] cmdParam = new byte[1+data.length];
        cmdParam[0] = blockAddress;
        appandFIXEDBuffer(cmdParam,1,data);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,2000,0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            return resp.getParams()[0];
        }else {
            return -1;
        }
    }

    /**
     * 块中的减量值
     *
     * 减量{4字节}
     *
     * @throws MifareDriverException 命令成功时携带状态码抛出
     * @throws SDKException 参数错误或命令失败时抛出
     */
    public void decrementValue(byte blockAddress, byte[] data) throws SDKException, MifareDriverException {
        /*** both command and data segments can not be empty.*/
        if (null == data || data.length != 4){
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // Command E2 08 has the same layout as incrementValue: block address, then 4 value bytes.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x08};
        byte[] cmdParam = new byte[1+data.length];
        cmdParam[0] = blockAddress;
        appandFIXEDBuffer(cmdParam,1,data);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,2000,0);
        // Both outcomes throw: OK carries the status byte inside MifareDriverException, and
        // anything else becomes SDKException.
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            byte status = resp.getParams()[0];
            throw new MifareDriverException(StringUtil.byte2HexStr(new byte[]{status}));
        }else {
            throw new SDKException(resp.getRespCode());
        }

    }

    /**
     * 块中的减量值
     *
     * @return 命令成功返回状态码，否则返回-1
     *
     * 减量{4字节}
     *
     * @throws SDKException 参数错误时抛出
     */
    public byte tryDecrement(byte blockAddress, byte[] data) throws SDKException{
        /*** both command and data segments can not be empty.*/
        if (null == data || data.length != 4){
           throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // Same E2 08 request as decrementValue, with the status byte returned, or -1 when the
        // response code is not OK.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x08};
        byte[] cmdParam = new byte[1+data.length];
        cmdParam[0] = blockAddress;
        appandFIXEDBuffer(cmdParam,1,data);
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,2000,0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            return resp.getParams()[0];
        }else {
            return -1;
        }


    }

    /**
     * 块复原
     *
     * @throws MifareDriverException 命令成功时携带状态码抛出
     * @throws SDKException 命令失败时抛出
     */
    public void restoreBlock(byte sss, byte tar) throws SDKException, MifareDriverException {


        // Command E2 09 sends sss then tar as the two payload bytes, without validation.
        byte[] cmdcode = new byte[]{(byte) 0xE2,0x09};
        byte[] cmdParam = new byte[]{sss,tar};
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,2000,0);
        // Both outcomes throw: OK carries the status byte in MifareDriverException, and any other
        // code becomes SDKException.
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            byte status = resp.getParams()[0];
            throw new MifareDriverException(StringUtil.byte2HexStr(new byte[]{status}));
        }else {
            throw new SDKException(resp.getRespCode());
        }


    }



}

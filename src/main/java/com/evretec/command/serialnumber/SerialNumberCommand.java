/*
 * Sends the 0x2D command family, with second byte 01 to 06, through
 * Transfer.getInstance().translate with a 2000 timeout. The commands read and write data areas,
 * change keys, read and send key blocks, and ask whether an encryption key exists. Each method
 * builds a parameter buffer of fixed header bytes followed by length-prefixed fields written with
 * appendLLVARBuffer, and uses that call's return value as the next field's offset. A response code
 * other than TERMINAL_CMD_RSP_CODE_OK[0] is thrown as an SDKException carrying that code. For most
 * methods, a first params byte of 0 then marks success.
 */
package com.evretec.command.serialnumber;

import android.util.Log;

import com.evretec.command.BaseCommand;
import com.evretec.command.CommandResponse;
import com.evretec.command.Transfer;
import com.evretec.exception.SDKException;

public class SerialNumberCommand extends BaseCommand {

    /**
     * Created lazily by getInstance with double-checked locking; the class has no other fields.
     */
    private static SerialNumberCommand instance;

    private SerialNumberCommand(){

    }


    public static SerialNumberCommand getInstance() {
        if(instance == null){
            synchronized (SerialNumberCommand.class) {
                if(instance == null){
                    instance = new SerialNumberCommand();
                }
            }
        }
        return instance;
    }

    /**
     * 从指定扇区的一个数据区中读取数据
     *
     * @param blockNo  数据区号
     * @param keyType  密钥类型
     */
    public byte[] readData(byte blockNo, byte keyType) throws SDKException {
        // Sends blockNo and keyType as two plain bytes and returns params as received, without
        // checking a status byte.
        byte[] cla_ins = new byte[]{0x2D, 0x01};
        byte[] paramBuff = new byte[2];
        paramBuff[0] = blockNo;
        paramBuff[1] = keyType;
        CommandResponse resp = Transfer.getInstance().translate(cla_ins, paramBuff, 2000, 0);
        if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())) {
            return resp.getParams();
        }
        throw new SDKException(resp.getRespCode());
    }

    /**
     * 指定扇区的一个数据区中写入数据
     *
     * @param sectorNo 要写入的扇区值
     * @param keyType  密钥类型
     * @param data     要写入的数据
     */
    public boolean writeData(byte sectorNo, byte keyType, byte[] data) throws SDKException {
        if (data == null)
            return false;
        byte[] cla_ins = new byte[]{0x2D, 0x02};
        // Two header bytes plus the length-prefixed data, which takes two bytes more than
        // data.length; 16 bytes of data give a 20-byte buffer.
        byte[] paramBuff = new byte[data.length + 4];
        paramBuff[0] = sectorNo;
        paramBuff[1] = keyType;
        appendLLVARBuffer(paramBuff, 2, data);
        CommandResponse resp = Transfer.getInstance().translate(cla_ins, paramBuff, 2000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())) {
            throw new SDKException(resp.getRespCode());
        }
        // Success needs a non-empty params whose first byte is 0; an empty reply with an OK code
        // returns false.
        if (resp.getParams() != null && resp.getParams().length > 0 && resp.getParams()[0] == 0)
            return true;
        return false;
    }

    /**
     * 修改密钥
     *
     * @param blockNo  数据区号
     * @param keyType  密钥类型
     * @param oldKeyA  旧密钥A
     * @param oldKeyB  旧密钥B
     * @param newKeyA  新密钥A，可为null
     */
    public boolean writeKeys(byte blockNo, byte keyType, byte[] oldKeyA, byte[] oldKeyB, byte[] newKeyA) throws SDKException {
        if (oldKeyA == null || oldKeyB == null) {
            return false;
        }
        byte[] cla_ins = new byte[]{0x2D, 0x03};
        // A null newKeyA still gets a field: two bytes are reserved for it and appendLLVARBuffer
        // is called with null.
        int newKeyLen = newKeyA == null ? 0 : newKeyA.length;

        // Two header bytes plus three length-prefixed fields, each two bytes longer than its data.
        // For three 6-byte keys the buffer is 2 + 8 + 8 + 8 = 26.
        byte[] paramBuff = new byte[4 + oldKeyA.length + 2 + oldKeyB.length + 2 + newKeyLen];

        paramBuff[0] = blockNo;
        paramBuff[1] = keyType;


        int preStart = appendLLVARBuffer(paramBuff, 2, oldKeyA);
        preStart = appendLLVARBuffer(paramBuff, preStart, oldKeyB);
        appendLLVARBuffer(paramBuff, preStart, newKeyA);

        CommandResponse resp = Transfer.getInstance().translate(cla_ins, paramBuff, 2000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())) {
            throw new SDKException(resp.getRespCode());
        }
        if (resp.getParams() != null && resp.getParams().length > 0 && resp.getParams()[0] == 0)
            return true;
        return false;
    }

    /**
     * 修改密钥块
     *
     * @param blockNo  数据区号
     * @param oldKeyA  旧密钥块
     * @param newKeyA  新密钥块
     */
    public boolean writeKeyBlock(byte blockNo, byte[] oldKeyA, byte[] newKeyA) throws SDKException {
        if (oldKeyA == null || newKeyA == null) {
            return false;
        }
        byte[] cla_ins = new byte[]{0x2D, 0x05};

        // One header byte plus two length-prefixed fields, the old block before the new one. For
        // two 16-byte blocks the buffer is 1 + 18 + 18 = 37.
        byte[] paramBuff = new byte[5 + oldKeyA.length + newKeyA.length];

        paramBuff[0] = blockNo;

        int preStart = appendLLVARBuffer(paramBuff, 1, oldKeyA);
        appendLLVARBuffer(paramBuff, preStart, newKeyA);

        CommandResponse resp = Transfer.getInstance().translate(cla_ins, paramBuff, 2000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())) {
            throw new SDKException(resp.getRespCode());
        }
        if (resp.getParams() != null && resp.getParams().length > 0 && resp.getParams()[0] == 0)
            return true;
        return false;
    }


    /**
     * 读取密钥块
     *
     * @param blockNo  数据区号
     * @param keyType  密钥类型
     * @param oldKeyA  旧密钥块
     */
    public byte[] readBlock(byte blockNo, byte keyType,byte[] oldKeyA) throws SDKException {
        // A null oldKeyA returns null without sending anything.
        if (oldKeyA == null) {
            return null;
        }
        byte[] cla_ins = new byte[]{0x2D, 0x04};
        byte[] paramBuff = new byte[4 + oldKeyA.length];
        paramBuff[0] = blockNo;
        paramBuff[1] = keyType;
        appendLLVARBuffer(paramBuff, 2, oldKeyA);

        CommandResponse resp = Transfer.getInstance().translate(cla_ins, paramBuff, 2000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())) {
            throw new SDKException(resp.getRespCode());
        }

        byte[] params = resp.getParams();
        // params[0] is a status byte. A 0 status with more bytes after it decodes the
        // length-prefixed field from index 1; any other case returns null.
        if (params != null && params.length > 1 && params[0] == 0) {
            return getLLVARBuffer(params, 1).data;
        }
        return null;
    }

    /**
     * 发送密钥块
     *
     * @param blockNo  数据区号
     * @param newKeyA  新密钥块
     * @param oldKeyA  旧密钥块
     */
    public boolean sendKeyBlock(byte blockNo, byte[] newKeyA,byte[] oldKeyA) throws SDKException {
        // Uses the same command bytes as writeKeyBlock but puts newKeyA first and oldKeyA second.
        // Both must be non-null, because their lengths are read before sending. Returns true on
        // any OK response code without looking at params.
        byte[] cla_ins = new byte[]{0x2D, 0x05};

        byte[] paramBuff = new byte[5 + oldKeyA.length + newKeyA.length];

        paramBuff[0] = blockNo;

        int preStart = appendLLVARBuffer(paramBuff, 1, newKeyA);
        appendLLVARBuffer(paramBuff, preStart, oldKeyA);

        CommandResponse resp = Transfer.getInstance().translate(cla_ins, paramBuff, 2000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())) {
            throw new SDKException(resp.getRespCode());
        }
        return true;
    }

    /**
     * 查询加密密钥是否存在
     */
    public boolean isEncryptKeyExist() throws SDKException {
        Log.d("SerialNumberOperation", "isEncryptKeyExist run");
        byte[] cla_ins = new byte[]{0x2D, 0x06};

        // Sent with no parameters. It returns true only when the first params byte is 0, and false
        // for a non-zero byte or an empty params.
        CommandResponse resp = Transfer.getInstance().translate(cla_ins, null, 2000, 0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())) {
            throw new SDKException(resp.getRespCode());
        }
        if (resp.getParams() != null && resp.getParams().length > 0 && resp.getParams()[0] == 0)
            return true;
        return false;
    }

}

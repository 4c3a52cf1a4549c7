package com.evretec.smartposapi.serialnumber;

import com.evretec.command.BaseCommand;
import com.evretec.command.serialnumber.SerialNumberCommand;
import com.evretec.exception.SDKException;
import com.evretec.utils.StringUtil;

/**
 * 终端序列号读取和外部认证
 */
public class SerialNumberOperation extends BaseCommand {
    /**
     * 密钥存储算法标识：DES
     */
    public static final byte ALGORITHM_IDENTIFIES_DES = 0x0;
    /**
     * 密钥存储算法标识：SM4
     */
    public static final byte ALGORITHM_IDENTIFIES_SM4 = 0x1;

    /**
     * 终端类型：X990
     */
    public static final byte TERMINAL_MODEL_X990 = 0x1;
    /**
     * 终端类型：I80
     */
    public static final byte TERMINAL_MODEL_I80 = 0x2;
    /**
     * 终端类型：HI96
     */
    public static final byte TERMINAL_MODEL_HI96 = 0x3;
    /**
     * 终端类型：P990
     */
    public static final byte TERMINAL_MODEL_P990 = 0x4;

    /**
     * SingleTon Pattern
     */
    private SerialNumberOperation() {
    }

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static SerialNumberOperation self = null;

    /**
     * SerialNumberOperation 单例获取
     *
     * @return instance of {@link SerialNumberOperation}
     */
    public static SerialNumberOperation getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the locked check stops two threads from both constructing it.
        if (self == null) {
            synchronized (SerialNumberOperation.class) {
                if (self == null) {
                    self = new SerialNumberOperation();
                }
            }
        }
        return self;
    }

    /**
     * 获取终端序列号和系统随机数
     *
     * @param algorithmIdentify 密钥存储算法标识
     * @param random            随机数长度
     * @return 终端序列号信息
     * @throws SDKException
     */
    public TerminalSerialNumberInfo queryTerminalSn(byte algorithmIdentify, byte random) throws SDKException {
        // The device answers in this layout: byte 0 is the read status, then three length-prefixed
        // fields (serial number, terminal model, random data) in that order.
        byte[] response = SerialNumberCommand.getInstance().readData(algorithmIdentify, random);
        TerminalSerialNumberInfo terminalSerialNumberInfo = new TerminalSerialNumberInfo();
        // On a null or empty response, ret stays TerminalSerialNumberInfo.FAIL and the serial
        // number, model and random data all stay null.
        if (response != null && response.length > 0) {
            //终端序列号读取状态
            terminalSerialNumberInfo.setRet((byte) response[0]);
            // Each field starts at the offset where the previous one ended, so these three reads
            // must keep this order.
            BaseCommand.ParsedBuffer SN = getLLVARBuffer(response, 1);
            //终端类型
            BaseCommand.ParsedBuffer terminalModel = getLLVARBuffer(response, SN.offset);
            BaseCommand.ParsedBuffer randomBfr = getLLVARBuffer(response, terminalModel.offset);
            // The serial number and the model are decoded as GBK text. The random data is stored
            // as raw bytes.
            terminalSerialNumberInfo.setSN(StringUtil.byteToGBK(SN.data));
            terminalSerialNumberInfo.setTerminalModel(StringUtil.byteToGBK(terminalModel.data));
            terminalSerialNumberInfo.setRandom(randomBfr.data);
        }

        return terminalSerialNumberInfo;
    }


    /**
     * 外部认证
     *
     * @param authenticationType 外部认证模式： 0x0:  关闭外部认证，外部认证成功后不能再二次写入
     *                           0x1:   开启外部认证，支持二次写入
     * @param interalKeyIndex    内部认证密钥索引
     * @param cipherData         经过密文传输后的密文数据
     * @return 外部认证结果
     * @throws SDKException
     */
    public boolean externalCertification(byte authenticationType, byte interalKeyIndex, byte[] cipherData) throws SDKException {
        // Passes the arguments straight to the device command. The result is whatever writeData
        // reports.
        return SerialNumberCommand.getInstance().writeData(authenticationType, interalKeyIndex, cipherData);
    }

    /**
     * 下载密钥
     *
     * @param interalAuthIndex  内部认证密钥对索引
     * @param algorithmIdentify 0x0:  DES
     *                          0x1:   SM4
     * @param checkCode         密钥校验码
     * @param keyVersionNumber  密钥版本号
     * @param cipherData        密文传输之后的密钥密文
     * @return true: 写入成功； false:  写入失败
     * @throws SDKException
     */
    public boolean loadEnctyptSnKey(byte interalAuthIndex, byte algorithmIdentify, byte[] checkCode, byte[] keyVersionNumber, byte[] cipherData) throws SDKException {
        // Passes the arguments straight to writeKeys and returns its result.
        return SerialNumberCommand.getInstance().writeKeys(interalAuthIndex, algorithmIdentify, checkCode, keyVersionNumber, cipherData);

    }

    /**
     * 下载版本号和终端类型
     *
     * @param authrnticationType    外部认证模式： 0x0:  关闭外部认证，外部认证成功后不能再二次写入
     *                              0x1:   开启外部认证，支持二次写入
     * @param externalAuthenciation 外部认证密钥对索引
     * @param cipherData            经过密文传输后的密文数据
     * @return true: 写入成功； false:  写入失败
     * @throws SDKException
     */
    public boolean loadVnAndTerminalType(byte authrnticationType, byte[] externalAuthenciation, byte[] cipherData) throws SDKException {
        // Passes the arguments straight to writeKeyBlock and returns its result.
        return SerialNumberCommand.getInstance().writeKeyBlock(authrnticationType, externalAuthenciation, cipherData);
    }

    /**
     * 获取加密SN
     * @throws SDKException
     */
    public byte[] getEncryptedSn(byte authencationType, byte internalAuthenciationIndex, byte[] randomData) throws SDKException {
        // Returns the raw bytes from readBlock without parsing them.
        return SerialNumberCommand.getInstance().readBlock(authencationType, internalAuthenciationIndex, randomData);
    }

    /**
     * 查询机具是否存在加密SN所需密钥
     * @throws SDKException
     */
    public boolean isEncryptKeyExist() throws SDKException {
        return SerialNumberCommand.getInstance().isEncryptKeyExist();
    }




}

/*
 * Loads certificate and key material into the device through BaseCommand.loadData, then runs
 * connect, send and receive through BaseCommand and takes the device's answers through the
 * GMSSLK21MainModeCallback methods it implements. The constructor registers this object as
 * BaseCommand's callback, so the first getInstance call must happen before any results can reach
 * it. Outbound bytes from the callbacks go to the IDataTransceiver set by setDataTransceiver.
 * SSLReceive and onReceiveResultCallback share receiveResult: SSLReceive clears it, asks
 * BaseCommand to receive and process, then reads whatever the callback stored.
 */
package com.evretec.smartposapi.gmalgorithm;

import com.evretec.command.BaseCommand;
import com.evretec.exception.SDKException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 国密SSL算法接口类
 */
public class GMSSL implements GMSSLK21MainModeCallback {
    /**
     * Return codes of SSLReceive; the length check in SSLReceive returns the literal -2, which
     * equals GMSSL_RECEIVE_OTHER_EXCEPTION.
     */
    public static final int GMSSL_RECEIVE_OK = 0;
    public static final int GMSSL_RECEIVE_OTHER_EXCEPTION = -2;
    public static final int GMSSL_RECEIVE_TIMEOUT = -1;
    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static GMSSL self;
    /**
     * Two-byte suite identifiers named for key exchange, cipher and hash; all twelve share the
     * first byte 0xE0.
     */
    public final byte[] AlgorithmType_ECDHE_SM1_SM3 = {(byte) 0xE0, 0x01};
    public final byte[] AlgorithmType_ECC_SM1_SM3 = {(byte) 0xE0, 0x03};
    public final byte[] AlgorithmType_IBSDH_SM1_SM3 = {(byte) 0xE0, 0x05};
    public final byte[] AlgorithmType_IBC_SM1_SM3 = {(byte) 0xE0, 0x07};
    public final byte[] AlgorithmType_RSA_SM1_SM3 = {(byte) 0xE0, 0x09};
    public final byte[] AlgorithmType_RSA_SM1_SHA1 = {(byte) 0xE0, 0x0A};
    public final byte[] AlgorithmType_ECDHE_SM4_SM3 = {(byte) 0xE0, 0x11};
    public final byte[] AlgorithmType_ECC_SM4_SM3 = {(byte) 0xE0, 0x13};
    public final byte[] AlgorithmType_IBSDH_SM4_SM3 = {(byte) 0xE0, 0x15};
    public final byte[] AlgorithmType_IBC_SM4_SM3 = {(byte) 0xE0, 0x17};
    public final byte[] AlgorithmType_RSA_SM4_SM3 = {(byte) 0xE0, 0x19};
    public final byte[] AlgorithmType_RSA_SM4_SHA1 = {(byte) 0xE0, 0x1A};


    /**
     * Receives the data passed to onSendCallback, onSendResultCallback and onReceiveCallback;
     * while it is null those callbacks do nothing with the data.
     */
    private IDataTransceiver transceiver = null;
    /**
     * Written only by onInitResultCallback.
     */
    boolean isInitSucc = false;
    /**
     * Last payload handed over by onReceiveResultCallback; null means nothing has arrived since
     * SSLReceive last cleared it.
     */
    byte[] receiveResult = null;

    private GMSSL() {
        super();
        BaseCommand.getInstance().setCallback(this);
    }

    /**
     * Later calls return the object created by the first call, so the callback registration in the
     * constructor runs once.
     */
    public static GMSSL getInstance() {
        if (self == null) {
            self = new GMSSL();
        }
        return self;
    }

    /**
     * 加载CA证书
     */
    public boolean addCACertificate(String CACertificateFilePath) throws SDKException {
        // Same pattern as setPublicKey and setPrivateKey: read the whole file, then load it under
        // a slot byte, here 1.
        FileInputStream is = null;
        try {
            is = new FileInputStream(CACertificateFilePath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            // A missing file prints the stack trace and reports false instead of throwing.
            return false;
        }
        byte[] updateData = getUpdateData(is);
        // getUpdateData returns null only when reading the stream throws IOException.
        if (updateData == null) {

            return false;
        }
        // The slot bytes used by the loaders are 1 for the CA certificate, 2 for the public key, 3
        // for the private key and 4 for the password.
        boolean result = BaseCommand.getInstance().loadData((byte) 1, updateData);
        return result;
    }

    /**
     * 设置公钥
     */
    public boolean setPublicKey(String publicKeyFilePath) throws SDKException {
        FileInputStream is = null;
        try {
            is = new FileInputStream(publicKeyFilePath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        byte[] updateData = getUpdateData(is);
        if (updateData == null) {
            return false;
        }
        boolean result = BaseCommand.getInstance().loadData((byte) 2, updateData);
        return result;
    }

    /**
     * 设置私钥
     */
    public boolean setPrivateKey(String privateKeyFilePath) throws SDKException {
        FileInputStream is = null;
        try {
            is = new FileInputStream(privateKeyFilePath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        byte[] updateData = getUpdateData(is);
        if (updateData == null) {
            return false;
        }
        boolean result = BaseCommand.getInstance().loadData((byte) 3, updateData);
        return result;
    }

    /**
     * 设置CACertificate密码
     */
    public boolean setCaPassword(byte[] password) throws SDKException {
        // The password bytes go to loadData as given, with no file read.
        boolean result = BaseCommand.getInstance().loadData((byte) 4, password);
        return result;
    }

    /**
     * 设置IDataTransceiver接口对象
     */
    public void setDataTransceiver(IDataTransceiver transceiver) {
        this.transceiver = transceiver;
    }

    /**
     * 连接服务器
     */
    public boolean SSLConnection(byte[] serverIP) throws SDKException {
        // Returns whether connect succeeded; the data exchanged arrives through the callbacks.
        boolean result = BaseCommand.getInstance().connect();
        // processResult runs only after connect reports success; on failure false is returned
        // without processing.
        if (result) {
            BaseCommand.getInstance().processResult();
        }
        return result;
    }

    /**
     * 断开服务器
     */
    public void SSLDisConnection() throws SDKException {
        BaseCommand.getInstance().disconnect();
    }

    /**
     * 发送数据
     */
    public boolean SSLSend(byte[] sendData) throws SDKException {
        // As in SSLConnection, results are processed only when send reports success.
        boolean result = BaseCommand.getInstance().send(sendData);
        if (result) {
            BaseCommand.getInstance().processResult();
        }
        return result;
    }

    /**
     * 接收数据
     *
     * @return 成功返回0，接收长度超出缓冲区返回-2
     */

    public int SSLReceive(byte[] receiveData, int receiveLen, long timeOut) throws SDKException {
        // Cleared first so that a payload from an earlier call cannot be returned as this call's
        // data.
        receiveResult = null;
        if (BaseCommand.getInstance().receive()) {
            BaseCommand.getInstance().processResult();
        }
        if (receiveResult == null) return GMSSL_RECEIVE_OTHER_EXCEPTION;

        // Both the caller's buffer and receiveResult are checked against receiveLen, and the
        // timeOut argument is not used.
        if (receiveLen > receiveData.length || receiveLen > receiveResult.length) return -2;
        // Copies only the first receiveLen bytes: with 10 bytes received, an 8-byte buffer and
        // receiveLen 6, six bytes are copied and 0 returned; receiveLen 9 returns -2.
        System.arraycopy(receiveResult, 0, receiveData, 0, receiveLen);
        return GMSSL_RECEIVE_OK;
    }

    @Override
    public void onInitResultCallback(boolean result) {
        isInitSucc = result;
    }

    @Override
    public void onSendResultCallback(byte[] resultData) {
        // 收到发送结果
        if (transceiver != null) transceiver.send(resultData);
    }

    /**
     * Stores the reference as given; SSLReceive reads it after processResult returns.
     */
    @Override
    public void onReceiveResultCallback(byte[] resultData) {
        //收到解密信息
        receiveResult = resultData;
    }

    /**
     * Returns false when no transceiver is set, which tells the caller the data was not sent.
     */
    @Override
    public boolean onSendCallback(byte[] sendData) {
        if (transceiver != null) {
            transceiver.send(sendData);
            return true;
        }
        return false;
    }

    @Override
    public void onReceiveCallback(int flag, byte[] resultData) {
        // Passes the flag through as read's second argument and a fixed 30L as its third.
        if (transceiver != null) transceiver.read(resultData, flag, 30L);
    }

    /**
     * 获取更新数据
     */
    private byte[] getUpdateData(InputStream is) {
        // Reads the stream in 1024-byte chunks into a 1024000-byte staging array, then copies out
        // exactly the bytes read; a 2500-byte file is read as 1024, 1024 and 452 bytes, then -1
        // ends the loop with posData 2500.
        byte[] updateData = null;
        // STEP 1 缓冲数据
        byte[] temUpdateData = new byte[1024000];
        try {
            int posData = 0;
            int currentRealReadDataNum = 0;

            while (currentRealReadDataNum != -1) {
                // STEP 2 每次拷贝到用户想要的buffer中...
                byte[] buffer = new byte[1024];
                currentRealReadDataNum = is.read(buffer, 0, 1024);
                // A read of 0 bytes, and the final -1, copy nothing and leave posData unchanged.
                if (currentRealReadDataNum > 0) {
                    System.arraycopy(buffer, 0, temUpdateData, posData, currentRealReadDataNum);
                    posData += currentRealReadDataNum;
                }
            }

            //得到实际长度的二进制byte[]
            updateData = new byte[posData];
            System.arraycopy(temUpdateData, 0, updateData, 0, posData);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error null is returned and the stream is left open.
            return null;
        }
        // Closing runs only after a successful read, and a failure to close still returns the
        // data.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return updateData;
    }

}

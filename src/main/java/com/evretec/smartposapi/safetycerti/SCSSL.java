/*
 * Exposes K21 secure-access operations as a singleton that needs the shared serial link open
 * first, and forwards each request to the K21Command singleton. sign, consume, pinTest,
 * setPwdRequest and passthroughToK21 follow one pattern: a K21Command check or send, then commit
 * only when that returned true, and true back to the caller. sign, consume and pinTest print any
 * SDKException and answer false, while the other instance methods let it propagate. changeBaudrate
 * reopens the same serial link at a custom rate.
 */
package com.evretec.smartposapi.safetycerti;

import android.util.Log;

import com.evretec.command.security.K21Command;
import com.evretec.command.protocol.SerialTransfer;
import com.evretec.exception.SDKException;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.HexUtil;
import com.evretec.utils.StringUtil;

/**
 * K21主模安全认证模块设备安全接入接口
 *
 */
public class SCSSL {

    /**
     * Created lazily by getInstance, and only after the serial port has opened.
     */
    private static SCSSL self = null;

    /**
     * SCSSL对象的单例化类
     *
     * @return SCSSL对象，串口打开失败时返回 null
     */
    public static SCSSL getInstance() {

        // open is attempted on every call, so a closed port is reopened. If it fails, null is
        // returned even when an instance already exists.
        SerialTransfer transfer = SerialTransfer.getInstance();
        if (transfer.open()) {
            if (null == self) {
                self = new SCSSL();
            }
            return self;
        } else
            return null;
    }

    /**
     * 指示K21进行签名
     */
    public boolean sign() {
        boolean result = false;
        try {
            if (K21Command.getInstance().canSign()) {
                K21Command.getInstance().commit();
                result = true;
            }
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 指示K21进行token消费
     */
    public boolean consume(String tocken) {
        boolean result = false;
        try {
            if (K21Command.getInstance().verifyToken(tocken)) {
                K21Command.getInstance().commit();
                result = true;
            }
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取随机数
     */
    public byte[] getRandom(byte length) throws SDKException {
        return K21Command.getInstance().getRandom(length);
    }


    /**
     * 获取随机数2
     */
    public byte[] getRandom2(int length) throws SDKException {
        // Logs the requested length as hex bytes before asking K21 for that many random bytes.
        Log.i("xx", StringUtil.byte2HexStr(ByteUtil.intToHexBytes(length)));
        return K21Command.getInstance().getRandomBytes(length);
    }

    /**
     * K21收到50字节以内的字符串数据，主模收到数据后，回显这段数据
     *
     * @param data 测试字符串
     */
    public byte[] testK21SPOOM(String data) throws SDKException {
        // Nothing is sent for null, empty or over-long input. The 50 limit counts String
        // characters, measured before getBytes encodes them with the platform default charset.
        if (!StringUtil.isEmpty(data) && data.length() <= 50) {
            return K21Command.getInstance().sendTestData(data.getBytes());
        }
        return null;
    }

    public byte[] echo(byte[] data) throws SDKException {
        byte[] r = K21Command.getInstance().echo(data);
        return r;
    }

    /**
     * 获取主模异常中断的原因码
     */
    public byte[] getAttacksta() throws SDKException {
        return K21Command.getInstance().getAttackStatus();
    }

    /**
     * 清除attacksta的状态字的中断时间与原因表
     */
    public byte[] clearAttacksta() throws SDKException {
        return K21Command.getInstance().clearAttackStatus();
    }

    /**
     * 透传文字到K21
     *
     * @param tag  十六进制字符串，转换为BCD后发送
     * @param text 透传的内容
     */
    public boolean passthroughToK21(String tag, byte[] text) throws SDKException {
        // A null tag returns false without contacting the device. Otherwise the hex tag is
        // converted to BCD, and commit runs only after a successful passthrough.
        boolean passthroughtoK21Data = false;
        if (tag == null)
            return false;

        byte[] tagBytes = HexUtil.toBCD(tag);
        passthroughtoK21Data = K21Command.getInstance().passthrough(tagBytes, text);
        if (passthroughtoK21Data) {
            K21Command.getInstance().commit();
        }
        return passthroughtoK21Data;
    }

    /**
     * 请求密码
     *
     * @param stg 请求密码的种类
     */
    public boolean setPwdRequest(byte stg) throws SDKException {
        if (K21Command.getInstance().setPasswordRequest(stg)) {
            K21Command.getInstance().commit();
            return true;
        } else
            return false;
    }

    /**
     * 退出K21主模密码处理函数
     */
    public boolean exitK21MainPro() throws SDKException {
        return K21Command.getInstance().exitMainMode();
    }

    /**
     * 测试设备密码
     *
     * @param pin 密码
     */
    public boolean pinTest(String pin) throws SDKException {
        boolean result = false;
        try {
            if (K21Command.getInstance().verifyPin(pin)) {
                K21Command.getInstance().commit();
                result = true;
            }
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 向K21发送就绪ACK
     */
    public boolean readyACKToK21() throws SDKException {
        return K21Command.getInstance().isAckReady();
    }


    /**
     * 指示k21 处理主模密码
     */
    public boolean toDealK21MainMode() throws SDKException {
        // Commits without any preceding check, so the result is true unless commit throws.
        K21Command.getInstance().commit();
        return true;
    }

    /**
     * 设置K21主模安全认证回调接口
     *
     * @param callback 回调接口
     */
    public void setCallback(SCSSLK21MainModeCallback callback) {
        K21Command.getInstance().setCallback(callback);
    }

    /**
     * 修改串口通信波特率
     *
     * @param rate 波特率
     */
    public static void changeBaudrate(int rate) {
        // The port is closed and given 150 ms before the custom-rate fields are set and it is
        // reopened, so open picks up the new rate. An interrupted sleep is printed and the switch
        // still goes on.
        SerialTransfer.getInstance().closeSerialPort();
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SerialTransfer.getInstance().customBaudrateEnabled = true;
        SerialTransfer.getInstance().customBaudrate = rate;
        SerialTransfer.getInstance().open();
    }
}

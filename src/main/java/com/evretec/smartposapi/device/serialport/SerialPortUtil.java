package com.evretec.smartposapi.device.serialport;

import android.serialport.SerialPort;

import java.io.File;
import java.io.IOException;

/**
 * 串口工具类
 */
public final class SerialPortUtil {
    /**
     * Same state rules as SerialPortManager, but the rate is passed through without mapping and
     * the busy flags are reset when a read or write throws.
     */
    private SerialPort mSerialPort;//串口操作类
    private boolean isWriting = false;//是否正在写数据
    private boolean isReading = false;//是否正在读数据
    private boolean isConnecting = false;//是否连接串口
    private static SerialPortUtil self = null;//单例

    /**
     * 构造函数
     */
    private SerialPortUtil() {
        mSerialPort = new SerialPort();
    }

    /**
     * 获取串口单例
     *
     * @return 该对象
     */
    public static synchronized SerialPortUtil getIntance() {
        if (self == null)
            self = new SerialPortUtil();
        return self;
    }

    /**
     * 连接串口
     *
     * @param path     连接串口设备
     * @param baudrate 波特率
     * @return true连接成功；false连接失败
     * @throws SecurityException 安全异常
     * @throws IOException       IO异常
     */
    public boolean connect(String path, int baudrate) throws SecurityException, IOException {
        // Refuses to connect while connected or busy. Nothing maps the baud rate, so the value
        // goes to openSerialPort as given.
        if (isConnecting || isWriting || isReading) {
            return false;
        } else {
            boolean mp = mSerialPort.openSerialPort(new File(path), baudrate);
            if (mp)
                isConnecting = true;
            return mp;
        }
    }

    /**
     * 向串口写数据
     *
     * @param data 写数据
     * @throws IOException IO异常
     */
    public void send(byte[] data) throws IOException {
        // isWriting is cleared even if write throws, so connect and disConnect are not blocked.
        isWriting = true;
        try {
            mSerialPort.write(data);
        } finally {
            isWriting = false;
        }
    }

    /**
     * 从串口读数据，超时为0时一直等待
     *
     * @param buffer  读数据
     * @param len     读长度
     * @param timeout 读超时
     * @return 读结果
     * @throws IOException IO异常
     */
    public int recv(byte[] buffer, int len, long timeout) throws IOException {
        // A timeout of 0 is turned into Long.MAX_VALUE, which means wait with no limit.
        if (timeout == 0) {
            timeout = Long.MAX_VALUE;
        }
        isReading = true;
        // isReading is cleared even if read throws, so later connect and disConnect calls work.
        int req;
        try {
            req = mSerialPort.read(buffer, len, timeout);
        } finally {
            isReading = false;
        }
        return req;
    }

    /**
     * 从串口读数据
     *
     * @param buffer 读数据
     * @param len    读长度
     * @return 读结果
     * @throws IOException IO异常
     */
    public int recv(byte[] buffer, int len) throws IOException {
        // Uses the two-argument read, with no timeout passed.
        isReading = true;
        int req;
        try {
            req = mSerialPort.read(buffer, len);
        } finally {
            isReading = false;
        }
        return req;
    }

    /**
     * 断开串口连接
     * @return true断开成功，false断开失败
     */
    public boolean disConnect() {
        if (isReading || isWriting) {
            return false;
        }
        // Only the connected flag is cleared here. Busy flags are cleared by send and recv
        // themselves.
        mSerialPort.closeSerialPort();
        isConnecting = false;
        return true;
    }

    /**
     * 清空串口缓存
     *
     * @throws IOException IO异常
     */
    public void clrBuffer() throws IOException {
        // Pending input is drained byte by byte until available returns 0; the output is only
        // flushed.
        if (mSerialPort.getInputStream() != null) {//读缓存清空
            while (mSerialPort.getInputStream().available() > 0) {//直接判断输入流里是否有字符，有就赶紧读出来
                mSerialPort.getInputStream().read();
            }
        }
        if (mSerialPort.getOutputStream() != null) {
            mSerialPort.getOutputStream().flush();//写缓存清空
        }
    }

    /**
     * 判断串口缓存是否为空
     * @param available 是否检查读缓存
     * @return true缓存为空或未检查，false读缓存中有数据
     * @throws IOException IO异常
     */
    public boolean isBufferEmpty(boolean available) throws IOException {
        if (available) {
            if (mSerialPort.getInputStream() != null) {//读缓存是否有数据
                if (mSerialPort.getInputStream().available() > 0)
                    return false;
            }
        }
        return true;
    }

}

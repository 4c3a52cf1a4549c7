/*
 * Wraps one SerialPort object behind a process-wide singleton and tracks its state with three
 * flags: connected, reading and writing. connect maps the requested rate through getBaudrate and
 * opens the device, and refuses while any flag is set. disConnect refuses only while a read or
 * write is running. send and recv raise their busy flag for the length of the I/O call, clear it
 * in finally, and rethrow failures as a bare IOException. reset clears all flags and detaches the
 * streams without closing the port; clrBuffer drains input and flushes output.
 */
package com.evretec.smartposapi.device.serialport;

import android.serialport.SerialPort;

import java.io.File;
import java.io.IOException;

/**
 * 配置串口通讯接口的各项参数
 */
public class SerialPortManager {
    //串口
    private String path = null;
    //波特率
    private int baudrate = 0;
    //串口操作类
    private SerialPort mSerialPort;
    //是否正在写数据
    private boolean isWriting = false;
    //是否正在读数据
    private boolean isReading = false;
    //是否连接串口
    private boolean isConnecting = false;
    //serial self
    private static SerialPortManager self = null;

    /**
     * 构造函数
     */
    private SerialPortManager() {
        // The same SerialPort instance is reused across every connect and disConnect cycle for the
        // life of the singleton.
        mSerialPort = new SerialPort();
    }

    /**
     * 获取串口单例
     *
     * @return 该对象
     */
    public static synchronized SerialPortManager getIntance() {
        // Lazy creation inside a synchronized method, so concurrent first calls still produce a
        // single instance.
        if (self == null)
            self = new SerialPortManager();
        return self;
    }

    /**
     * 连接串口
     *
     * @param path     连接串口设备
     * @param baudrate 波特率
     * @return true连接成功，false连接失败
     * @throws SecurityException
     * @throws IOException
     */
    public boolean connect(String path, int baudrate) throws SecurityException, IOException {
        // Returns false instead of throwing when already connected or busy. A second connect
        // therefore needs disConnect or reset first.
        if (isConnecting || isWriting || isReading) {
            return false;
        } else {
            // Stores the raw requested values, before any rate mapping.
            this.path = path;
            this.baudrate = baudrate;
            // Unlisted rates are mapped to 9600, so connect(path, 14400) opens the port at 9600.
            // Exceptions from openSerialPort propagate, leaving isConnecting false.
            boolean mp = mSerialPort.openSerialPort(new File(path), getBaudrate(baudrate));
            // The flag is set only when the open succeeds, so a failed open can simply be retried.
            if (mp) this.isConnecting = true;
            return mp;
        }
    }

    /**
     * 向串口写数据
     *
     * @param data 写内容
     */
    public void send(byte[] data) throws IOException {
        // While this is true, both connect and disConnect refuse to act.
        isWriting = true;
        try {
            mSerialPort.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // The original exception is replaced by one with no message or cause; its details
            // survive only in the printed stack trace.
            throw new IOException();
        } finally {
            // Runs whether or not write throws, so a failed send does not leave the port marked
            // busy.
            isWriting = false;
        }
    }

    /**
     * 从串口读数据，超时为0时一直等待
     *
     * @param buffer 读内容
     * @return read
     */
    public int recv(byte[] buffer, int len, long timeout) throws IOException {
        // A timeout of 0 becomes Long.MAX_VALUE, meaning wait without limit. Negative values are
        // passed through unchanged.
        if (timeout == 0) {
            timeout = Long.MAX_VALUE;
        }
        isReading = true;
        try {
            return mSerialPort.read2(buffer, len, timeout);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException();
        } finally {
            isReading = false;
        }
    }


    /**
     * 重置串口状态并清除输入输出流
     */
    public void reset() {
        // Clears all three flags without calling closeSerialPort. After this, connect is accepted
        // again even if the device is still open.
        this.isConnecting = false;
        this.isReading = false;
        this.isWriting = false;
        if (mSerialPort != null) {
            mSerialPort.setmFileInputStream(null);
            mSerialPort.setmFileOutputStream(null);
        }
    }

    /**
     * 断开串口连接
     */
    public boolean disConnect() {
        // Only an active read or write blocks closing; a port that was never connected is still
        // closed and reported as success.
        if (isReading || isWriting) {
            return false;
        }
        mSerialPort.closeSerialPort();
        this.isConnecting = false;
        this.isWriting = false;
        this.isReading = false;
        return true;
    }

    /**
     * 清空串口缓存
     */
    public void clrBuffer() throws IOException {
        // Discards input one byte at a time while available() reports data. Bytes that arrive
        // after available() returns 0 stay in the stream.
        if (mSerialPort.getInputStream() != null) {//读缓存清空
            while (mSerialPort.getInputStream().available() > 0) {//直接判断输入流里是否有字符，有就赶紧读出来
                mSerialPort.getInputStream().read();
            }
        }
        if (mSerialPort.getOutputStream() != null) {
            // flush only pushes buffered output out; it does not discard it.
            mSerialPort.getOutputStream().flush();//写缓存清空
        }
    }

    /**
     * With available false, returns true without looking at anything. With available true, returns
     * false only when an input stream exists and has bytes waiting. A null stream counts as empty.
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

    /**
     * Every listed rate maps to itself, and 0 maps to 0. Any other value, negative ones included,
     * falls to the default and becomes 9600.
     */
    public int getBaudrate(int baudrate) {
        int serialBaudrate;
        switch (baudrate) {
            case 0:
                serialBaudrate = 0;
                break;
            case 50:
                serialBaudrate = 50;
                break;
            case 75:
                serialBaudrate = 75;
                break;
            case 110:
                serialBaudrate = 110;
                break;
            case 134:
                serialBaudrate = 134;
                break;
            case 150:
                serialBaudrate = 150;
                break;
            case 200:
                serialBaudrate = 200;
                break;
            case 300:
                serialBaudrate = 300;
                break;
            case 600:
                serialBaudrate = 600;
                break;
            case 1200:
                serialBaudrate = 1200;
                break;
            case 1800:
                serialBaudrate = 1800;
                break;
            case 2400:
                serialBaudrate = 2400;
                break;
            case 4800:
                serialBaudrate = 4800;
                break;
            case 9600:
            // default shares the 9600 branch; its position among the cases does not affect which
            // values reach it.
            default:
                serialBaudrate = 9600;
                break;
            case 19200:
                serialBaudrate = 19200;
                break;
            case 38400:
                serialBaudrate = 38400;
                break;
            case 57600:
                serialBaudrate = 57600;
                break;
            case 115200:
                serialBaudrate = 115200;
                break;
            case 230400:
                serialBaudrate = 230400;
                break;
            case 460800:
                serialBaudrate = 460800;
                break;
            case 500000:
                serialBaudrate = 500000;
                break;
            case 576000:
                serialBaudrate = 576000;
                break;
            case 921600:
                serialBaudrate = 921600;
                break;
            case 1000000:
                serialBaudrate = 1000000;
                break;
            case 1152000:
                serialBaudrate = 1152000;
                break;
            case 1500000:
                serialBaudrate = 1500000;
                break;
            case 2000000:
                serialBaudrate = 2000000;
                break;
            case 2500000:
                serialBaudrate = 2500000;
                break;
            case 3000000:
                serialBaudrate = 3000000;
                break;
            case 3500000:
                serialBaudrate = 3500000;
                break;
            case 4000000:
                serialBaudrate = 4000000;
                break;
        }
        return serialBaudrate;
    }
}

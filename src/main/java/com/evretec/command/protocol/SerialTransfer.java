/*
 * A single shared serial channel that extends SerialPort. open picks the device node and baud rate
 * from the device model, and the send methods frame requests with FrameCodec, write them and read
 * one reply frame. A reply is read in three steps: STX under the caller's timeout, then the length
 * field and the body each under a fixed 2000 wait, then the codec parses it. A non-zero read
 * status or executeId becomes an SDKException. The request and reply methods synchronize on the
 * instance so that their exchanges do not interleave, while sendData holds the lock only for its
 * write.
 */
package com.evretec.command.protocol;

import android.os.Build;
import android.serialport.SerialPort;
import android.util.Log;

import com.evretec.exception.SDKException;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通讯传输层对象
 */
public class SerialTransfer extends SerialPort {

    /**
     * Created by getInstance and cleared by releaseInstance.
     */
    private static SerialTransfer instance;

    private FrameCodec protocolCodec;

    /**
     * Takes the first device path that open resolves and keeps it; open itself always uses the
     * path it has just resolved.
     */
    private String portPath = null;

    /**
     * Rate passed to openSerialPort. open sets it to 1500000 for every model except the three
     * ttyS1 ones, and to customBaudrate when customBaudrateEnabled is true.
     */
    public int baudRate = 115200;

    /**
     * Set true after a successful open and false by closeSerialPort; while it is true, open
     * returns early.
     */
    public boolean opened = false;

    private final String logTag = "SSLTransfer";

    /**
     * When true, open uses customBaudrate instead of the model's rate. Set it before the port is
     * opened, because open returns before applying it once the port is open.
     */
    public boolean customBaudrateEnabled = false;

    public int customBaudrate = 1500000;

    /**
     * Only clears the static reference without closing the port; the next getInstance builds a new
     * object whose opened flag is false.
     */
    public void releaseInstance() {
        instance = null;
    }

    private SerialTransfer() {
        protocolCodec = new FrameCodec();
    }

    /**
     * Returns true when the port is already open or the native open succeeds, and false on
     * SecurityException or IOException. Models are matched ignoring case: HI96, ZW-DT200 and
     * ZW-WT200 use /dev/ttyS1 at the current baudRate, and every other model, listed or not, uses
     * /dev/ttyHSL1 at 1500000.
     */
    public boolean open() {

        try {
            String devModel = Build.MODEL;
            String devPath;
            if (devModel.equalsIgnoreCase("HI96") || devModel.equalsIgnoreCase("ZW-DT200") || devModel.equalsIgnoreCase("ZW-WT200"))
            {
                devPath = "/dev/ttyS1";
            }
            else if (devModel.equalsIgnoreCase("X990"))
            {
                devPath = "/dev/ttyHSL1";
                baudRate = 1500000;
            }
            else if (devModel.equalsIgnoreCase("P990")){
                devPath = "/dev/ttyHSL1";
                baudRate = 1500000;
            }
            else if (devModel.equalsIgnoreCase("i80")){
                devPath = "/dev/ttyHSL1";
                baudRate = 1500000;
            }
            else if (devModel.equalsIgnoreCase("A9")){
                devPath = "/dev/ttyHSL1";
                baudRate = 1500000;
            }
            else {
                devPath = "/dev/ttyHSL1";
                baudRate = 1500000;
            }
            if (portPath == null) {
                portPath = devPath;
            }

            // The path and rate are worked out before this check, so calling open on an open port
            // still changes baudRate without reopening the port.
            if (opened) {
                return true;
            }
            //如果外部调用使用自定义波特率，则设置成自定义波特率
            if (customBaudrateEnabled){
                baudRate = customBaudrate;
            }
            Log.i("SerialPort","isCustomBaudrate : " + customBaudrateEnabled);
            Log.i("SerialPort","customBaudrate : " + customBaudrate);

            // opened is set only on success, so a failed open can be tried again.
            boolean ret = super.openSerialPort(new File(devPath),baudRate);
            if (ret) {
                opened = true;
            }
            return ret;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void closeSerialPort() {
        // Clearing opened lets a later open call reopen the device.
        super.closeSerialPort();
        opened = false;
    }

    /**
     * Creates the instance lazily under the class lock. The constructor does not open the port, so
     * open must be called before sending.
     */
    public static synchronized SerialTransfer getInstance() {

        if (instance == null) {

            instance = new SerialTransfer();
        }
        return instance;
    }

    /**
     * Does a whole request and reply under one lock: builds the frame with buildRequest, writes it
     * and reads one reply through readFrame, whose params keep the command bytes. executeId -1
     * maps to BACK_CMD_ERROR, -2 to LRC_ERROR and any other non-zero value to OTHER. An
     * IOException is printed and ends as IO_ERROR.
     */
    public synchronized RespResult sendCommand(byte[] cmd, byte[] params, int timeout) throws SDKException {
        // 根据命令组装报文
        byte[] cmdData = protocolCodec.buildRequest(cmd, params);
        try {
            write(cmdData);
            // 接收数据
            RespResult respResult = readFrame(cmd, timeout);
            // int 执行状态， 0-正确结束，-1-命令码错误，-2-LRC错误
            int execute_id = respResult.getExecuteId();
            if (execute_id == 0) {
                return respResult;
            } else {
                // 异常
                if (execute_id == -1) {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_BACK_CMD_ERROR);
                } else if (execute_id == -2) {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_LRC_ERROR);
                } else {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
    }

    /**
     * Writes data with no framing and reads back into a buffer of the same length, waiting
     * (timeout + 2) * 1000. Read status 0 returns the buffer; 2 throws TIMEOUT, 3 STOP, 4 IO_ERROR
     * and any other value OTHER. No LRC or ETX check is made.
     */
    public synchronized byte[] sendAndReadRaw( byte[] data, int timeout) throws SDKException {
        try {
            write(data);
            byte[] receved_temp = new byte[data.length];
            int rcresp = read(receved_temp, (timeout + 2) * 1000);
            if (rcresp == 0) {
                return receved_temp;
            } else {
                if (rcresp == 2) {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
                } else if (rcresp == 4) {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
                } else if (rcresp == 3) {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_STOP);
                }
                throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
    }

    // 发送命令
    public boolean sendData(byte[] cmd, byte[] params) throws SDKException {
        // Only writes: the frame comes from buildFrameWithHeader, so cmd may be null, and nothing
        // is read. The reply is collected later with receiveResponse; because the lock covers only
        // the write, another synchronized call can run between the send and the receive.
        synchronized (this) {
            // 根据命令组装报文
            byte[] cmdData = protocolCodec.buildFrameWithHeader(cmd, params);
            try {
                write(cmdData);
            } catch (IOException e) {
                e.printStackTrace();
                throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
            }
        }
        return true;
    }

    /**
     * Reads one reply through readMainModeFrame, whose params leave out the command bytes and
     * which sets respCmd, and maps executeId the same way as sendCommand. An IOException becomes
     * IO_ERROR.
     */
    public synchronized RespResult receiveResponse(int timeout) throws SDKException {
        try {
            // 接收数据
            RespResult respResult = readMainModeFrame(null, timeout);
            // int 执行状态， 0-正确结束，-1-命令码错误，-2-LRC错误
            int execute_id = respResult.getExecuteId();
            if (execute_id == 0) {
                return respResult;
            } else {
                // 异常
                if (execute_id == -1) {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_BACK_CMD_ERROR);
                } else if (execute_id == -2) {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_LRC_ERROR);
                } else {
                    throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
        }
    }

    private RespResult readMainModeFrame(byte[] cmd, int timeout) throws SDKException, IOException {
        // The buffer starts with a byte that is neither STX nor 0, so if the read leaves it
        // unchanged the check below reports STX_ERROR.
        byte[] dataBuff = new byte[]{51};
        // 读STX
        int stxRet = read(dataBuff, 1, (timeout + 2) * 1000);
        Log.i("SerialPort", "readDataK21MainMode stxRet:" + stxRet);
        // Only statuses 2, 3 and 4 throw here; any other non-zero status falls through to the STX
        // check on whatever the buffer holds.
        if (stxRet != 0) {
            if (stxRet == 2) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
            } else if (stxRet == 4) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
            } else if (stxRet == 3) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_STOP);
            }
        }

        byte stx = dataBuff[0];
        // STX
        if (stx == 2) {
            byte[] lenBuffer = new byte[2];
            // After STX, the length field and the body each get a fixed 2000 wait instead of the
            // caller's timeout, and any non-zero status is reported as TIMEOUT.
            int ret = read(lenBuffer, 2, 2000L);
            if (ret != 0) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
            }
            int len = ByteUtil.bytesToIntWhereByteLengthEquals2(lenBuffer);
            //LEN不包含LRC和ETX，所以要加2
            len = len + 2;
            // A length field of 5 reads 7 body bytes: two command bytes, three parameters, LRC and
            // ETX. ETX is the last of these, and the rebuilt payload is 3 + 7 = 10 bytes.
            byte[] content = new byte[len];
            int ret2 = read(content, len, 2000L);
            if (ret2 != 0) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
            }
            int totalLen = 3 + len;
            byte etx = content[len - 1];
            // ETX
            if (etx != 3) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_ETX_ERROR);
            }
            // The body passed to the codec starts at the command bytes. The payload is rebuilt
            // with STX and the length field only when executeId is 0; otherwise it stays null.
            RespResult result = protocolCodec.parseCommandResponse(content);
            if (result.getExecuteId() == 0) {
                byte[] contentHead = new byte[totalLen];
                contentHead[0] = dataBuff[0];
                contentHead[1] = lenBuffer[0];
                contentHead[2] = lenBuffer[1];
                System.arraycopy(content, 0, contentHead, 3, len);
                result.setPayload(contentHead);
                Log.d("SerialPort", "原始接收数据:" + StringUtil.byte2HexStr(result.getPayload()));
            }
            return result;
        } else if (stx == 0) {
            throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
        } else {
            throw new SDKException(SDKException.COMMUNICATE_ERROR_STX_ERROR);
        }
    }

    /**
     * Uses the same framing as readMainModeFrame, but the reply goes to parseResponse, so params
     * keep the two command bytes and respCmd is not set. The whole-frame copy (length plus five
     * bytes) is made before the ETX check and attached only when executeId is 0.
     */
    private RespResult readFrame(byte[] cmd, int timeout) throws SDKException, IOException {
        byte[] dataBuff = new byte[]{51};
        // 读STX
        int stxRet = read(dataBuff, 1, (timeout + 2) * 1000);
        if (stxRet != 0) {
            if (stxRet == 2) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
            } else if (stxRet == 4) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
            } else if (stxRet == 3) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_STOP);
            }
        }

        byte stx = dataBuff[0];
        // STX
        if (stx == 2) {
            byte[] lenBuffer = new byte[2];
            int ret = read(lenBuffer, 2, 2000L);
            if (ret != 0) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
            }
            int len = ByteUtil.bytesToIntWhereByteLengthEquals2(lenBuffer);
            byte[] content = new byte[len + 2];
            int ret2 = read(content, len + 2, 2000L);
            if (ret2 != 0) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
            }
            byte[] contentHead = new byte[len + 5];
            contentHead[0] = dataBuff[0];
            contentHead[1] = lenBuffer[0];
            contentHead[2] = lenBuffer[1];
            System.arraycopy(content, 0, contentHead, 3, len + 2);
            // ETX is the last body byte, at index len + 1; with a length field of 5 the body is 7
            // bytes and ETX is at index 6.
            byte etx = content[len + 1];
            // ETX
            if (etx != 3) {
                throw new SDKException(SDKException.COMMUNICATE_ERROR_ETX_ERROR);
            }
            RespResult result = protocolCodec.parseResponse(content, cmd);
            if (result.getExecuteId() == 0) {
                result.setPayload(contentHead);
            }

            return result;
        } else if (stx == 0) {
            throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
        } else {
            throw new SDKException(SDKException.COMMUNICATE_ERROR_STX_ERROR);
        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        super.write(bytes);
    }

    public void flushOutput() throws IOException {
        getOutputStream().flush();
    }

    @Override
    public int read(byte[] bytes, int size, long time_out) throws IOException {
        return super.read(bytes, size, time_out);
    }

    @Override
    public int read(byte[] bytes, long time_out) throws IOException {
        return super.read(bytes, time_out);
    }

    @Override
    public InputStream getInputStream() {
        return super.getInputStream();
    }
}

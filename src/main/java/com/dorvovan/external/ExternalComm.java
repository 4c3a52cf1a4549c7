/*
 * Frames commands for an external device, sends them over a CommInterface and polls that link for
 * the replies. Outgoing frames are built by formFrameData or formExtendFrameData. They are either
 * only written (the three-argument sendFrameData) or written and then answered inside a loop that
 * sleeps, checks the timeout and cancel(), reads, and feeds the bytes to a parser. One parser
 * fills a frame the caller passes in; receiveAckFrame and receiveTextFrame use it, and
 * sectionFrameData calls send, then ACK, then text in that order. The other parser stores up to
 * two frames in the shared fields mRecvCmdFrame and mRecvTextFrame, which each exchange clears
 * first and checks afterwards. Results are 0 on success, -2 for bad arguments, -3 on timeout, -6
 * on cancel and -1 for other failures.
 */
package com.dorvovan.external;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

/**
 * All exchanges on one instance share the received-frame fields and the cancel flag, so two
 * exchanges running at once on one instance mix their results.
 */
public class ExternalComm {

    /**
     * Frame id whose frames carry no length, data or ETX: the checksum follows the cmd byte
     * directly. The other accepted ids are 18 and 21.
     */
    private static final byte CMD_FRAME = 0x13;
    private static final byte FRAME_CMD_OK = (byte)0xF4;            //成功
    private static final byte FRAME_CMD_ERR = (byte)0xF3;           //CMD ERR
    private static final byte FRAME_DATA_ERR = (byte)0x2F;          //DATA ERR
    private static final byte FRAME_ACK_OK = (byte)0x20;            //ACK OK
    private static final byte FRAME_CMD_PIN_CANCEL = (byte)0xBC;    //PIN CANCEL
    private static final byte FRAME_CMD_PIN_ENCRYPT_ERR = (byte)0xE4; //CMD pin encrypt err
    private static final byte FRAME_CMD_PIN_INPUT_OK = (byte)0xE5;    //输入密码成功

    /**
     * Link for every read and write. The three-argument sendFrameData and the three-argument
     * extPinPadComm close and reopen it first; the other readers use it in whatever state they
     * find it.
     */
    private CommInterface mComm;
    /**
     * Set by cancel() and cleared at the start of every wait loop, so it only interrupts a loop
     * that is already polling.
     */
    private boolean mIsCancel;

    /**
     * Last outgoing frame built by a send method; only used to produce the bytes to write.
     */
    private ExternalFrameData mSendFrameData;
    /**
     * First complete frame found by the two-frame parser; non-null after any exchange that returns
     * 0.
     */
    private ExternalFrameData mRecvCmdFrame;
    /**
     * Frame filled by receiveAckFrame; it is replaced by a new object on each call.
     */
    private ExternalFrameData mAckFrame;
    /**
     * Second complete frame found by the two-frame parser, after mRecvCmdFrame; it may stay null
     * when the reply holds only one frame.
     */
    private ExternalFrameData mRecvTextFrame;
    /**
     * Frame filled by receiveTextFrame, whose data sectionFrameData copies out.
     */
    private ExternalFrameData mTextFrame;

    public ExternalComm(CommInterface comm) {
        this.mComm = comm;
    }


    /**
     * Affects only a wait loop that is running: each loop checks the flag after its sleep and
     * timeout test, and every exchange resets it on entry, so a cancel made before a call starts
     * is lost.
     */
    public void cancel() {
        LogUtils.debug("cancel read");
        this.mIsCancel = true;
    }

    /**
     * Reads one frame into frameData from a buffer that is in write mode. Returns -2 if the buffer
     * is null, -1 on a negative data length or a bad checksum, 1 while the frame is still
     * incomplete, and 0 once it is whole. Parsing state is local, so a frame split across two calls
     * starts over from the beginning of the buffer.
     */
    private int parseFrame(ByteBuffer buffer, ExternalFrameData frameData) {

        byte ch;
        // States: 0 waits for SOH, 1 for the frame id, 2 reads cmd, 3 reads the length, 4 reads
        // data, 5 expects ETX, 6 checks the sum; 7 means a whole frame was read.
        int state = 0;
        int pktLen = 0;
        int rxLen = 0;
        int i = 0;
        byte[] dataContent = null;

        if (buffer == null) {
            return -2; //入参错误
        }

        //切换读模式
        buffer.flip();
        // Trace for id 18 with two data bytes: 01 12 C 02 D1 D2 03 S walks states 0 to 7 in eight
        // bytes, and the call returns 0 if S matches the sum.
        while (buffer.hasRemaining()) {
            ch = buffer.get(); //获取一个字节

            switch (state) {

                case 0:
                    if (ch == 1) {
                        frameData.setSoh(ch);
                        state += 1;
                    } else {
                        LogUtils.debug(String.format(Locale.US, "丢弃数据 data = 0x%02x, step = %d", ch, state));
                        // compact then flip drops every byte already read and leaves the unread
                        // bytes at index 0, ready to read, so the next call does not see the
                        // dropped ones.
                        buffer.compact();
                        buffer.flip();
                    }
                    break;
                case 1:
                    // A repeated SOH byte keeps the parser in state 1, so several leading SOH
                    // bytes, like the four that formFrameData writes, are accepted.
                    if (ch != 1) {
                        if (ch == 18 || ch == 19 || ch == 21) {
                            frameData.setFrameId(ch);
                            state += 1;
                        } else {
                            LogUtils.debug(String.format(Locale.US, "丢弃数据 data = 0x%02x, step = %d", ch, state));
                            buffer.compact();
                            buffer.flip();
                        }
                    }
                    break;
                case 2:
                    frameData.setCmd(ch);
                    // A frame with id 19 is complete after four bytes: 01 13 C S.
                    if (frameData.getFrameId() == CMD_FRAME) {
                        //命令帧无数据段，直接校验
                        state = 6;
                    } else {
                        state += 1;
                        pktLen = 0;
                        i =0;
                    }
                    break;
                case 3:
                    // Id 21 uses a two-byte big-endian length, and i counts its bytes. For
                    // example, 01 then 02 gives 0x0102 = 258.
                    if (frameData.getFrameId() == 21) {
                        pktLen <<= 8;
                        pktLen |= (ch & 0xFF);
                        if (++i < 2) {
                            break;
                        }
                    } else {
                        pktLen = (ch &0xFF);
                    }
                    //一包数据情况

                    if (frameData.getCmd() == -35) {
                        // The buffer is fully read here, so the caller's move back to write mode
                        // keeps these bytes for the next attempt.
                        if (!buffer.hasRemaining()) {
                            return 1;
                        }
                        frameData.setExtCmd(buffer.get());
                        rxLen = pktLen -1;
                    }else {
                        rxLen = pktLen;
                    }

                    // Only reachable when cmd is -35 and the length is 0, because pktLen itself is
                    // never negative.
                    if (rxLen < 0) {
                        LogUtils.debug("命令解析失败");
                        buffer.compact();
                        buffer.flip();
                        return -1;
                    }
                    dataContent = new byte[rxLen];
                    i = 0;
                    state += 1;
                    // With no data, the frame gets an empty array and state 4 is skipped, so the
                    // next byte must be ETX.
                    if (rxLen == 0) {
                        frameData.setData(dataContent);
                        state += 1;
                    }
                    break;

                case 4:
                    dataContent[i] = ch;

                    if (++i >= rxLen) {
                        state += 1;
                        frameData.setData(dataContent);
                        i = 0;
                    }

                    break;

                case 5:
                    // A wrong byte where ETX belongs drops everything read so far and resumes the
                    // search for SOH with the following bytes.
                    if (ch == 3) {
                        frameData.setEtx(ch);
                        state += 1;
                    } else {

                        buffer.compact();
                        buffer.flip();
                        state = 0;
                    }
                    break;

                case 6:

                    // The received byte is compared with getSum() of the frame parsed so far. A
                    // match moves past state 6, so any bytes after the frame are ignored.
                    if (frameData.getSum() != ch) {
                        LogUtils.debug("命令解析失败");
                        LogUtils.debug(String.format(Locale.US, "收到 0x%02x；计算 0x%02x", ch, frameData.getSum()));
                        buffer.compact();
                        buffer.flip();
                        return -1;
                    }
                    state += 1;
                    break;

                default:
                    break;
            }
        }

        // Running out of bytes before the checksum is reported as 1, meaning more bytes are
        // needed.
        return state > 6 ? 0 : 1;
    }

    /**
     * Waits for one ACK frame. It polls every 50 ms, and a timeOutMs of 0 means no limit. Returns
     * -3 on timeout, -6 on cancel, and -1 on a read failure, a DATA ERR frame or an ACK other than
     * ACK OK. An incomplete ACK keeps its bytes and is completed by the following reads.
     */
    public int receiveAckFrame(int timeOutMs) {

        long startGetTime;
        int rxLen;

        byte[] tmp = new byte[16];
        ByteBuffer buffer;

        mIsCancel = false;
        // The 64-byte buffer holds bytes across polls so that an ACK split over several reads can
        // still be parsed.
        buffer = ByteBuffer.allocate(0x40);
        mAckFrame = new ExternalFrameData();

        startGetTime = System.currentTimeMillis();
        while (true) {

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (timeOutMs > 0 && System.currentTimeMillis() > startGetTime + timeOutMs) {
                return -3;
            }

            if (mIsCancel) {
                return -6;
            }

            // At most 8 bytes are read per poll, even though tmp has room for 16.
            rxLen = mComm.commRead(tmp, 8);
            if (rxLen == 0) {
                continue;
            }

            if (rxLen == -1) {
                return -1;
            }

            //缓冲区满了，进行清除
            if (buffer.capacity() < buffer.position() + rxLen) {
                buffer.clear();
            }

            buffer.put(Arrays.copyOfRange(tmp, 0, rxLen));
            LogUtils.error("ACK 接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));

            // The parse always restarts from the start of the buffer, and it rewrites the same
            // mAckFrame fields on each poll.
            int ret = parseFrame(buffer, mAckFrame);
            if(ret != 0) {
                LogUtils.error("接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
            }


            // cmd is set as soon as state 2 is passed, so a DATA ERR reply ends the wait before
            // its checksum has been seen.
            if(mAckFrame.getCmd() == FRAME_DATA_ERR) {
                LogUtils.error("RECV: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
                LogUtils.debug("接收到数据错误帧");
                return  -1;
            }
            if (ret > 0) {
                // After the parse, position equals limit, the count of bytes kept; setting limit
                // to capacity returns the buffer to write mode so the next put appends to them.
                buffer.position(buffer.limit());
                buffer.limit(buffer.capacity());
                continue;
            }
            // For example, a whole frame with cmd ACK OK gives 0, any other whole frame gives -1,
            // and a bad checksum passes on -1 from the parser.
            return ret == 0 && mAckFrame.getCmd() != FRAME_ACK_OK ? -1 : ret;
        }
    }

    /**
     * Waits for one text frame into a new mTextFrame in the same way as receiveAckFrame, but polls
     * every 100 ms and holds up to 1024 bytes. Any whole frame with a good checksum returns 0,
     * whatever its cmd, except DATA ERR, which gives -1.
     */
    public int receiveTextFrame(int timeOutMs, int rxDataLen) {

        ByteBuffer buffer;
        int ret;
        long startGetTime;
        int rxLen;
        byte[] tmp = new byte[0x80];
        // A rxDataLen of 0 or less keeps the 128-byte default read size.
        if (rxDataLen > 0) {
            tmp = new byte[rxDataLen];
        }

        mIsCancel = false;
        buffer = ByteBuffer.allocate(0x400);
        mTextFrame = new ExternalFrameData();

        startGetTime = System.currentTimeMillis();
        while (true) {

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (timeOutMs > 0 && System.currentTimeMillis() > startGetTime + timeOutMs) {
                return -3;
            }

            if (mIsCancel) {
                return -6;
            }

            rxLen = mComm.commRead(tmp, tmp.length);
            if (rxLen == 0) {
                continue;
            }

            if (rxLen == -1) {
                return -1;
            }

            //缓冲区满了，进行清除
            if (buffer.capacity() < buffer.position() + rxLen) {
                buffer.clear();
            }

            buffer.put(Arrays.copyOfRange(tmp, 0, rxLen));
            LogUtils.error("TEXT 接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));

            ret = parseFrame(buffer, mTextFrame);
            if(ret != 0) {
                LogUtils.error("接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
            }
            if(mTextFrame.getCmd() == FRAME_DATA_ERR) {
                LogUtils.error("RECV: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
                LogUtils.debug("接收到数据错误帧");
                return  -1;
            }
            // An incomplete frame keeps its bytes, with the buffer back in write mode, for the
            // next read.
            if (ret > 0) {
                buffer.position(buffer.limit());
                buffer.limit(buffer.capacity());
                continue;
            }

            // This is 0 for a whole frame or -1 for a bad length or checksum.
            return ret;
        }
    }

    /**
     * Single-read exchange without opening the link: it writes buf if given, then waits for the
     * first non-empty read and decides from that read alone. The result is 0 once mRecvCmdFrame is
     * set and no parse error occurred; the data is left in the shared frame fields.
     */
    private int extPinPadComm(byte[] buf, int timeOutMs) {


        int ret;
        long startGetTime;
        int rxLen;
        byte[] tmp = new byte[0x200];
        ByteBuffer buffer;

        mIsCancel = false;
        buffer = ByteBuffer.allocate(0x400);

        // A null buf makes this a pure receive, as receiveFrameData uses it.
        if (buf != null) {

            LogUtils.error("发送: {}" ,ByteUtils.byteArray2HexString(buf));
            ret = mComm.commWrite(buf, buf.length);
            // Any positive write count is accepted here, unlike the three-argument sendFrameData,
            // which needs the full length.
            if (ret <= 0) {
                LogUtils.debug("commWrite {}", ret);
                //写入失败
                return -1;
            }
        }

        startGetTime = System.currentTimeMillis();
        while (true) {

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (timeOutMs > 0 && System.currentTimeMillis() > startGetTime + timeOutMs) {
                return -3;
            }

            if (mIsCancel) {
                LogUtils.debug("cancel read");
                return -6;

            }

            // Up to 512 bytes are taken per read, so a whole reply is expected in one read.
            rxLen = mComm.commRead(tmp, tmp.length);
            if (rxLen == 0) {
                continue;
            }

            if (rxLen == -1) {
                return -1;
            }

            //缓冲区满了，进行清除
            if (buffer.capacity() < buffer.position() + rxLen) {
                buffer.clear();
            }

            buffer.put(Arrays.copyOfRange(tmp, 0, rxLen));
            LogUtils.error("接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));

            // The two-frame parser returns 0 even for an incomplete frame, so completion is judged
            // from mRecvCmdFrame below.
            ret = parseFrame(buffer);
            if(ret != 0) {
                LogUtils.error("发送: {}" ,ByteUtils.byteArray2HexString(buf));
                LogUtils.error("接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
            }

            // A read that leaves the command frame incomplete ends the exchange with -1 instead of
            // waiting for more bytes.
            if (mRecvCmdFrame == null) {
                return -1;
            }
            if(mRecvCmdFrame.getCmd() == FRAME_DATA_ERR) {
                LogUtils.error("SEND: {}" ,ByteUtils.byteArray2HexString(buf));
                LogUtils.error("RECV: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
                LogUtils.debug("接收到数据错误帧");
                return  -1;
            }
            // Any non-empty read ends the loop, so ret is 0 or -1 here, with mRecvCmdFrame
            // non-null.
            break;
        }

        return ret;
    }

    /**
     * Exchange that reopens the link, writes buf if given, and polls every 100 ms. With
     * isMultiPackage false it stops at the first non-empty read; with true it keeps appending
     * reads until a second frame lands in mRecvTextFrame. Each exit through break clears and
     * closes the link.
     */
    private int extPinPadComm(byte[] buf, int timeOutMs, boolean isMultiPackage) throws NullPointerException {


        int ret;
        long startGetTime;
        int rxLen;
        byte[] tmp = new byte[0x80];
        ByteBuffer buffer;

        mIsCancel = false;
        buffer = ByteBuffer.allocate(0x400);

        //打开通信
       mComm.commClose();
       // The link is closed before it is opened so that each exchange starts on a freshly opened
       // link.
       ret = mComm.commOpen();
        if (ret != 0) {
            LogUtils.debug("commOpen {}", ret);
            return -1;
        }
        if (buf != null) {

            LogUtils.error("发送: {}" ,ByteUtils.byteArray2HexString(buf));
            ret = mComm.commWrite(buf, buf.length);
            if (ret <= 0) {
                LogUtils.debug("commWrite {}", ret);
                //写入失败
                return -1;
            }
        }

        startGetTime = System.currentTimeMillis();
        while (true) {

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The limit here is timeOutMs * 1000 ms, so callers of this method pass seconds. For
            // example, 30 waits about 30 000 ms.
            if (timeOutMs > 0 && System.currentTimeMillis() > startGetTime + timeOutMs * 1000) {
                ret = -3;
                break;
            }

            if (mIsCancel) {
                ret = -6;
                break;
            }

            rxLen = mComm.commRead(tmp, tmp.length);
            if (rxLen == 0) {
                continue;
            }

            if (rxLen == -1) {
                ret = -1;
                break;
            }

            //缓冲区满了，进行清除
            if (buffer.capacity() < buffer.position() + rxLen) {
                buffer.clear();
            }

            buffer.put(Arrays.copyOfRange(tmp, 0, rxLen));
            LogUtils.error("接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));

            ret = parseFrame(buffer);
            if(ret != 0) {
                LogUtils.error("发送: {}" ,ByteUtils.byteArray2HexString(buf));
                LogUtils.error("接收: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
            }

            // The null check is needed because in multi-package mode a read can arrive before any
            // command frame is complete.
            if(mRecvCmdFrame != null && mRecvCmdFrame.getCmd() == FRAME_DATA_ERR) {
                LogUtils.error("SEND: {}" ,ByteUtils.byteArray2HexString(buf));
                LogUtils.error("RECV: {}" ,ByteUtils.byteArray2HexString(Arrays.copyOfRange(tmp, 0, rxLen)));
                LogUtils.debug("接收到数据错误帧");
                // This return skips the clear and close that follow the loop.
                return  -1;
            }

            // In single-package mode, the first read that returns data ends the loop; if it held no
            // whole command frame, the exchange fails with -1.
            if (!isMultiPackage || mRecvTextFrame != null) {
                // In single-package mode a reply with no complete command frame fails. In
                // multi-package mode this point is reached only after mRecvTextFrame is set, which
                // implies mRecvCmdFrame is set too.
                if (mRecvCmdFrame == null) ret = -1;
                break;
            }

            //多包数据，接收下一包数据
            buffer.position(buffer.limit());
            buffer.limit(buffer.capacity());
            Arrays.fill(tmp, (byte) 0);
        }

        // Reached on every break path (timeout, cancel, read failure or a finished reply) but not
        // on the DATA ERR return above.
        mComm.commClearBuffer();
        mComm.commClose();
        return ret;
    }

    /**
     * Two-frame variant of parseFrame. The first frame with a good checksum goes to mRecvCmdFrame
     * and parsing restarts for the next one. Once mRecvCmdFrame is set, the next good frame goes
     * to mRecvTextFrame. The state then moves past 6, so any bytes after it are ignored.
     */
    private int parseFrame(ByteBuffer buffer) {

        // A fresh frame and state on each call mean every call reparses the buffer from its start;
        // only the two result fields persist between calls.
        ExternalFrameData frameData = new ExternalFrameData();
        byte ch;
        int state = 0;
        int pktLen = 0;
        int rxLen = 0;
        int i = 0;
        byte[] dataContent = null;

        if (buffer == null) {
            return -2; //入参错误
        }

        //切换读模式
        buffer.flip();
        while (buffer.hasRemaining()) {
            ch = buffer.get(); //获取一个字节

            switch (state) {

                case 0:
                    if (ch == 1) {
                        frameData.setSoh(ch);
                        state += 1;
                    } else {
                        LogUtils.debug(String.format(Locale.US, "丢弃数据 data = 0x%02x, step = %d", ch, state));
                        buffer.compact();
                        buffer.flip();
                    }
                    break;
                case 1:
                    if (ch != 1) {
                        if (ch == 18 || ch == 19 || ch == 21) {
                            frameData.setFrameId(ch);
                            state += 1;
                        } else {
                            LogUtils.debug(String.format(Locale.US, "丢弃数据 data = 0x%02x, step = %d", ch, state));
                            buffer.compact();
                            buffer.flip();
                        }
                    }
                    break;
                case 2:
                    frameData.setCmd(ch);
                    if (frameData.getFrameId() == CMD_FRAME) {
                        //命令帧无数据段，直接校验
                        state = 6;
                    } else {
                        state += 1;
                        pktLen = 0;
                        i =0;
                    }
                    break;
                case 3:
                    if (frameData.getFrameId() == 21) {
                        pktLen <<= 8;
                        pktLen |= (ch & 0xFF);
                        if (++i < 2) {
                            break;
                        }
                    } else {
                        pktLen = (ch &0xFF);
                    }
                    //一包数据情况

                    if (frameData.getCmd() == -35) {
                        // Unlike the one-frame parser, this returns 0 while more bytes are still
                        // needed, so callers must test mRecvCmdFrame and mRecvTextFrame.
                        if (!buffer.hasRemaining()) {
                            return 0;
                        }
                        frameData.setExtCmd(buffer.get());
                        rxLen = pktLen -1;
                    }else {
                        rxLen = pktLen;
                    }

                    LogUtils.debug("rxLen = {}", rxLen);
                    if (rxLen < 0) {
                        LogUtils.debug("命令解析失败");
                        buffer.compact();
                        buffer.flip();
                        return -1;
                    }
                    dataContent = new byte[rxLen];
                    i = 0;
                    state += 1;
                    if (rxLen == 0) {
                        frameData.setData(dataContent);
                        state += 1;
                    }
                    break;

                case 4:
                    dataContent[i] = ch;

                    if (++i >= rxLen) {
                        state += 1;
                        frameData.setData(dataContent);
                        i = 0;
                    }

                    break;

                case 5:
                    if (ch == 3) {
                        frameData.setEtx(ch);
                        state += 1;
                    } else {

                        buffer.compact();
                        buffer.flip();
                        state = 0;
                    }
                    break;

                case 6:

                    if (frameData.getSum() == ch) {
                        // Storing the first frame and then dropping its bytes means the next call
                        // starts at the second frame. Because mRecvCmdFrame is already set, that
                        // next good frame goes to mRecvTextFrame.
                        if (mRecvCmdFrame == null) {
                            mRecvCmdFrame = frameData;
                            buffer.compact();
                            buffer.flip();
                            frameData = new ExternalFrameData();
                            state = 0;
                        } else {
                            mRecvTextFrame = frameData;
                            state += 1;
                        }
                    } else {
                        LogUtils.debug("命令解析失败");
                        LogUtils.debug(String.format(Locale.US, "收到 0x%02x；计算 0x%02x", ch, frameData.getSum()));
                        buffer.compact();
                        buffer.flip();
                        return -1;
                    }
                    break;

                default:
                    break;
            }
        }

        // 0 covers both finished and unfinished parses; only a bad length or checksum returns -1.
        return 0;
    }

    /**
     * Builds the wire bytes in a 512-byte scratch array and returns them trimmed to length.
     * Example: id 18, any cmd except -36, 3 data bytes gives 4 SOH + id + cmd + length 03 + 3 data
     * + ETX + sum = 12 bytes. Returns null only for a null frame.
     */
    private byte[] formFrameData(ExternalFrameData data) {

        byte[] tmp = new byte[0x200];

        if (data == null) {
            return null;
        }

        // Four copies of SOH are written; the receiving parser treats repeated SOH bytes as one.
        Arrays.fill(tmp,0, 4, data.getSoh());           //4 - 字节 SOH
        tmp[4] = data.getFrameId();                     //Frame ID
        tmp[5] = data.getCmd();                        //CMD

        int pos = 6;
        if (data.getData() != null ) {

            //封装数据
            if(data.getCmd() == -36) {
                tmp[6] = (byte)((data.getData().length >> 8) &0xFF);
                tmp[7] = (byte)(data.getData().length & 0xFF);
                pos = 8;
            }else {
                // The cast keeps only the low 8 bits, so 300 bytes would be written as 44 (0x2C).
                tmp[6] = (byte)data.getData().length;            //1 - 数据长度
                pos = 7;
            }

            System.arraycopy(data.getData(), 0, tmp, pos, data.getData().length);
            pos =  pos + data.getData().length;
        }

        // Ids 16, 21 and 18 carry ETX before the sum; an id 19 frame ends with the sum right after
        // the cmd or the data.
        if (data.getFrameId() == 16 || data.getFrameId() == 21 || data.getFrameId() == 18) {
            tmp[pos] = data.getEtx();
            pos++;
        }

        tmp[pos] = data.getSum();

        // pos indexes the sum byte, so pos + 1 is the frame length; for example, id 19 with no
        // data gives 7 bytes.
        return Arrays.copyOf(tmp, pos + 1);
    }

    /**
     * Builds a frame that has an extended command byte right after the length. Example: 2 data
     * bytes and id 18 give 4 SOH, id, cmd, length 3, extCmd, 2 data bytes, ETX and sum, 12 bytes
     * in all.
     */
    private byte[] formExtendFrameData(ExternalFrameData data) {

        int pos = 8;
        int len;
        byte[] tmp;

        if (data == null ) {
            return null;
        }

        if(data.getData() == null) {
            len = 0;
            // 0x20 bytes of headroom cover the fixed fields around the data.
            tmp = new byte[0x20 + len];
        }else {
            len = data.getData().length;
            tmp = new byte[0x20 + len];
        }

        Arrays.fill(tmp,0, 4, data.getSoh());           //4 - 字节 SOH
        tmp[4] = data.getFrameId();                     //Frame ID
        tmp[5] = data.getCmd();                        //CMD
        if(len != 0) {
            // The length counts the extCmd byte as well, matching the cmd -35 branch of the
            // parsers, which subtracts one; no data still gives a length of 1.
            tmp[6] = (byte)(len + 1);
        }else {
            tmp[6] = (byte)(1);
        }

        tmp[7] = data.getExtCmd();                //扩展命令

        if (len != 0) {
            System.arraycopy(data.getData(), 0, tmp, pos, len);
            pos =  pos + data.getData().length;
        }

        if (data.getFrameId() == 16 || data.getFrameId() == 21 || data.getFrameId() == 18) {
            tmp[pos] = data.getEtx();
            pos++;
        }

        tmp[pos] = data.getSum();

        return Arrays.copyOf(tmp, pos + 1);
    }

    /**
     * 发送命令帧，依次接收ACK帧和数据帧
     *
     * @param frameType 帧类型
     * @param commandId 命令ID
     * @param data1     命令文本
     * @param data2     响应数据
     * @param timeOutMs 超时时间
     * @return 0 成功，其他失败
     */
    public int sectionFrameData(byte frameType, byte commandId, byte[] data1, byte[] data2,  int timeOutMs) {
        int ret;
         /*参数判断*/
        if (timeOutMs < 0) {
            LogUtils.debug("Enter sendFrameData PARAM_ERROR");
            return -2;
        }

        // This send reopens the link and only writes; the two receives that follow read from that
        // open link.
        ret = sendFrameData(frameType,commandId ,data1);
        if (ret !=0) {
            LogUtils.debug("sendFrameData err {}", ret);
            return -1;
        }

        // The ACK wait counts timeOutMs in milliseconds, unlike the exchanges that multiply it by
        // 1000.
        ret = receiveAckFrame(timeOutMs);
        if (ret != 0) {
            LogUtils.debug("Ack err {}", ret);
            return -1;
        }

        // 0 selects the default 128-byte read size for the text frame.
        ret = receiveTextFrame(timeOutMs, 0);
        if (ret != 0) {
            LogUtils.debug("Text err {}", ret);
            return -1;
        }

        // At most data2.length bytes are copied; a longer frame is cut short and a shorter one
        // leaves the rest of data2 untouched.
        if(data2 != null && mTextFrame.getData() != null) {
            System.arraycopy(mTextFrame.getData() , 0, data2, 0, Math.min(data2.length, mTextFrame.getData().length));
        }

        return ret;
    }

    /**
     * Single-read exchange on the link as it stands, with no reopen, using the two-argument
     * extPinPadComm. It returns 0 and copies the text frame's data into data2 only when neither
     * frame reports an error.
     */
    public int frameData(byte frameType, byte commandId, byte[] data1,  byte[] data2, int timeOutMs) {

        int ret;
        byte[] buf;

        /*参数判断*/
        if (timeOutMs < 0) {
            LogUtils.debug("Enter sendFrameData PARAM_ERROR");
            return -2;
        }

        mSendFrameData = new ExternalFrameData();
        mSendFrameData.setFrameId(frameType);
        mSendFrameData.setCmd(commandId);
        mSendFrameData.setData(data1);
        mSendFrameData.setSoh((byte) 1);
        mSendFrameData.setEtx((byte) 3);

        buf = formFrameData(mSendFrameData);

        // Both result fields are cleared so the parser stores this reply's first frame as the
        // command frame.
        mRecvCmdFrame = null;
        mRecvTextFrame = null;
        ret = extPinPadComm(buf, timeOutMs);
        // A ret of 0 from extPinPadComm guarantees mRecvCmdFrame is non-null, so no null check is
        // needed here.
        if(ret == 0 && mRecvCmdFrame.getFrameId() == CMD_FRAME) {
            //返回的COMMON帧
            if(mRecvCmdFrame.getCmd() == FRAME_DATA_ERR || mRecvCmdFrame.getCmd() == FRAME_CMD_ERR) {
                LogUtils.debug("Recv FrameData FRAME_DATA_ERR ");
                ret = -1;
            }
        }

        // A text frame can mark failure on its own even when the command frame is fine.
        if (mRecvTextFrame != null) {
            if (mRecvTextFrame.getCmd() == FRAME_CMD_ERR) {
                LogUtils.debug("Recv FrameData FRAME_CMD_ERR ");
                ret = -1;

            }
        }

        if (ret != 0) {
            LogUtils.debug("extPinPadComm ret = {}", ret);
            return ret;
        }

        if(data2 != null && mRecvTextFrame != null && mRecvTextFrame.getData() != null) {
            System.arraycopy(mRecvTextFrame.getData() , 0, data2, 0, Math.min(data2.length, mRecvTextFrame.getData().length));
        }

        return ret;
    }

    /**
     * Reopens the link and writes one frame without waiting for any reply. It returns 0 only if
     * commWrite reports the full frame length.
     */
    public int sendFrameData(byte frameType, byte commandId, byte[] data) {

        int ret;
        byte[] buf;



        mSendFrameData = new ExternalFrameData();
        mSendFrameData.setFrameId(frameType);
        mSendFrameData.setCmd(commandId);
        mSendFrameData.setData(data);
        mSendFrameData.setSoh((byte) 1);
        mSendFrameData.setEtx((byte) 3);

        buf = formFrameData(mSendFrameData);
        if (buf == null) {
            LogUtils.debug("send data null");
            return -1;
        }

        LogUtils.error("SEND BUF {}", ByteUtils.byteArray2HexString(buf));


        // Clearing these drops any reply data left from an earlier exchange.
        mRecvCmdFrame = null;
        mRecvTextFrame = null;

        //打开通信
        mComm.commClose();
        ret = mComm.commOpen();
        if(ret != 0) {
            LogUtils.debug("commOpen {}", ret);
            return -1;
        }

        ret = mComm.commWrite(buf, buf.length);
        // A partial write counts as failure here.
        if (ret != buf.length) {
            LogUtils.debug("commWrite {}", ret);
            return -1;
        }

        return 0;


    }

    /**
     * Single-package exchange over a reopened link, with timeOutMs counted in seconds by
     * extPinPadComm. Errors come from either reply frame, and the text frame's data is copied into
     * data2 when present.
     */
    public int sendFrameData(byte frameType, byte commandId, byte[] data1, byte[] data2, int timeOutMs) {

        int ret;
        byte[] buf;

        /*参数判断*/
        if (timeOutMs < 0) {
            LogUtils.debug("Enter sendFrameData PARAM_ERROR");
            return -2;
        }

        mSendFrameData = new ExternalFrameData();
        mSendFrameData.setFrameId(frameType);
        mSendFrameData.setCmd(commandId);
        mSendFrameData.setData(data1);
        mSendFrameData.setSoh((byte) 1);
        mSendFrameData.setEtx((byte) 3);

        buf = formFrameData(mSendFrameData);

        mRecvCmdFrame = null;
        mRecvTextFrame = null;

        ret = extPinPadComm(buf, timeOutMs, false);

        // ret 0 from the single-package exchange implies mRecvCmdFrame was set, so it can be read
        // without a null check.
        if(ret == 0 && mRecvCmdFrame.getFrameId() == CMD_FRAME) {
            //返回的COMMON帧
            if(mRecvCmdFrame.getCmd() == FRAME_DATA_ERR || mRecvCmdFrame.getCmd() == FRAME_CMD_ERR) {
                LogUtils.debug("Recv FrameData FRAME_DATA_ERR ");
                ret = -1;
            }
        }

        if (mRecvTextFrame != null) {
            if (mRecvTextFrame.getCmd() == FRAME_CMD_ERR) {
                LogUtils.debug("Recv FrameData FRAME_CMD_ERR ");
                ret = -1;

            }
        }

        if (ret != 0) {
            LogUtils.debug("extPinPadComm ret = {}", ret);
            return ret;
        }

        if(data2 != null && mRecvTextFrame != null && mRecvTextFrame.getData() != null) {
            System.arraycopy(mRecvTextFrame.getData(), 0, data2, 0, Math.min(data2.length, mRecvTextFrame.getData().length));
        }
        return ret;


    }

    /**
     * Same exchange as the five-argument sendFrameData, but the request is built by
     * formExtendFrameData so that extCmd travels after the length byte. Reply data is copied into
     * data2.
     */
    public int sendExtendFrameData(byte frameType, byte commandId, byte extCmd, byte[] data, int timeOutMs, byte[] data2) {

        int ret;
        byte[] buf;

        /*参数判断*/
        if (timeOutMs < 0) {
            LogUtils.debug("Enter sendExtFrameData PARAM_ERROR");
            return -2;
        }

        mSendFrameData = new ExternalFrameData();
        mSendFrameData.setFrameId(frameType);
        mSendFrameData.setCmd(commandId);
        mSendFrameData.setExtCmd(extCmd);
        mSendFrameData.setData(data);
        mSendFrameData.setSoh((byte) 1);
        mSendFrameData.setEtx((byte) 3);

        buf = formExtendFrameData(mSendFrameData);


        mRecvCmdFrame = null;
        mRecvTextFrame = null;

        ret = extPinPadComm(buf, timeOutMs, false);

        if(ret == 0 && mRecvCmdFrame.getFrameId() == CMD_FRAME) {
            //返回的COMMON帧
            if(mRecvCmdFrame.getCmd() == FRAME_DATA_ERR || mRecvCmdFrame.getCmd() == FRAME_CMD_ERR) {
                LogUtils.debug("Recv FrameData FRAME_DATA_ERR ");
                ret = -1;
            }
        }

        if (mRecvTextFrame != null) {
            if (mRecvTextFrame.getCmd() == FRAME_CMD_ERR) {
                LogUtils.debug("Recv FrameData FRAME_CMD_ERR ");
                ret = -1;

            }
        }

        if (ret != 0) {
            LogUtils.debug("extPinPadComm ret = {}", ret);
            return ret;
        }

        // Unlike the other senders, data2 is not null-checked, so a reply with text data needs a
        // non-null data2.
        if(mRecvTextFrame != null && mRecvTextFrame.getData() != null) {
            System.arraycopy(mRecvTextFrame.getData(), 0, data2, 0, Math.min(data2.length, mRecvTextFrame.getData().length));
        }
        return ret;


    }

    /**
     * Starts the exchange on a new thread and returns 0 at once; the outcome arrives through
     * listener.onCommResult. The worker uses multi-package mode, so it waits for both a command
     * frame and a text frame. cancel() stops that wait with -6.
     */
    public int sendFrameData(byte frameType, byte commandId, byte[] data, int timeOutMs, OnFrameListener listener) {

        byte[] buf;

        /*参数判断*/
        if (listener == null) {
            return -2;
        }

        mSendFrameData = new ExternalFrameData();
        mSendFrameData.setFrameId(frameType);
        mSendFrameData.setCmd(commandId);
        mSendFrameData.setData(data);
        mSendFrameData.setSoh((byte) 1);
        mSendFrameData.setEtx((byte) 3);

        buf = formFrameData(mSendFrameData);

        mRecvCmdFrame = null;
        mRecvTextFrame = null;

        // The worker reads the shared result fields, so another exchange on this instance started
        // before the callback clears them.
        new Thread(new Runnable() {
            @Override
            public void run() {

                int ret;
                ret = extPinPadComm(buf, timeOutMs, true);

                if (ret != 0) {
                    listener.onCommResult(ret, null);
                    return;
                }

                // In multi-package mode a ret of 0 means both result frames are set, so neither
                // needs a null check here.
                if(mRecvCmdFrame.getFrameId() == CMD_FRAME) {

                    //返回的COMMON帧
                    if(mRecvCmdFrame.getCmd() == FRAME_DATA_ERR || mRecvCmdFrame.getCmd() == FRAME_CMD_ERR || mRecvCmdFrame.getCmd() == FRAME_CMD_PIN_ENCRYPT_ERR) {
                        LogUtils.debug("Recv FrameData FRAME_DATA_ERR ");
                        listener.onCommResult(-1, null);
                        return;
                    }
                }

                // Text frame cmd values are mapped in order: error codes give -1, PIN cancel gives
                // -6, and PIN input OK gives 0 with the data.
                if (mRecvTextFrame != null) {
                    if (mRecvTextFrame.getCmd() == FRAME_CMD_ERR || mRecvTextFrame.getCmd() == FRAME_CMD_PIN_ENCRYPT_ERR) {
                        LogUtils.debug("Recv FrameData FRAME_CMD_ERR ");
                        listener.onCommResult(-1, null);
                        return;
                    } else if(mRecvTextFrame.getCmd() == FRAME_CMD_PIN_CANCEL) {
                        LogUtils.debug("Recv FrameData FRAME_CMD_PIN_CANCEL ");
                        listener.onCommResult(-6, null);
                        return;
                    } else if(mRecvTextFrame.getCmd() == FRAME_CMD_PIN_INPUT_OK) {
                        //输入密码成功
                        listener.onCommResult(0, mRecvTextFrame.getData());
                        return;
                    }
                }

                // Any other text cmd is passed on as success (ret is 0) together with its data.
                listener.onCommResult(ret, mRecvTextFrame.getData());

            }
        }).start();

        return 0;
    }

    /**
     * Waits for one unsolicited frame on the link as it stands, writing nothing, and copies the
     * command frame's data into data. It returns the frame's full data length, not the count
     * copied: for example, a 10-byte frame and a 4-byte data array copy 4 bytes and return 10.
     */
    public int receiveFrameData(byte[] data, int timeOutMs) {

        int ret;


        /*参数判断*/
        if (timeOutMs < 0) {
            //入参错误
            LogUtils.debug("Enter receiveFrameData PARAM_ERROR");
            return -2;
        }

        mRecvCmdFrame = null;
        mRecvTextFrame = null;

        // With buf null nothing is written, and the timeout is counted in milliseconds.
        ret = extPinPadComm(null, timeOutMs);

        // Only the first frame of the reply is used; a second one in the same read is ignored.
        if(ret == 0 && mRecvCmdFrame.getFrameId() == CMD_FRAME) {
            //返回的COMMON帧
            if(mRecvCmdFrame.getCmd() == FRAME_DATA_ERR || mRecvCmdFrame.getCmd() == FRAME_CMD_ERR) {
                LogUtils.debug("Recv FrameData FRAME_DATA_ERR ");
                ret = -1;
            }
        }

        if (ret != 0) {
            return ret;
        }

        // ret 0 ensures mRecvCmdFrame is set at this point, and at most data.length bytes are
        // copied.
        if(data != null && mRecvCmdFrame.getData() != null) {
            System.arraycopy(mRecvCmdFrame.getData(), 0, data, 0, Math.min(data.length, mRecvCmdFrame.getData().length));
        }

        if (mRecvCmdFrame != null && mRecvCmdFrame.getData() != null) {
            return mRecvCmdFrame.getData().length;
        }

        return 0;

    }

}

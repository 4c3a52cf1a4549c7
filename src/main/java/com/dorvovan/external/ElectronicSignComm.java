/*
 * Runs one request/reply exchange with a device over a CommInterface. Each call opens the link,
 * writes one STX frame built by ElectronicSignFrameData, then polls for a reply: a 4-byte header,
 * then a body whose size the header gives. The reply is accepted only if its STX, ETX, reply
 * command and LRC all check out. The first dealFrameData blocks and copies the reply payload into
 * a caller buffer; the second returns once the frame is written and reports the reply to an
 * OnFrameListener from a new thread. Both read mIsCancel, which each call clears before opening
 * and cancel() sets.
 */
package com.dorvovan.external;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

public class ElectronicSignComm {
    private CommInterface mComm;
    /**
     * Read by the caller's thread and by the listener variant's reader thread; since both methods
     * reset it before opening, a cancel() made before a call starts has no effect on that call.
     */
    private boolean mIsCancel = false;

    public ElectronicSignComm(CommInterface comm){
        mComm = comm;
    }

    public void cancel(){
        mIsCancel = true;
    }

    /***
     * 阻塞发送数据，阻塞接收数据
     */
    public int dealFrameData(byte cmd, byte[] dataSend, byte cmdRecv, byte[] dataRecv, int timeoutS){
        // Returns 0 on success, or commOpen's nonzero code if opening fails. It returns -1 on a
        // short write, a read error or a bad frame, -3 once timeoutS seconds have passed since
        // entry, and -6 after cancel(). A timeoutS of zero or less waits without limit.
        byte[] head = new byte[4];
        long currentTime = System.currentTimeMillis();
        int iRet;

        mIsCancel = false;
        iRet = mComm.commOpen();
        if(iRet != 0){
            return iRet;
        }

        ElectronicSignFrameData frameDataSend = new ElectronicSignFrameData();
        frameDataSend.setStx(ExternalConstant.FRAME_STX);
        frameDataSend.setCommandId(cmd);
        frameDataSend.setData(dataSend);
        frameDataSend.setEtx(ExternalConstant.FRAME_ETX);
        byte[] data = frameDataSend.toByteArray();

        LogUtils.debug("发送：{}", ByteUtils.byteArray2HexString(data));

        iRet = mComm.commWrite(data, data.length);
        if(iRet != data.length){
            return -1;
        }

        while (true) {
            if(timeoutS > 0 && System.currentTimeMillis() > (currentTime + timeoutS * 1000)){
                return -3;
            }

            if(mIsCancel){
                return -6;
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A return of 0 means nothing arrived and -1 ends the call; any other return is taken
            // to mean head now holds STX, the two length bytes and the command byte.
            iRet = mComm.commRead(head, 4);
            if(iRet == 0){
                //没有数据
                continue;
            }else if(iRet == -1){
                return -1;
            }

            //判断数据是否为正确格式
            if(head[0] != ExternalConstant.FRAME_STX){
                // The four bytes are dropped and the next four are read; they are not scanned for
                // a later STX.
                continue;
            }

            // Big-endian value of head[1] and head[2], 0..65535, equal to payload length plus 2;
            // that many bytes (payload, ETX, LRC) follow the head, e.g. 0x00 0x05 means 3 payload
            // bytes in a 9-byte frame.
            int len = (head[1] << 8) & 0xff00 | head[2] & 0xff;
            if(len < 2){
                //脏数据
                return -1;
            }
            byte[] headExt = new byte[len];
            LogUtils.debug("length = {}", len);

            // The body may arrive in pieces; reads repeat until it is complete, the timeout passes
            // or cancel() is called.
            int lenReal = 0;
            while(lenReal < len){
                if(timeoutS > 0 && System.currentTimeMillis() > (currentTime + timeoutS * 1000)){
                    return -3;
                }
                if(mIsCancel){
                    return -6;
                }
                byte[] dataTmp = new byte[len - lenReal];
                iRet = mComm.commRead(dataTmp, len - lenReal);
                if(iRet < 0){
                    //脏数据
                    return -1;
                }
                // commRead's count becomes a copy length, so it is capped at the space left in
                // headExt; a read of 0 adds nothing, and the loop sleeps and retries.
                iRet = Math.min(iRet, len - lenReal);
                System.arraycopy(dataTmp, 0, headExt, lenReal, iRet);
                lenReal += iRet;
                if(lenReal < len){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            //复制成完整的帧数据接收包
            byte[] dataTotal = new byte[len + 4];
            // Rebuilt as one frame so ElectronicSignFrameData can parse it, with the received LRC
            // as the last byte at index len + 3.
            System.arraycopy(head, 0, dataTotal, 0, 4);
            System.arraycopy(headExt, 0, dataTotal, 4, len);

            LogUtils.debug("接收：{}", ByteUtils.byteArray2HexString(dataTotal));

            //判断数据是否为正确格式
            ElectronicSignFrameData frameDataRecv = new ElectronicSignFrameData(dataTotal);
            // A frame the parser rejects keeps stx and etx at 0, so it fails here too.
            if(frameDataRecv.getStx() != ExternalConstant.FRAME_STX || frameDataRecv.getEtx() != ExternalConstant.FRAME_ETX){
                LogUtils.error("STX、ETX 不符合");
                LogUtils.error(String.format("接收数据 STX = 0x%02x, ETX = 0x%02x", frameDataRecv.getStx(), frameDataRecv.getEtx()));
                return -1;
            }

            //如果命令或校验码不通过
            if(frameDataRecv.getCommandId() != cmdRecv || frameDataRecv.getLrc() != dataTotal[len + 3]){
                LogUtils.error(String.format("CMD %02x, %02x", frameDataRecv.getCommandId(), cmdRecv));
                LogUtils.error(String.format("LRC %02x, %02x", frameDataRecv.getLrc(), dataTotal[len + 3]));
                return -1;
            }

            // A longer payload is cut to dataRecv.length; a shorter one leaves the rest of
            // dataRecv unchanged, and a null dataRecv drops the payload.
            if(dataRecv != null && frameDataRecv.getData() != null){
                if(frameDataRecv.getData().length > dataRecv.length){
                    System.arraycopy(frameDataRecv.getData(), 0, dataRecv, 0, dataRecv.length);
                }else{
                    System.arraycopy(frameDataRecv.getData(), 0, dataRecv, 0, frameDataRecv.getData().length);
                }
            }
            return 0;
        }
    }

    /**
     * Returns 0 as soon as the command frame is written; open and write failures return as in the
     * blocking variant, and every later result goes through listener.
     */
    public int dealFrameData(final byte cmd, byte[] dataSend, final byte cmdRecv, final OnFrameListener listener, final int timeoutS){
        final long currentTime = System.currentTimeMillis();
        int iRet;

        mIsCancel = false;
        iRet = mComm.commOpen();
        if(iRet != 0){
            return iRet;
        }

        ElectronicSignFrameData frameDataSend = new ElectronicSignFrameData();
        frameDataSend.setStx(ExternalConstant.FRAME_STX);
        frameDataSend.setCommandId(cmd);
        frameDataSend.setData(dataSend);
        frameDataSend.setEtx(ExternalConstant.FRAME_ETX);
        byte[] data = frameDataSend.toByteArray();

        LogUtils.debug("发送：{}", ByteUtils.byteArray2HexString(data));

        iRet = mComm.commWrite(data, data.length);
        if(iRet != data.length){
            return -1;
        }

        // Each exit from this thread's loop calls listener.onCommResult once, with 0 and the
        // payload or with -1, -3 or -6 and null. With timeoutS of zero or less, and no data and no
        // cancel, the loop keeps polling.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] head = new byte[4];

                while (true) {
                    if(timeoutS > 0 && System.currentTimeMillis() > (currentTime + timeoutS * 1000)){
                        listener.onCommResult(-3, null);
                        break;
                    }

                    if(mIsCancel){
                        listener.onCommResult(-6, null);
                        break;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    int iRet = mComm.commRead(head, 4);
                    if(iRet == 0){
                        //没有数据
                        continue;
                    }else if(iRet == -1){
                        listener.onCommResult(iRet, null);
                        break;
                    }

                    //判断数据是否为正确格式
                    if(head[0] != ExternalConstant.FRAME_STX){
                        continue;
                    }

                    int len = (head[1] << 8) & 0xff00 | head[2] & 0xff;
                    LogUtils.error(String.format("len = 0x%02x%02x", head[1], head[2]));
                    LogUtils.debug("length = {}", len);

                    if(len < 2){
                        listener.onCommResult(-1, null);
                        break;
                    }

                    //一次读取不完整，多次读取
                    int lenReal = 0;
                    byte[] headExt = new byte[len];
                    // Unlike the blocking variant, the body gets at most 10 reads of up to 512
                    // bytes with 50 ms pauses and no timeout or cancel check. A body over 5120
                    // bytes, or one too slow, ends in -1. For example, len 1200 takes reads of
                    // 512, 512 and 176 when each read returns all it was asked for.
                    for(int i = 0; i < 10; i++){
                        byte[] dataTmp = new byte[512];
                        int lenTmp = mComm.commRead(dataTmp, Math.min(512, len - lenReal));
                        // A negative read stops the loop early, and the length check below then
                        // reports -1.
                        if(lenTmp < 0){
                            break;
                        }
                        if(lenTmp > len - lenReal){
                            lenTmp = len - lenReal;
                        }
                        System.arraycopy(dataTmp, 0, headExt, lenReal, lenTmp);
                        lenReal += lenTmp;
                        if(lenReal == len){
                            break;
                        }

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    LogUtils.debug("receive {}", lenReal);

                    if(lenReal != len){
                        listener.onCommResult(-1, null);
                        break;
                    }

                    //复制成完整的帧数据接收包
                    byte[] dataTotal = new byte[len + 4];
                    System.arraycopy(head, 0, dataTotal, 0, 4);
                    System.arraycopy(headExt, 0, dataTotal, 4, len);

                    LogUtils.debug("接收：{}", ByteUtils.byteArray2HexString(dataTotal));

                    //判断数据是否为正确格式
                    ElectronicSignFrameData frameDataRecv = new ElectronicSignFrameData(dataTotal);
                    if(frameDataRecv.getStx() != ExternalConstant.FRAME_STX || frameDataRecv.getEtx() != ExternalConstant.FRAME_ETX){
                        LogUtils.error("STX、ETX 不符合");
                        LogUtils.error(String.format("接收数据 STX = 0x%02x, ETX = 0x%02x", frameDataRecv.getStx(), frameDataRecv.getEtx()));
                        listener.onCommResult(-1, null);
                        break;
                    }

                    //如果校验码通过
                    if(frameDataRecv.getCommandId() == cmdRecv && frameDataRecv.getLrc() == dataTotal[len + 3]){
                        listener.onCommResult(0, frameDataRecv.getData());
                        break;
                    }else{
                        LogUtils.error(String.format("CMD %02x, %02x", frameDataRecv.getCommandId(), cmdRecv));
                        // A reply carrying FRAME_ERR_SIGN_REQ in place of cmdRecv is reported as
                        // -6, the same code as cancel(); any other command or LRC mismatch gives
                        // -1.
                        if(frameDataRecv.getCommandId() == ExternalConstant.FRAME_ERR_SIGN_REQ){
                            listener.onCommResult(-6, null);
                        }else{
                            LogUtils.error(String.format("LRC %02x, %02x", frameDataRecv.getLrc(), dataTotal[len + 3]));
                            listener.onCommResult(-1, null);
                        }
                        break;
                    }
                }
            }
        }).start();

        return 0;
    }
}

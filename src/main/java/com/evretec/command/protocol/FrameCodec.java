/*
 * Builds and checks the byte frames sent over the serial link. A frame is STX (2), a two-byte
 * length, an optional two-byte command, the parameters, an LRC byte over command and parameters,
 * and ETX (3). The two builders produce outgoing frames. The two parsers take the bytes that
 * follow STX and the length field, split off the parameters, recompute the LRC and record the
 * outcome as a RespResult executeId: 0 when the LRC matches, -2 on a mismatch, -1 when the input
 * is too short. The class keeps no state between calls.
 */
package com.evretec.command.protocol;

import android.util.Log;

import com.evretec.utils.LrcUtil;
import com.evretec.utils.StringUtil;

public class FrameCodec {

    private static final boolean DEBUG = false;

    public static final String LOG_TAG = "handleprotocol";

    /**
     * 发送数据封装
     */
    public byte[] buildRequest ( byte[] cla_ins, byte[] paramBuff )
    {
        int iBuffLen = 0;
        byte[] buff = null;
        if (paramBuff != null && paramBuff.length > 0)
        {
            iBuffLen = paramBuff.length;
        }
        // The frame is the parameters plus seven bytes: STX, two length bytes, two command bytes,
        // LRC and ETX. A null or empty paramBuff gives a 7-byte frame, and cla_ins must hold at
        // least two bytes.
        buff = new byte[iBuffLen + 5 + 2];
        int index = 0;
        // STX
        buff[index++] = 2;
        // 长度包括命令和参数，不算STX、LEN自身，不算LRC、ETX
        byte[] lenBuff = StringUtil.shortToByteArrayTwo((short)(iBuffLen + 2));
        // The length field counts the command plus the parameters. With 3 parameter bytes the
        // length is 5, and the 10-byte frame has its LRC at index 8 and ETX at index 9.
        buff[1] = lenBuff[0];
        buff[2] = lenBuff[1];
        String log_msg_S8583 = "test";

        buff[3] = cla_ins[0];
        buff[4] = cla_ins[1];
        Log.i("rest", log_msg_S8583);

        index = 5;
        // paramBuff
        if (iBuffLen > 0)
        {
            System.arraycopy(paramBuff, 0, buff, 5, iBuffLen);
            index += iBuffLen;
        }

        byte[] vLrcBuff = new byte[iBuffLen + 2];
        // The LRC starts at index 3, so it covers only the command bytes and parameters, never STX
        // or the length field.
        System.arraycopy(buff, 3, vLrcBuff, 0, iBuffLen + 2);
        buff[index++] = LrcUtil.lrc_check(vLrcBuff);
        // ETX
        buff[index++] = 3;
        Log.d("handleProtocol", "请求报文:" + StringUtil.byte2HexStr(buff));
        return buff;
    }


    /**
     * Expects the bytes after STX and the length field: two command bytes, parameters, LRC, ETX.
     * The second command byte becomes respCmd; it is read before any length check, so the input
     * must have at least two bytes.
     */
    public RespResult parseCommandResponse ( byte[] vp_respMessage ) {
        // 执行状态， 0-正确结束，-1-命令码错误，-2-LRC错误
        RespResult respResult = new RespResult();
        respResult.setRespCmd(vp_respMessage[1]);
        int m_fromIndex = 1;
        int m_toIndex = vp_respMessage.length;

        int m_length = m_toIndex - m_fromIndex;
        // The parameters leave out both command bytes, the LRC and ETX, so there are length minus
        // four of them. A 7-byte input gives 3 parameter bytes copied from index 2, with the LRC
        // read at index 5 and recomputed over indexes 0 to 4. An input of four bytes or fewer,
        // such as a reply with no parameters, gives -1.
        int contentLen0 = m_length - 3;
        if (contentLen0 > 0) {
            byte[] contentHead0 = new byte[contentLen0];
            System.arraycopy(vp_respMessage, m_fromIndex + 1, contentHead0, 0, contentLen0);

            // 得到返回数据
            respResult.setParams(contentHead0);
            // 校验lrc值
            byte vLRC = vp_respMessage[m_fromIndex + m_length - 2];
            byte[] vLrcBuff = new byte[vp_respMessage.length - 2];
            System.arraycopy(vp_respMessage, 0, vLrcBuff, 0, vLrcBuff.length);
            byte lrc = LrcUtil.lrc_check(vLrcBuff);
            Log.d(LOG_TAG, "返回数据:" + StringUtil.byte2HexStr(respResult.getParams()));
            // respCode becomes "00" whenever the length check passes, whether or not the LRC
            // matches, so callers must check executeId.
            respResult.setRespCode("00");

            if (vLRC == lrc) {
                respResult.setExecuteId(0);
            } else {
                respResult.setExecuteId(-2);
            }
        } else {
            // 长度不足，命令错误
            respResult.setExecuteId(-1);
        }

        return respResult;
    }


    /**
     * Works like parseCommandResponse but keeps the command bytes in params, dropping only LRC and
     * ETX. A 7-byte input yields 5 parameter bytes, with the LRC at index 5. respCmd is left at
     * its default, and an input of two bytes or fewer gives -1.
     */
    public RespResult parseResponse(byte[] vp_respMessage, byte[] sendCmdMessage) {
        // 执行状态， 0-正确结束，-1-命令码错误，-2-LRC错误
        RespResult respResult = new RespResult();
        //根据返回长度计算出返回数据长度
        //返回数据长度=返回长度-移除LRC和ETX
        int contentLen0 = vp_respMessage.length - 2;
        if (contentLen0 > 0) {
            byte[] contentHead0 = new byte[contentLen0];
            System.arraycopy(vp_respMessage, 0, contentHead0, 0, contentLen0);
            // 得到返回数据
            respResult.setParams(contentHead0);
            // 校验lrc值
            byte vLRC = vp_respMessage[contentLen0];

            byte[] vLrcBuff = new byte[vp_respMessage.length - 2];
            System.arraycopy(vp_respMessage, 0, vLrcBuff, 0, vLrcBuff.length);
            byte lrc = LrcUtil.lrc_check(vLrcBuff);
            Log.d(LOG_TAG, "返回数据:" + StringUtil.byte2HexStr(respResult.getParams()));
            respResult.setRespCode("00");
            if (vLRC == lrc) {
                respResult.setExecuteId(0);
            } else {
                respResult.setExecuteId(-2);
            }
        } else {
            // 长度不足，命令错误
            respResult.setExecuteId(-1);
        }

        return respResult;
    }

    /**
     * Same layout as buildRequest except that cla_ins may be null. The frame then has no command
     * bytes, the length field counts only the parameters, and the fixed overhead drops from 7
     * bytes to 5.
     */
    public byte[] buildFrameWithHeader(byte[] cla_ins, byte[] paramBuff) {
        int iBuffLen = 0;
        int iHeadLen = 5;
        byte[] buff = null;
        int index = 0;
        if (cla_ins != null)
        {
            iHeadLen = 7;
        }
        if (paramBuff != null && paramBuff.length > 0)
        {
            iBuffLen = paramBuff.length;
        }
        buff = new byte[iBuffLen + iHeadLen];
        int index2 = 0;
        // STX
        buff[index2++] = 2;
        // 长度包括命令和参数，不算STX、LEN自身，不算LRC、ETX
        byte[] lenBuff = StringUtil.shortToByteArrayTwo((short) iBuffLen);
        if (cla_ins != null)
        {
            lenBuff = StringUtil.shortToByteArrayTwo((short) (iBuffLen + 2));
        }
        buff[index2++] = lenBuff[0];
        buff[index2++] = lenBuff[1];
        String log_msg_S8583 = "test";

        if (cla_ins != null)
        {
            buff[3] = cla_ins[0];
            buff[4] = cla_ins[1];
            index2 += 2;
        }
        Log.i("rest", log_msg_S8583);

        // paramBuff
        if (iBuffLen > 0)
        {
            // Parameters start at index 5 with a command and at index 3 without one. With a null
            // cla_ins and 4 parameters the frame is 9 bytes: length 4, parameters at 3 to 6, LRC
            // at 7, ETX at 8.
            System.arraycopy(paramBuff, index, buff, index2, iBuffLen);
            index2 += iBuffLen;
        }

        int cmdLen = 0;
        if (cla_ins != null)
        {
            cmdLen = 2;
        }
        byte[] vLrcBuff = new byte[iBuffLen + cmdLen];
        // The LRC spans the command and parameters from index 3 on; when neither is present it is
        // computed over an empty array.
        System.arraycopy(buff, 3, vLrcBuff, 0, iBuffLen + cmdLen);
        buff[index2++] = LrcUtil.lrc_check(vLrcBuff);

        // ETX
        buff[index2++] = 3;
        Log.d("handleProtocol","请求报文:"+StringUtil.byte2HexStr(buff));
        return buff;
    }

}

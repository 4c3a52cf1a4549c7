/*
 * Base for update-client requests to the management server: baseConnect puts the request head
 * before a payload, sends it through a ConnectionHelper with retries and returns the raw reply,
 * and baseAnalyze strips the reply header and decodes its TLV body into a map. A subclass calls
 * baseConnect and passes the reply to baseAnalyze. Each request stores its stream and connection
 * in instance fields, which close releases in a finally block whether the request succeeds, gives
 * up or throws.
 */
package com.evretec.smartposapi.systemupdate;

import android.content.Context;

import com.evretec.smartposapi.systemupdate.tlv.Pair;
import com.evretec.smartposapi.systemupdate.tlv.TlvUtil;
import com.evretec.smartposapi.systemupdate.util.BytesUtil;
import com.evretec.smartposapi.systemupdate.util.CommonConfig;
import com.evretec.smartposapi.systemupdate.util.CommonHelper;
import com.evretec.smartposapi.systemupdate.util.ConnectionHelper;
import com.evretec.smartposapi.systemupdate.util.Constant;
import com.evretec.utils.log4j.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Semaphore;

public abstract class BaseThread {

    private final Logger logger = Logger.getLogger(BaseThread.class);

    /**
     * Set by each baseConnect call and read by close, so they always refer to the most recent
     * request.
     */
    private ByteArrayOutputStream ostream = null;
    private ConnectionHelper conn = null;
    /**
     * Static with one permit, so it is shared by every subclass and instance, and only one holder
     * can have acquired it at a time.
     */
    public final static Semaphore semaphore = new Semaphore(1);

    public final static String TLV_BF45 = "BF45";
    public final static String TLV_9F06 = "9F06";
    public final static String TLV_9F0C = "9F0C";
    public final static String TLV_9F0D = "9F0D";
    public final static String TLV_9F0E = "9F0E";
    public final static String TLV_9F0F = "9F0F";
    public final static String TLV_9F11 = "9F11";
    public final static String TLV_9F19 = "9F19";
    public final static String TLV_9F1A = "9F1A";
    public final static String TLV_9F1C = "9F1C";
    public final static String TLV_9F27 = "9F27";
    public final static String TLV_9F28 = "9F28";
    public final static String TLV_9F29 = "9F29";
    public final static String TLV_9F2A = "9F2A";
    public final static String TLV_9F2B = "9F2B";
    public final static String TLV_9F2C = "9F2C";
    public final static String TLV_9F2D = "9F2D";
    public final static String TLV_9F2E = "9F2E";
    public final static String TLV_9F2F = "9F2F";
    public final static String TLV_9F30 = "9F30";
    public final static String TLV_9F31 = "9F31";
    public final static String TLV_9F32 = "9F32";
    public final static String TLV_9F33 = "9F33";

    public final static String TLV_9F34 = "9F34";
    public final static String TLV_9F35 = "9F35";
    public final static String TLV_9F36 = "9F36";
    public final static String TLV_9F37 = "9F37";

    public final static String TLV_9F38 = "9F38";
    public final static String TLV_9F39 = "9F39";
    public final static String TLV_9F3A = "9F3A";
    public final static String TLV_9F3B = "9F3B";
    public final static String TLV_9F3C = "9F3C";
    public final static String TLV_9F3D = "9F3D";
    public final static String TLV_9F3E = "9F3E";
    public final static String TLV_9F3F = "9F3F";
    public final static String TLV_9F40 = "9F40";
    public final static String TLV_9F41 = "9F41";
    public final static String TLV_9F42 = "9F42";
    public final static String TLV_9F43 = "9F43";
    public final static String TLV_9F44 = "9F44";


    private void rest() {
        CommonHelper.commonWait();
    }


    protected byte[] baseConnect(Context context, byte[] data, String name) {
        try {
            // Host, port, timeout and retry count are read from CommonConfig on every call, so a
            // configuration change takes effect on the next request.
            String host = CommonConfig.getMtmsServAddr();
            int port = CommonConfig.getMtmsServPort();
            int timeout = CommonConfig.getUpTimeout();// 超时
            int max = CommonConfig.getUpReNum();// 最大重试次数


            ostream = new ByteArrayOutputStream();
            ostream.write(BytesUtil.getBytes(Constant
                    .getRequestHead()));

            // The payload alone is logged, as text from BytesUtil.bcdToString, before the request
            // head and payload are joined into pkt.
            logger.info(name + ":" + BytesUtil.bcdToString(data));
            ostream.write(data);
            byte[] pkt = ostream.toByteArray();


            if (pkt == null) {
                logger.error(name + "上送请求报文不正确");
                return null;
            }


            // A new helper per call; the finally block closes it on every way out of the loop.
            conn = new ConnectionHelper(host, port, timeout,
                    context);

            // Starting at -1 gives max + 1 attempts: with max 3 the body runs for i = -1, 0, 1 and
            // 2 and stops when ++i reaches 3, while max 0 or below gives one attempt. A failed
            // connect or send moves to the next attempt at once with no pause, and the first
            // successful send returns the result of receive without further tries.
            int i = -1;
            do {
                if (conn.connect()) {
                    if (conn.send(pkt, name)) {
                        return conn.receive();
                    } else {
                        logger.error(name + "发送数据失败");
                    }
                }
            } while (++i < max);
            return null;
        } catch (Exception e) {
            logger.error(name + "线程发生异常", e);
        } finally {
            close();
        }

        return null;
    }

    /**
     * Same request flow and attempt count as the public overload; only the send call differs,
     * passing dirFile as well.
     */
    private byte[] baseConnect(Context context, byte[] data, String name, File dirFile) {
        try {
            String host = CommonConfig.getMtmsServAddr();
            int port = CommonConfig.getMtmsServPort();
            int timeout = CommonConfig.getUpTimeout();// 超时
            int max = CommonConfig.getUpReNum();// 最大重试次数


            ostream = new ByteArrayOutputStream();
            ostream.write(BytesUtil.getBytes(Constant
                    .getRequestHead()));

            logger.info(name + ":" + BytesUtil.bcdToString(data));
            ostream.write(data);
            byte[] pkt = ostream.toByteArray();


            if (pkt == null) {
                logger.error(name + "上送请求报文不正确");
                return null;
            }


            conn = new ConnectionHelper(host, port, timeout,
                    context);

            int i = -1;
            do {
                if (conn.connect()) {
                    if (conn.send(pkt, name, dirFile)) {
                        return conn.receive();
                    } else {
                        logger.error(name + "发送数据失败");
                    }
                }
            } while (++i < max);
            return null;
        } catch (Exception e) {
            logger.error(name + "线程发生异常", e);
        } finally {
            close();
        }

        return null;
    }


    /**
     * Closes the stream before the connection; an exception is logged and reported as false.
     */
    private boolean close() {
        try {
            if (ostream != null)
                ostream.close();
            if (conn != null)
                conn.close();
            return true;
        } catch (Exception e) {
            logger.error("关闭连接发生异常", e);
        }
        return false;
    }

    // Skips the 11-byte response header and decodes the TLV body.
    protected Map<String, Pair<Integer, byte[]>> baseAnalyze(byte[] response, String message_name) {
        // A reply of exactly 11 bytes passes and decodes an empty body; for a 30-byte reply the
        // body is bytes 11 to 29, 19 bytes long. A null or shorter reply returns null, so callers
        // must check the result before reading tags.
        if (response == null || response.length < 11) {
            logger.error("报文长度错误");
            return null;
        } else {
            byte[] data = new byte[response.length - 11];
            System.arraycopy(response, 11, data, 0, data.length);

            Map<String, Pair<Integer, byte[]>> resData = TlvUtil.decodingTLV(data);
            String str = TlvUtil.printLogStr(data);
            logger.info(message_name + "服务端应答日志:" + str);

            return resData;
        }


    }
}

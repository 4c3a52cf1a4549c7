/*
 * Drives an external numeric keypad with a display over a serial link, framed by ExternalComm.
 * open must come first: it starts the worker thread and Handler and opens the link. If no link is
 * given, it uses port 1 through Ddi at 115200 baud, 8 data bits, no parity, 1 stop bit. Display,
 * backlight, icon and version calls each send a small command payload and return the frame result.
 * inputNumber reads keys on the worker thread and reports through the listener until a terminating
 * frame, an error, a timeout or cancellation. cancelInput and close stop that loop through the
 * shared volatile cancelled flag.
 */
package com.dorvovan.oaf.apiv3.device.keypad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.external.CommInterface;
import com.dorvovan.external.ExternalComm;
import com.dorvovan.oaf.apiv3.device.numberkeyborad.NumberKeyborad;
import com.dorvovan.oaf.apiv3.device.numberkeyborad.OnNumberInputListener;
import com.dorvovan.oaf.apiv3.device.printer.AlignEnum;
import com.obmelio.ddiinterface.Ddi;
import com.obmelio.ddiinterface.struct.StrComAttr;

import java.util.Arrays;
import java.util.Locale;

class NumberKeyboardImpl implements NumberKeyborad {

    private CommInterface commInterface = null;
    private ExternalComm externalComm = null;
    private Context context;

    NumberKeyboardImpl(Context context) {
        LogUtils.error("NumberKeyboradImpl enter");
        this.context = context;
    }

    @Override
    public int open(CommInterface comm) {
        // The thread and Handler are created on every open. They carry the inputNumber loop, so
        // reads never block the caller's thread.
        handlerThread = new HandlerThread("numberThread", -10);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        CommInterface defaultComm = new CommInterface() {

            @Override
            public int commOpen() {
                StrComAttr comAttr = new StrComAttr();
                comAttr.setBaud(115200);
                comAttr.setParity(0);
                comAttr.setDatabits(8);
                comAttr.setStopbits(1);
                return Ddi.ddi_com_open(1, comAttr);
            }

            @Override
            public int commWrite(byte[] data, int length) {
                return Ddi.ddi_com_write(1, data, length);
            }

            @Override
            public int commRead(byte[] buffer, int length) {
                // A read result of -1 is reported as 0, meaning no data yet. Any other result of
                // zero or less is reported as -1.
                int ret = Ddi.ddi_com_read(1, buffer, length);
                if (ret == -1) {
                    return 0;
                }
                if (ret <= 0) {
                    return -1;
                }
                return ret;
            }

            @Override
            public void commClearBuffer() {
                Ddi.ddi_com_clear(1);
            }

            @Override
            public void commClose() {
                Ddi.ddi_com_close(1);
            }
        };

        // A link left from an earlier open is cleared and closed before it is replaced, so
        // reopening does not leave the old port held.
        if (this.commInterface != null) {
            this.commInterface.commClearBuffer();
            this.commInterface.commClose();
        }
        if (comm == null) {
            this.commInterface = defaultComm;
        } else {
            this.commInterface = comm;
        }
        externalComm = new ExternalComm(this.commInterface);
        return this.commInterface.commOpen();
    }

    @Override
    public byte getInputKey(int timeout) {
        final byte[] keyBuffer = new byte[4];
        // A key frame is four bytes with the key code at index 3. A negative receive result gives
        // 0x00, which cannot be told apart from a key whose code is 0x00.
        int ret = externalComm.receiveFrameData(keyBuffer, timeout);
        if (ret < 0) {
            LogUtils.debug("getInputKey ret = {}", ret);
            return 0x00;
        } else {
            LogUtils.debug(ByteUtils.byteArray2HexString(keyBuffer));
            return keyBuffer[3];
        }
    }

    @Override
    public int inputNumber(final int timeout, final OnNumberInputListener listener) {
        if (listener == null) {
            return -2;
        } else {
            cancelled = false;
            handler.post(new Runnable() {
                final byte[] keyBuffer = new byte[4];
                // startTime is taken when the Runnable is built, at post time, so time spent
                // queued on the handler counts toward the timeout.
                long startTime = System.currentTimeMillis();
                int ret;

                @Override
                public void run() {
                    while (!cancelled) {
                        // Each read waits up to 300 units, so cancellation and the overall timeout
                        // are checked at least that often.
                        ret = externalComm.receiveFrameData(keyBuffer, 300);

                        if (ret > 0) {
                            // Index 3 is checked for 0x02 and 0x01 before index 1 is checked, so
                            // these two codes end input in any frame type.
                            if (keyBuffer[3] == 0x02) {
                                listener.onInputResult(-6);
                                return;
                            }

                            if (keyBuffer[3] == 0x01) {
                                listener.onInputResult(0);
                                return;
                            }

                            // frames that are not key reports go straight to the next read
                            if (keyBuffer[1] != 0x21) {
                                // continue also skips the timeout check below, so a steady stream
                                // of such frames keeps the loop running past its timeout.
                                continue;
                            }
                            LogUtils.debug(String.format(Locale.US, "key value = 0x%02X", keyBuffer[3]));
                            listener.onSendKey(keyBuffer[3]);
                            // The buffer is cleared after each key so stale bytes are not read
                            // again from the next frame.
                            Arrays.fill(keyBuffer, (byte) 0x00);
                        } else if (ret == -1) {
                            listener.onInputResult(-1);
                            return;
                        }

                        if (timeout > 0) {
                            if (System.currentTimeMillis() > startTime + timeout * 1000) {
                                listener.onInputResult(-3);
                                return;
                            }
                        }
                    }
                }
            });

            return 0;
        }
    }

    @Override
    public void cancelInput() {
        // The loop sees the flag only between reads, so it stops after at most one more read and
        // calls no listener method.
        cancelled = true;
    }

    @Override
    public void clearScreen(int blankNum) {
        byte[] sendBuffer = new byte[128];
        LogUtils.debug("enter clearScreen");
        byte blank = 0x00;
        // blankNum 0 is sent as 0xff, and any other value as blankNum - 1, for example 3 becomes
        // 0x02. The frame result is discarded.
        if (blankNum == 0) {
            blank = (byte) 0xff;
        } else {
            blank = (byte) (blankNum - 1);
        }

        sendBuffer[0] = 0x01;
        sendBuffer[1] = 0x20;
        sendBuffer[2] = 0x00;
        sendBuffer[3] = 0x01;
        sendBuffer[4] = blank;

        externalComm.frameData((byte) 0x15, (byte) 0xdc, Arrays.copyOf(sendBuffer, 5), null, 100);

    }

    @Override
    public int setLineDisplay(int i, int pos, AlignEnum align, String disply) {
        byte[] sendBuffer = new byte[128];
        int dataIndex = 0;
        // Text longer than 16 characters, or null, is refused with -2 before anything is sent.
        if (disply == null || disply.length() > 16) {
            return -2;
        }

        LogUtils.debug("enter setLineDisplay {}", disply);
        byte appos = 0x00;
        // CENTER is sent as 0x02 and RIGHT as 0x01; LEFT, null or any other value is sent as 0x00.
        if (align == AlignEnum.CENTER) {
            appos = 0x02;
        } else if (align == AlignEnum.RIGHT) {
            appos = 0x01;
        }
        sendBuffer[dataIndex++] = 0x01;
        sendBuffer[dataIndex++] = 0x20;
        sendBuffer[dataIndex++] = 0x00;
        sendBuffer[dataIndex++] = 0x02;
        sendBuffer[dataIndex++] = (byte) (i - 1);
        sendBuffer[dataIndex++] = (byte) pos;
        sendBuffer[dataIndex++] = appos;

        System.arraycopy(disply.getBytes(), 0, sendBuffer, dataIndex, disply.length());
        dataIndex += disply.length();


        int ret = externalComm.frameData((byte) 0x15, (byte) 0xdc, Arrays.copyOf(sendBuffer, dataIndex), null, 100);
        LogUtils.debug("ret = {}", ret);
        return ret;
    }

    @Override
    public int setBackLightAndKeypadTone(byte reset, boolean keyCode) {
        byte[] sendBuffer = new byte[128];
        sendBuffer[0] = 0x01;
        sendBuffer[1] = 0x20;
        sendBuffer[2] = 0x00;
        sendBuffer[3] = 0x05;
        sendBuffer[4] = reset; //reset value
        sendBuffer[5] = (byte) (keyCode ? 0x01 : 0x00); //key tone state
        int ret = externalComm.frameData((byte) 0x15, (byte) 0xdc, Arrays.copyOf(sendBuffer, 6), null, 100);
        LogUtils.debug("ret = {}", ret);
        return ret;

    }

    @Override
    public int setIconDisplay(boolean placeSwap, boolean blink, int num) {
        byte[] sendBuffer = new byte[128];
        sendBuffer[0] = 0x01;
        sendBuffer[1] = 0x20;
        sendBuffer[2] = 0x00;
        sendBuffer[3] = 0x07;

        byte display = 0x00;
        // placeSwap with blink sends 0xff, placeSwap alone 0x01, blink alone 0x02, and neither
        // 0x00.
        if (placeSwap) {
            if (blink) {
                display = (byte) 0xff;
            } else {
                display = 0x01;
            }
        } else {
            if (blink) {
                display = 0x02;
            }
        }

        sendBuffer[4] = display;

        // Only the low byte of num is sent, so 256 goes out as 0.
        sendBuffer[5] = (byte) num;

        int ret = externalComm.frameData((byte) 0x15, (byte) 0xdc, Arrays.copyOf(sendBuffer, 6), null, 100);
        LogUtils.debug("ret = {}", ret);
        return ret;
    }

    @Override
    public byte[] getVersion() {
        byte[] sendBuffer = new byte[128];
        byte[] ackBuffer = new byte[8];
        sendBuffer[0] = 0x01;
        sendBuffer[1] = 0x20;
        sendBuffer[2] = 0x00;
        sendBuffer[3] = 0x04;

        // The reply goes into an 8-byte buffer. Only a 0 result returns bytes 4 to 7; any other
        // result gives null.
        int ret = externalComm.frameData((byte)0x15, (byte)0xdc, Arrays.copyOf(sendBuffer, 4), ackBuffer, 100);
        LogUtils.debug("getVersion ret = {}", ret);
        if (ret != 0) {
            return null;
        }
        return Arrays.copyOfRange(ackBuffer, 4, 8);
    }

    /**
     * Created in open and cleared in close; it runs the Handler that inputNumber posts to.
     */
    HandlerThread handlerThread;

    @Override
    public void close() {
        // close requires an earlier open, since commInterface and handlerThread are used without a
        // null check. Setting cancelled before quitting lets a running input loop end at its next
        // check.
        commInterface.commClearBuffer();
        commInterface.commClose();
        commInterface = null;
        externalComm = null;
        cancelled = true;
        handlerThread.quitSafely();
        handlerThread.interrupt();
        handlerThread = null;
    }

    private Handler handler;
    /**
     * Written by the caller's thread and read by the worker loop; volatile makes each write
     * visible to that loop.
     */
    private volatile boolean cancelled = false;
}

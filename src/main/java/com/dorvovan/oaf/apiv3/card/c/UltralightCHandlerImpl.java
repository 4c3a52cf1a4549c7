/*
 * Wraps a native RF ioctl call to authenticate, read, write and exchange raw commands with an
 * Ultralight C card, translating native return codes into the handler's int or null results. Each
 * method packs its input into fresh byte and int buffers, calls Ddi.ddi_rf_ioctl_for_java with a
 * method-specific command code, then either maps the status or copies the reply out. No state is
 * shared between calls.
 */
package com.dorvovan.oaf.apiv3.card.c;

import android.content.Context;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv3.card.ultralight.UltralightCCardHandler;
import com.obmelio.ddiinterface.Ddi;

public class UltralightCHandlerImpl implements UltralightCCardHandler {
    private Context context;

    UltralightCHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public int authority(byte[] key) {
        try {
            // Fresh buffers per call: lParam carries the input, and on success iParam[0] holds the
            // reply length and sParam the reply bytes.
            byte[] lParam = new byte[100];
            int[] iParam = new int[10];
            byte[] sParam = new byte[1024];
            int ret = 0;
            // Only the first 16 bytes of the key are used; a shorter key returns -2 without
            // reaching native code.
            if (key.length < 16) {
                LogUtils.error("write_data length error");
                return -2;
            }
            System.arraycopy(key, 0, lParam, 0, 16);

            ret = Ddi.ddi_rf_ioctl_for_java(0x3e, 16, lParam, iParam, sParam);
            if (ret != 0) {
                LogUtils.error("ulc_auth_key error,ret = " + ret);
                // Native -7 maps to -4, native -6 to -2 (the same code as a short key), and any
                // other nonzero status to -1.
                if (ret == -7)
                    return -4;
                else if (ret == -6)
                    return -2;
                else
                    return -1;
            }
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            // NoSuchMethodError and UnsatisfiedLinkError are caught too, so a missing native
            // library yields -1 instead of crashing the caller.
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @Override
    public byte[] readBlock(byte blockNumber) {
        try {
            byte[] lParam = new byte[100];
            int[] iParam = new int[10];
            byte[] sParam = new byte[1024];
            int ret = 0;
            // The block number is the only input byte, hence the length argument of 1.
            lParam[0] = blockNumber;
            ret = Ddi.ddi_rf_ioctl_for_java(0x3c, 1, lParam, iParam, sParam);
            if (ret != 0) {
                LogUtils.error("ulc_read_block error,ret = " + ret);
                return null;
            }
            LogUtils.debug("read data len:{}", iParam[0]);
            // The copy length comes from iParam[0] as set by the native call, not from a fixed
            // block size.
            byte[] readData = new byte[iParam[0]];
            System.arraycopy(sParam, 0, readData, 0, readData.length);
            return readData;
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int writeBlock(byte blockNumber, byte[] data) {
        try {
            byte[] lParam = new byte[100];
            int[] iParam = new int[10];
            byte[] sParam = new byte[1024];
            int ret = 0;
            lParam[0] = blockNumber;

            if (data.length < 4) {
                LogUtils.error("write_data length error");
                return -2;
            }
            // Exactly four bytes are written: iParam[0] gives that length and bytes past the
            // fourth in data are ignored.
            iParam[0] = 4;
            System.arraycopy(data, 0, sParam, 0, 4);
            ret = Ddi.ddi_rf_ioctl_for_java(0x3d, 1, lParam, iParam, sParam);
            if (ret != 0) {
                LogUtils.error("ulc_write_block error,ret = " + ret);
                // Same status mapping as authority.
                if (ret == -7)
                    return -4;
                else if (ret == -6)
                    return -2;
                else
                    return -1;
            }
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @Override
    public byte[] exchangeCmd(byte[] lengthData) {
        try {
            byte[] lParam = new byte[100];
            int[] iParam = new int[10];
            byte[] sParam = new byte[1024];
            byte[] readData = null;
            int ret = 0;
            int length = lengthData.length;
            // the command is passed as a 4-byte length followed by its bytes
            byte[] buffer = ByteUtils.int2ByteArray(length);
            // For a 3-byte command, lParam holds 4 length bytes then the 3 command bytes, and the
            // length argument becomes 7.
            System.arraycopy(buffer, 0, lParam, 0, 4);
            System.arraycopy(lengthData, 0, lParam, 4, length);
            LogUtils.debug("lParam:{}", ByteUtils.byteArray2HexString(lParam));
            ret = Ddi.ddi_rf_ioctl_for_java(0x3f, 4 + length, lParam, iParam, sParam);
            if (ret != 0) {
                LogUtils.error("ulc_exchange_cmd error,ret = " + ret);
                // Callers get null both for a nonzero status and for any caught exception.
                return null;
            }
            LogUtils.debug("exchange cmd len:{}", iParam[0]);
            readData = new byte[iParam[0]];
            System.arraycopy(sParam, 0, readData, 0, iParam[0]);
            return readData;
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return null;
        }
    }

}

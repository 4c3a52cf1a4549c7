// Stand-in for com.evretec.utils.ByteUtil, part of the Smart-POS device SDK the tree carries
// (com.evretec; not served by any registry), written from the calls of its command, printer and
// device classes.
package com.evretec.utils;

/** Byte array helpers. */
public class ByteUtil {

    private ByteUtil() {
    }

    /** {@code length} bytes of {@code src} from {@code begin}. */
    public static byte[] subBytes(byte[] src, int begin, int length) {
        byte[] out = new byte[length];
        System.arraycopy(src, begin, out, 0, length);
        return out;
    }

    /** {@code a} followed by {@code b}; a null side counts as empty. */
    public static byte[] append(byte[] a, byte[] b) {
        if (a == null) {
            return b == null ? new byte[0] : b.clone();
        }
        if (b == null) {
            return a.clone();
        }
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** The big-endian value of a two-byte array. */
    public static int bytesToIntWhereByteLengthEquals2(byte[] b) {
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    /** Big-endian four bytes. */
    public static byte[] intToHexBytes(int n) {
        return new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
    }
}

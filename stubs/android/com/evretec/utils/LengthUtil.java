// Stand-in for com.evretec.utils.LengthUtil, part of the Smart-POS device SDK the tree carries
// (com.evretec; not served by any registry), written from the calls of its command, printer and
// device classes.
package com.evretec.utils;

/** Two-byte (big-endian) length fields of the terminal protocol. */
public class LengthUtil {

    private LengthUtil() {
    }

    public static byte[] len2LLVAR(int len) {
        return new byte[] {(byte) (len >> 8), (byte) len};
    }

    public static int llvar2Len(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** The length in the first two bytes of {@code llvar}. */
    public static int llvar2Len(byte[] llvar) {
        return llvar2Len(llvar[0], llvar[1]);
    }
}

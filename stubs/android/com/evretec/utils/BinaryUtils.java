// Stand-in for com.evretec.utils.BinaryUtils, part of the Smart-POS device SDK the tree carries
// (com.evretec; not served by any registry), written from the calls of its command, printer and
// device classes.
package com.evretec.utils;

/** Bit strings ("0101...") to and from bytes, most significant bit first. */
public class BinaryUtils {

    private BinaryUtils() {
    }

    /** Bytes of a string of '0'/'1', eight characters a byte (a short last group is 0-padded). */
    public static byte[] byte2String(String bits) {
        byte[] out = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                out[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return out;
    }

    /** Eight '0'/'1' characters a byte. */
    public static String bytes2BinaryStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            for (int bit = 7; bit >= 0; bit--) {
                sb.append(((b >> bit) & 1) == 1 ? '1' : '0');
            }
        }
        return sb.toString();
    }
}

// Stand-in for com.evretec.utils.HexUtil, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Hex text to packed bytes; EmvL2 and EMVL2 use it to decode the hex of tag 9F4E (merchant name).
package com.evretec.utils;

public class HexUtil {

    /** "4142" -> {0x41, 0x42}; IllegalArgumentException for odd length or a non-hex digit. */
    public static byte[] toBCD(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex string of odd length: " + hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}

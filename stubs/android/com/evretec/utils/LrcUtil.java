// Stand-in for com.evretec.utils.LrcUtil, part of the evretec device SDK the tree carries (not
// served by any registry; the device is absent). Used by FrameCodec and PacketCodec to checksum
// serial frames.
package com.evretec.utils;

/** Longitudinal redundancy check of serial frames. */
public class LrcUtil {

    private LrcUtil() {
    }

    /** XOR of all bytes; 0 for null or empty data. */
    public static byte lrc_check(byte[] data) {
        byte lrc = 0;
        if (data != null) {
            for (byte b : data) {
                lrc ^= b;
            }
        }
        return lrc;
    }
}

// Stand-in for com.evretec.utils.HexDump, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Upper-case hex of part of a byte array; EmvL2 uses it for the track-2 data it has encrypted.
package com.evretec.utils;

public class HexDump {

    public static String toHexString(byte[] array, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            sb.append(Character.toUpperCase(Character.forDigit((array[i] >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(array[i] & 0x0F, 16)));
        }
        return sb.toString();
    }
}

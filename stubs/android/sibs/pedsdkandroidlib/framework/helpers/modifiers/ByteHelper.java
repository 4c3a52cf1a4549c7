// Stand-in for sibs.pedsdkandroidlib.framework.helpers.modifiers.ByteHelper, part of the SIBS mPOS
// PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the
// calls of StringHelper, TLVHelper and Transform (TLV tag/length encoding, hex and Latin-1 bytes).
package sibs.pedsdkandroidlib.framework.helpers.modifiers;

/** Byte conversions; numbers are written big-endian in as few bytes as they need. */
public final class ByteHelper {

    /** Mask of the 8 bits of a byte, to read it unsigned. */
    public static final int ALL_BITS = 0xFF;

    private ByteHelper() {
    }

    /** Number of bytes that hold value (at least 1): 0x7F gives 1, 0x9F02 gives 2. */
    public static int getLengthInByteFormat(long value) {
        int length = 1;
        while ((value >>>= 8) != 0)
            length++;
        return length;
    }

    /** value, big-endian, in getLengthInByteFormat(value) bytes. */
    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[getLengthInByteFormat(value & 0xFFFFFFFFL)];
        toBytes(value, bytes, 0);
        return bytes;
    }

    /** Writes value big-endian into b from offset; returns the number of bytes written. */
    public static int toBytes(int value, byte[] b, int offset) {
        int length = getLengthInByteFormat(value & 0xFFFFFFFFL);
        for (int i = length - 1; i >= 0; i--) {
            b[offset + i] = (byte) (value & ALL_BITS);
            value >>>= 8;
        }
        return length;
    }

    /** One byte per character (its low 8 bits), the reverse of StringHelper.toString. */
    public static byte[] toBytes(String s) {
        byte[] bytes = new byte[s.length()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (s.charAt(i) & ALL_BITS);
        return bytes;
    }

    /** "9F02" gives {0x9F, 0x02}; an odd-length string or a non-hex digit throws. */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException("odd hex length: " + hex);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
                throw new IllegalArgumentException("not a hex string: " + hex);
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}

// Stand-in for sibs.pedsdkandroidlib.framework.helpers.modifiers.HexHelper, part of the SIBS mPOS
// PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the
// calls of Transform (the <F2> escapes of the Vax format, and whole arrays as hex).
package sibs.pedsdkandroidlib.framework.helpers.modifiers;

/** Upper-case hexadecimal text. */
public final class HexHelper {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexHelper() {
    }

    /** The unsigned value of b in the given number of hex digits, zero-padded on the left. */
    public static String toHexString(byte b, int digits) {
        char[] chars = new char[digits];
        int value = b & ByteHelper.ALL_BITS;
        for (int i = digits - 1; i >= 0; i--) {
            chars[i] = DIGITS[value & 0xF];
            value >>>= 4;
        }
        return new String(chars);
    }

    /** Two hex digits per byte. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(toHexString(b, 2));
        return sb.toString();
    }
}

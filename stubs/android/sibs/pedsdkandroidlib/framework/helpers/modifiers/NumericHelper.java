// Stand-in for sibs.pedsdkandroidlib.framework.helpers.modifiers.NumericHelper, part of the SIBS
// mPOS PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from
// the calls of StringHelper (numeric strings) and TLVHelper (tag and length fields read as numbers).
package sibs.pedsdkandroidlib.framework.helpers.modifiers;

public final class NumericHelper {

    private NumericHelper() {
    }

    /** True for a non-empty string of decimal digits only. */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty())
            return false;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9')
                return false;
        }
        return true;
    }

    /** length bytes of b from offset read as an unsigned big-endian number. */
    public static int toInt(byte[] b, int offset, int length) {
        return (int) toLong(b, offset, length);
    }

    /** length bytes of b from offset read as an unsigned big-endian number. */
    public static long toLong(byte[] b, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++)
            value = (value << 8) | (b[offset + i] & ByteHelper.ALL_BITS);
        return value;
    }
}

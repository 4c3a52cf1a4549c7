/*
 * Static helpers that turn bytes into hex or BCD digit text and parse hex text back into bytes.
 * The lookup tables built in the static block serve the formatting methods, so each byte value
 * maps to its two digits without per-call arithmetic. The public hex2byte normalises odd-length
 * input and delegates to the private overload that packs nibbles.
 */
package com.newland.nsdk.esc.common.utils;

public class ISOUtils {
    private static final byte[] highDigits;
    private static final byte[] lowDigits;
    public static final String[] hexStrings;

    // Lookup tables mapping each byte value to its upper-case hex digits
    static {
        byte[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] high = new byte[256];
        byte[] low = new byte[256];
        for(int value = 0; value < 256; ++value) {
            high[value] = digits[value >>> 4];
            low[value] = digits[value & 15];
        }

        highDigits = high;
        lowDigits = low;
        // The per-byte strings come from Character.forDigit upper-cased, giving the same digits as
        // the two byte tables, e.g. index 0x3C gives "3C".
        hexStrings = new String[256];
        for(int value = 0; value < 256; ++value) {
            byte b = (byte) value;
            hexStrings[value] = new StringBuilder(2)
                    .append(Character.toUpperCase(Character.forDigit((b >> 4) & 15, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 15, 16)))
                    .toString();
        }
    }

    public ISOUtils() {
        super();
    }

    /**
     * Reads length nibbles, high nibble first, starting at bcd[offset]. For example bytes {0x12,
     * 0x34} with length 4 give "1234". Null, empty, out-of-range offset or non-positive length
     * return "".
     */
    public static String bcd2str(byte[] bcd, int offset, int length, boolean padLeft) {
        StringBuilder builder;
        int start;
        String empty = "";
        if(bcd != null && bcd.length != 0 && length > 0 && offset < bcd.length && offset >= 0) {
            builder = new StringBuilder(length);
            // With an odd length and padLeft set, the first high nibble is skipped. For example
            // {0x01, 0x23}, length 3, padLeft true gives "123" instead of "012".
            if((length & 1) == 1 && padLeft) {
                start = 1;
            }
            else {
                start = 0;
            }

            int position;
            for(position = start; position < length + start; ++position) {
                int shift;
                // Even positions take the high nibble and odd positions the low one, so
                // position>>1 picks the byte.
                if((position & 1) == 1) {
                    shift = 0;
                }
                else {
                    shift = 4;
                }

                int index = (position >> 1) + offset;
                // Stops early when the bytes run out, so the result can be shorter than length.
                if(index >= bcd.length) {
                    break;
                }

                char digit = Character.forDigit((bcd[index] >> shift) & 15, 16);
                // nibble 0xD is rendered as the track separator '='
                if(digit == 'd') {
                    digit = '=';
                }

                builder.append(Character.toUpperCase(digit));
            }

            return builder.toString();
        }

        return empty;
    }

    /**
     * Produces space-separated upper-case pairs, e.g. {0x0A, 0xFF} gives "0A FF". The loop also
     * stops at the array end, so a length past it is cut short. Bad arguments return "".
     */
    public static String getHexDump(byte[] data, int offset, int length) {
        String result = "";
        if(data != null && data.length != 0 && length > 0 && offset < data.length && offset >= 0) {
            StringBuffer buffer = new StringBuffer();
            int value = data[offset] & 255;
            buffer.append(((char)ISOUtils.highDigits[value]));
            buffer.append(((char)ISOUtils.lowDigits[value]));
            int index;
            for(index = offset + 1; index < data.length && index - offset < length; ++index) {
                buffer.append(' ');
                int current = data[index] & 255;
                buffer.append(((char)ISOUtils.highDigits[current]));
                buffer.append(((char)ISOUtils.lowDigits[current]));
            }

            result = buffer.toString();
        }

        return result;
    }

    /**
     * Returns null for null or empty input. Odd-length text is left-padded with '0' and parsed
     * again, e.g. "ABC" becomes "0ABC" and gives {0x0A, 0xBC}.
     */
    public static byte[] hex2byte(String hex) {
        if(hex != null && !(hex.isEmpty())) {
            byte[] result;
            if(hex.length() % 2 == 0) {
                result = ISOUtils.hex2byte(hex.getBytes(), 0, hex.length() >> 1);
            }
            else {
                result = ISOUtils.hex2byte(("0" + hex));
            }

            return result;
        }

        return null;
    }

    /**
     * Concatenates the precomputed pairs with no separator, e.g. {0x01, 0xAB} gives "01AB". Null
     * or empty input gives "".
     */
    public static String hexString(byte[] data) {
        if(data != null && data.length != 0) {
            StringBuilder builder = new StringBuilder(data.length << 1);
            int index = 0;
            while(index < data.length) {
                builder.append(ISOUtils.hexStrings[data[index] & 255]);
                ++index;
            }

            return builder.toString();
        }

        return "";
    }

    /**
     * Reads 2*length characters from offset. Even indexes fill the high nibble and odd ones the
     * low nibble of result[index>>1], OR-ed into the zeroed array.
     */
    private static byte[] hex2byte(byte[] hex, int offset, int length) {
        byte[] result = new byte[length];
        int index;
        for(index = 0; index < length << 1; ++index) {
            int shift = index % 2 == 1 ? 0 : 4;
            result[index >> 1] |= Character.digit(((char)hex[offset + index]), 16) << shift;
        }

        return result;
    }

    /**
     * Reading data.length means a null array throws NullPointerException here instead of returning
     * "".
     */
    public static String getHexDump(byte[] data) {
        return ISOUtils.getHexDump(data, 0, data.length);
    }
}

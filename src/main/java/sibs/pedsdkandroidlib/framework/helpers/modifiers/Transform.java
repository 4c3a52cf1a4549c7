package sibs.pedsdkandroidlib.framework.helpers.modifiers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Transform class providing specific functions to handle hexadecimal representations of bytes.
 */
public final class Transform {

    /**
     * Bytes below 32 or above 127 are escaped; 127 itself is written as a plain char.
     */
    private static final int NON_PRINTABLE_MAX_LOW_RANGE = 32;
    private static final int NON_PRINTABLE_MIN_HIGH_RANGE = 127;
    private static final int VAX_MASK_SIZE = 4; // 4 => < + F2 + >

    private Transform() {
    }

    /**
     * Converts Hex String to Vax ASCII
     *
     * @param hexString Hex String
     * @return Vax String
     */
    public static String hexStringToVaxFormat(String hexString) {
        return toVaxFormat(ByteHelper.hexStringToByteArray(hexString));
    }

    /**
     * Converts bytes to Vax ASCII
     *
     * @param bytes Input bytes
     * @return Vax String
     */
    public static String toVaxFormat(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        // for each byte
        for (byte b : bytes) {
            // a non-printable character is written as <hex>, a printable one as char
            if (((b & ByteHelper.ALL_BITS) < NON_PRINTABLE_MAX_LOW_RANGE) || ((b & ByteHelper.ALL_BITS) > NON_PRINTABLE_MIN_HIGH_RANGE)) {
                // Each escape takes four chars, matching VAX_MASK_SIZE, which vaxFormatToBytes
                // relies on.
                sb.append('<');
                sb.append(HexHelper.toHexString(b, 2));
                sb.append('>');
            } else {
                sb.append(Character.toString((char) b));
            }
        }
        return sb.toString();
    }

    /**
     * Converts Vax format to bytes
     *
     * @param hexaVaxFormat the Vax Format
     * @return the bytes of the Vax Format
     */
    public static byte[] vaxFormatToBytes(String hexaVaxFormat) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();

        int offset = 0;
        int openIdx = 0;
        while (openIdx != -1) {
            openIdx = hexaVaxFormat.indexOf('<', offset);
            if (openIdx == -1) {
                // Ends the loop because openIdx is -1; the remaining text is copied after it.
                continue;
            }

            // A '<' among the last three characters cannot start an escape, so scanning stops and
            // the rest is copied as text.
            if (hexaVaxFormat.length() < (openIdx + VAX_MASK_SIZE)) {
                break;
            }
            // Literal text shaped like <XX> is always read as an escaped byte.
            if (hexaVaxFormat.charAt(openIdx + VAX_MASK_SIZE - 1) == '>') {
                String subStr = hexaVaxFormat.substring(offset, openIdx);
                bao.write(ByteHelper.toBytes(subStr));
                subStr = hexaVaxFormat.substring(openIdx + 1, openIdx + VAX_MASK_SIZE - 1);
                bao.write(ByteHelper.hexStringToByteArray(subStr));
                offset = openIdx + VAX_MASK_SIZE;
            } else {
                // A '<' without a '>' three chars later is kept as text, and scanning resumes
                // right after it.
                String subStr = hexaVaxFormat.substring(offset, openIdx + 1);
                bao.write(ByteHelper.toBytes(subStr));
                offset = openIdx + 1;
            }
        }
        // append the rest of them
        String subStr = hexaVaxFormat.substring(offset);
        bao.write(ByteHelper.toBytes(subStr));
        return bao.toByteArray();
    }

    /**
     * Converts Vax format to hexadecimal string
     *
     * @param hexaVaxFormat the Vax Format
     * @return the hexdecimal string of the Vax Format
     */
    public static String vaxFormatToHexString(String hexaVaxFormat) throws IOException {
        return HexHelper.toHexString(vaxFormatToBytes(hexaVaxFormat));
    }
}

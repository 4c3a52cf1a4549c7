package sibs.pedsdkandroidlib.framework.helpers.modifiers;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * The string helper provides simple functions to manipulate Strings.
 */
public final class StringHelper {

    /**
     * ASCII code points, compared against char values; '0'..'9' and 'A'..'F' are each contiguous,
     * so two bounds cover each range.
     */
    public static final int CHAR_0 = 48;
    public static final int CHAR_9 = 57;
    public static final int CHAR_A = 65;
    public static final int CHAR_F = 70;
    public static final Charset ISO_8859_1_CHARSET = Charset.forName("ISO-8859-1");

    private static final String INVALID_NUMBER_MESSAGE = "invalid characters for an number: ";

    private StringHelper() {
    }

    /**
     * Capitalizes a string, in other words, the first
     * letter of a string is upper case.
     *
     * @param s any given string
     * @return The string with the first letter in upper case
     */
    public static String capitalize(final String s) {
        // Throws StringIndexOutOfBoundsException on "" and NullPointerException on null.
        // toUpperCase() uses the default locale, so the result can vary with the device locale,
        // for example 'i' under a Turkish locale.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Finds the first index within a String of a character that is not one of the given characters,
     * handling <code>null</code>.
     *
     * <p>A <code>null</code> or empty ("") String will return {@code -1}.</p>
     *
     * <pre>
     * StringHelper.indexOfAnyBut(null, *)                  = -1
     * StringHelper.indexOfAnyBut("", *)                    = -1
     * StringHelper.indexOfAnyBut(*, null)                  = -1
     * StringHelper.indexOfAnyBut(*, "")                    = -1
     * StringHelper.indexOfAnyBut("zzabyycdxx", "z")        = 2
     * StringHelper.indexOfAnyBut("zzabyycdxx", "b")        = 0
     * StringHelper.indexOfAnyBut("aba", "z")               = 0
     * </pre>
     *
     * @param cs         the String to check, may be null
     * @param searchChar the characters to skip
     * @return the first index of a character not contained in searchChar,
     * -1 if no match or <code>null</code> string input
     */
    public static int indexOfAnyBut(final String cs, final String searchChar) {
        // A null or empty set of characters to skip returns -1 rather than 0, even though every
        // character of cs is then outside the set.
        if (isEmpty(cs) || isEmpty(searchChar)) {
            return -1;
        }
        for (int i = 0; i < cs.length(); i++) {
            final char ch = cs.charAt(i);
            // Chars are compared one UTF-16 unit at a time, so a supplementary character is seen
            // as two separate surrogates.
            if (searchChar.indexOf(ch) < 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Checks if a String is empty ("") or null.</p>
     * <p/>
     * <pre>
     * StringHelper.isEmpty(null)      = true
     * StringHelper.isEmpty("")        = true
     * StringHelper.isEmpty(" ")       = false
     * StringHelper.isEmpty("bob")     = false
     * StringHelper.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is empty or null
     */
    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Finds the last index within a String of a character that is not one of the given characters,
     * handling <code>null</code>.
     *
     * <p>A <code>null</code> or empty ("") String will return {@code -1}.</p>
     *
     * <pre>
     * StringHelper.lastIndexOfAnyBut(null, *)                  = -1
     * StringHelper.lastIndexOfAnyBut("", *)                    = -1
     * StringHelper.lastIndexOfAnyBut(*, null)                  = -1
     * StringHelper.lastIndexOfAnyBut(*, "")                    = -1
     * StringHelper.lastIndexOfAnyBut("zzabyycdxx", "z")        = 9
     * StringHelper.lastIndexOfAnyBut("zzabyycdxx", "x")        = 7
     * StringHelper.lastIndexOfAnyBut("aba", "z")               = 2
     * </pre>
     *
     * @param cs         the String to check, may be null
     * @param searchChar the characters to skip
     * @return the last index of a character not contained in searchChar,
     * -1 if no match or <code>null</code> string input
     */
    public static int lastIndexOfAnyBut(String cs, String searchChar) {
        if (isEmpty(cs) || isEmpty(searchChar)) {
            return -1;
        }
        for (int i = cs.length() - 1; i >= 0; i--) {
            final char ch = cs.charAt(i);
            if (searchChar.indexOf(ch) < 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Left pad a String with spaces (' ').
     * <p/>
     * <p>The String is padded to the size of <code>size</code>.</p>
     * <p/>
     * <pre>
     * StringHelper.leftPad("", 3)     = "   "
     * StringHelper.leftPad("bat", 3)  = "bat"
     * StringHelper.leftPad("bat", 5)  = "  bat"
     * StringHelper.leftPad("bat", 1)  = "bat"
     * StringHelper.leftPad("bat", -1) = "bat"
     * </pre>
     *
     * @param str  the String to pad out
     * @param size the size to pad to
     * @return left padded String or original String if no padding is necessary
     */
    public static String leftPad(final String str, final int size) {
        return leftPad(str, size, ' ');
    }

    /**
     * Left pad a String with a specified character.
     * <p/>
     * <p>Pad to a size of <code>size</code>.</p>
     * <p/>
     * <pre>
     * StringHelper.leftPad("", 3, 'z')     = "zzz"
     * StringHelper.leftPad("bat", 3, 'z')  = "bat"
     * StringHelper.leftPad("bat", 5, 'z')  = "zzbat"
     * StringHelper.leftPad("bat", 1, 'z')  = "bat"
     * StringHelper.leftPad("bat", -1, 'z') = "bat"
     * </pre>
     *
     * @param str     the String to pad out
     * @param size    the size to pad to
     * @param padChar the character to pad with
     * @return left padded String or original String if no padding is necessary
     */
    public static String leftPad(final String str, final int size, final char padChar) {
        // A null str throws NullPointerException here. A size at or below the current length,
        // negative included, returns str unchanged; nothing is ever truncated.
        if (size <= str.length()) {
            return str;
        }
        char[] padChars = new char[size];
        // Number of pad chars; the original chars are copied in after them. Example: "7" with size
        // 3 and '0' gives len 2 and "007".
        int len = size - str.length();
        Arrays.fill(padChars, 0, len, padChar);
        str.getChars(0, str.length(), padChars, len);

        return new String(padChars);
    }

    /**
     * Removes left pad characters.
     *
     * @param str      the String to remove the padding from, may be null
     * @param padChars the char to be removed
     * @return the String without its left pad characters or original String if nothing
     * is left after removing them, null if null String input
     */
    public static String removeLeftPad(final String str, final char padChars) {
        // The set to skip is the single pad char. A null str gets -1 and comes back as null. A
        // string made only of pad chars also gets -1 and comes back unchanged, not as "": "000"
        // with '0' stays "000".
        int noChars = StringHelper.indexOfAnyBut(str, new String(new char[]{padChars}));
        if (noChars < 0) {
            return str;
        }
        return str.substring(noChars);
    }

    /**
     * Removes right pad characters.
     *
     * @param str      the String to remove the padding from, may be null
     * @param padChars the char to be removed
     * @return the String without its right pad characters or original String if nothing
     * is left after removing them, null if null String input
     */
    public static String removeRightPad(final String str, final char padChars) {
        // Same rules on the right side: "12  " with ' ' gives last index 1 and "12", and an
        // all-pad string is returned unchanged.
        int noChars = StringHelper.lastIndexOfAnyBut(str, new String(new char[]{padChars}));
        if (noChars < 0) {
            return str;
        }
        return str.substring(0, noChars + 1);
    }

    /**
     * <p>Right pad a String with spaces (' ').</p>
     * <p/>
     * <p>The String is padded to the size of <code>size</code>.</p>
     * <p/>
     * <pre>
     * StringHelper.rightPad("", 3)     = "   "
     * StringHelper.rightPad("bat", 3)  = "bat"
     * StringHelper.rightPad("bat", 5)  = "bat  "
     * StringHelper.rightPad("bat", 1)  = "bat"
     * StringHelper.rightPad("bat", -1) = "bat"
     * </pre>
     *
     * @param str  the String to pad out
     * @param size the size to pad to
     * @return right padded String or original String if no padding is necessary
     */
    public static String rightPad(final String str, final int size) {
        return rightPad(str, size, ' ');
    }

    /**
     * <p>Right pad a String with a specified character.</p>
     * <p/>
     * <p>The String is padded to the size of <code>size</code>.</p>
     * <p/>
     * <pre>
     * StringHelper.rightPad("", 3, 'z')     = "zzz"
     * StringHelper.rightPad("bat", 3, 'z')  = "bat"
     * StringHelper.rightPad("bat", 5, 'z')  = "batzz"
     * StringHelper.rightPad("bat", 1, 'z')  = "bat"
     * StringHelper.rightPad("bat", -1, 'z') = "bat"
     * </pre>
     *
     * @param str     the String to pad out
     * @param size    the size to pad to
     * @param padChar the character to pad with
     * @return right padded String or original String if no padding is necessary
     */
    public static String rightPad(final String str, final int size, final char padChar) {
        // Same rules as leftPad: a null str throws and nothing is truncated. Example: "ab" with
        // size 4 and ' ' gives "ab  ".
        if (size <= str.length()) {
            return str;
        }
        char[] padChars = new char[size];
        str.getChars(0, str.length(), padChars, 0);
        Arrays.fill(padChars, str.length(), size, padChar);

        return new String(padChars);
    }

    /**
     * Converts a byte array to a string of numbers.
     *
     * @param bytes The byte array to convert to numeric character set
     * @return valid string with the content of the given bytes in numeric charset
     */
    public static String toNumericString(final byte[] bytes) {
        return toNumericString(bytes, 0, bytes.length);
    }

    /**
     * Converts part of a byte array to a string of numbers.
     *
     * @param bytes  The byte array to convert to numeric character set
     * @param offset The start offset to convert
     * @param length The length, in bytes, to convert
     * @return valid string with the content of the given bytes in numeric charset
     * @throws NumberFormatException if the converted string is not numeric
     */
    public static String toNumericString(final byte[] bytes, final int offset, final int length) {
        // Checked first, so a zero length returns "" without reading bytes or offset or consulting
        // NumericHelper.isNumeric.
        if (length == 0) {
            return "";
        }
        String s = toString(bytes, offset, length);
        if (NumericHelper.isNumeric(s)) {
            return s;
        }
        // The message carries the whole converted text.
        throw new NumberFormatException(INVALID_NUMBER_MESSAGE + s);
    }

    /**
     * Converts a String array in a list separated by a custom separator.
     *
     * @param arr       The array to convert
     * @param separator The custom separator
     * @return A String object representing a list separated by the custom separator
     */
    public static String toSeparatedList(String[] arr, String separator) {
        // A null or empty array gives "", and a null element is appended as "null". Example: {"a",
        // "b", "c"} with "," gives "a,b,c"; the last element gets no separator.
        if (arr == null || arr.length == 0) {
            return new String();
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length - 1; i++) {
            sb.append(arr[i]);
            sb.append(separator);
        }
        sb.append(arr[arr.length - 1]);
        return sb.toString();
    }

    /**
     * Converts an int value into a String.
     *
     * @param value The int value to convert
     * @return The string representation of the given int
     */
    public static String toString(final int value) {
        return Integer.toString(value);
    }

    /**
     * Converts an int value into a String.
     *
     * @param value  The int value to convert
     * @param length The length of the final string. In this case, it is left zero-padded
     * @return The string representation of the given int
     */
    public static String toString(final int value, final int length) {
        // Zeros go in front of the whole text, minus sign included: 42 with length 5 gives
        // "00042", and -5 with length 4 gives "00-5". A value longer than length is returned in
        // full.
        return StringHelper.leftPad(Integer.toString(value), length, '0');
    }

    /**
     * Converts a long value into a String
     *
     * @param value The long value
     * @return The string representation of the long value
     */
    public static String toString(final long value) {
        return Long.toString(value);
    }

    /**
     * Converts a long value into a String
     *
     * @param value  The long value
     * @param length The length of the final string. In this case, it is left zero-padded
     * @return The string representation of the long value
     */
    public static String toString(final long value, final int length) {
        return StringHelper.leftPad(Long.toString(value), length, '0');
    }

    /**
     * Converts an Integer object into a string.
     *
     * @param value The Integer to convert
     * @return The string representation of the given Integer
     */
    public static String toString(final Integer value) {
        // Unboxing throws NullPointerException when value is null. The same holds for the other
        // Integer and Long overloads.
        return Integer.toString(value);
    }

    /**
     * Converts an Integer object into a string.
     *
     * @param value  The Integer to convert
     * @param length The length of the final string. In this case, it is left zero-padded
     * @return The string representation of the given Integer
     */
    public static String toString(final Integer value, final int length) {
        return toString(value.intValue(), length);
    }

    /**
     * Converts a Long object into a string.
     *
     * @param value The Long to convert
     * @return The string representation of the given Long
     */
    public static String toString(final Long value) {
        return Long.toString(value);
    }

    /**
     * Converts a Long object into a string.
     *
     * @param value  The Long to convert
     * @param length The length of the final string. In this case, it is left zero-padded
     * @return The string representation of the given Long
     */
    public static String toString(final Long value, final int length) {
        return toString(value.longValue(), length);
    }

    /**
     * Converts a byte array to a string.
     *
     * @param bytes The array of bytes to convert
     * @return The string representation of the given bytes
     */
    public static String toString(final byte[] bytes) {
        return toString(bytes, 0, bytes.length);
    }

    /**
     * Converts a part of a byte array to a string.
     *
     * @param bytes  The array of bytes to convert
     * @param offset The start offset to convert
     * @param length The length, in bytes, to convert
     * @return The string representation of the given bytes
     */
    public static String toString(final byte[] bytes, final int offset, final int length) {
        // One char per byte, with no charset decoding. A negative length throws
        // NegativeArraySizeException, and offset + length past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        char[] chrs = new char[length];
        for (int i = 0; i < length; i++) {
            chrs[i] = (char) (bytes[i + offset] & ByteHelper.ALL_BITS);
        }
        return new String(chrs);
    }
}

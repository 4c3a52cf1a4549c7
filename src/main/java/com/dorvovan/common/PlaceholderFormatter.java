/*
 * Builds a message by replacing each {} in a pattern with the next argument, in order. A backslash
 * before {} keeps the {} literal, and two backslashes keep one backslash and still substitute the
 * argument. Array arguments are printed element by element. Nested object arrays are walked
 * recursively, and an array that contains itself is shown as [...].
 */
package com.dorvovan.common;

import java.util.HashMap;
import java.util.Map;

final class PlaceholderFormatter {

    /**
     * Returns null for a null pattern and returns the pattern itself for a null argument array. An
     * empty argument array skips the loop, and the whole pattern is copied at the end. Example:
     * format("a {} b {}", {1, 2}) appends a 1, then b 2, giving a 1 b 2.
     */
    public final static String format(String format, Object[] arg) {

        if (format == null) {
            return null;
        }
        if (arg == null) {
            return format;
        }
        StringBuilder sb = new StringBuilder(format.length() + 50);
        int pos = 0;
        int i = 0;
        // Each pass consumes one {} and normally one argument. Placeholders beyond the last
        // argument are copied through unchanged by the append after the loop.
        while (i < arg.length) {
            int start = format.indexOf("{}", pos);
            if (start == -1) {
                if (pos == 0) {
                    return sb.toString();
                }
                sb.append(format.substring(pos, format.length()));
                return sb.toString();
            }
            if (isEscaped(format, start)) {
                if (!isDoubleEscaped(format, start)) {
                    // Escaped case, e.g. a backslash before {} with argument 7: the backslash is
                    // dropped, { is written and pos moves to the }, so the output reads {}. The
                    // decrement cancels the increment below, which leaves 7 for the next
                    // placeholder.
                    i--;
                    sb.append(format.substring(pos, start - 1));
                    sb.append('{');
                    start++;
                } else {
                    // Two backslashes before {}, e.g. C: then two backslashes then {} with
                    // argument x: the text up to the second backslash is kept, giving C: and one
                    // backslash followed by x.
                    sb.append(format.substring(pos, start - 1));
                    appendValue(sb, arg[i], new HashMap());
                    start = start + 2;
                }
            } else {
                sb.append(format.substring(pos, start));
                appendValue(sb, arg[i], new HashMap());
                start = start + 2;
            }
            pos = start;
            i++;
        }
        sb.append(format.substring(pos, format.length()));
        if (i < arg.length - 1) {
            return sb.toString();
        }
        return sb.toString();
    }

    final static boolean isEscaped(String format, int start) {
        if (start == 0) {
            return false;
        }
        return format.charAt(start - 1) == '\\';
    }

    final static boolean isDoubleEscaped(String format, int start) {
        return start >= 2 && format.charAt(start - 2) == '\\';
    }

    /**
     * Writes null for a null value, toString() for a non-array and a bracketed list for an array.
     * seenMap carries the object arrays currently being printed down through the recursion.
     */
    private static void appendValue(StringBuilder sb, Object o,
                                    Map<Object[], Object> seenMap) {

        if (o == null) {
            sb.append("null");
            return;
        }

        Class objectClass = o.getClass();

        if (!objectClass.isArray()) {
            appendToString(sb, o);
            return;
        }

        if (o instanceof boolean[]) {
            appendArray(sb, (boolean[]) o);
        } else if (o instanceof byte[]) {
            appendArray(sb, (byte[]) o);
        } else if (o instanceof char[]) {
            appendArray(sb, (char[]) o);
        } else if (o instanceof short[]) {
            appendArray(sb, (short[]) o);
        } else if (o instanceof int[]) {
            appendArray(sb, (int[]) o);
        } else if (o instanceof long[]) {
            appendArray(sb, (long[]) o);
        } else if (o instanceof float[]) {
            appendArray(sb, (float[]) o);
        } else if (o instanceof double[]) {
            appendArray(sb, (double[]) o);
        } else {
            // Any array whose element type is not primitive is an Object array, including arrays
            // of arrays, so the cast holds.
            Object[] a = (Object[]) o;
            appendArray(sb, a, seenMap);
        }

    }

    private static void appendToString(StringBuilder sb, Object o) {
        try {
            sb.append(o.toString());
        } catch (Throwable t) {
            System.err
                    .println("Failed toString() invocation on an object of type ["
                            + o.getClass().getName() + "]");
            t.printStackTrace();
            sb.append("[FAILED toString()]");
        }
    }

    private static void appendArray(StringBuilder sb, Object[] a,
                                    Map<Object[], Object> seenMap) {
        sb.append('[');
        // A HashMap keyed by an array compares keys by identity, so this detects the same array
        // object reappearing inside itself. For an array holding 1 and then a reference to itself,
        // the inner reference prints as [...], giving [1, [...]].
        if (!seenMap.containsKey(a)) {
            seenMap.put(a, null);
            final int len = a.length;
            for (int i = 0; i < len; i++) {
                appendValue(sb, a[i], seenMap);
                if (i != len - 1)
                    sb.append(", ");
            }
            // allow repeats in siblings
            seenMap.remove(a);
        } else {
            sb.append("...");
        }
        sb.append(']');
    }

    private static void appendArray(StringBuilder sb, boolean[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendArray(StringBuilder sb, byte[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    /**
     * Characters are appended as characters, not as codes, so {'a', 'b'} gives [a, b].
     */
    private static void appendArray(StringBuilder sb, char[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendArray(StringBuilder sb, short[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendArray(StringBuilder sb, int[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendArray(StringBuilder sb, long[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendArray(StringBuilder sb, float[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendArray(StringBuilder sb, double[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }
}

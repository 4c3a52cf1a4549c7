/*
 * LRU cache from strings to their String.intern() copies, letting repeated strings skip the intern
 * call.
 */
package org.codehaus.jackson.util;

import java.util.LinkedHashMap;

public final class InternCache extends LinkedHashMap {
    private static final int MAX_ENTRIES = 192;
    public static final InternCache instance = new InternCache();

    private InternCache() {
        // Access order true makes get move entries to the end, so removeEldestEntry drops the
        // least recently used entry once size exceeds 192.
        super(192, 0.8f, true);
    }

    protected boolean removeEldestEntry(java.util.Map.Entry eldest) {
        return size() > 192;
    }

    public synchronized String intern(String input) {
        String result = (String) get(input);
        if (result == null) {
            result = input.intern();
            put(result, result);
        }
        return result;
    }
}

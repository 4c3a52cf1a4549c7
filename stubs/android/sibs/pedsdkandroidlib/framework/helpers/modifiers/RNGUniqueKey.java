// Stand-in for sibs.pedsdkandroidlib.framework.helpers.modifiers.RNGUniqueKey, part of the SIBS
// mPOS PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from
// the calls of PaymentInfo (txId of 18 or 19 characters) and mPOS (a 32-character payment id).
package sibs.pedsdkandroidlib.framework.helpers.modifiers;

import java.security.SecureRandom;

/** Random keys that identify a transaction. */
public final class RNGUniqueKey {

    private static final char[] CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private RNGUniqueKey() {
    }

    /** length characters drawn at random from digits and letters. */
    public static String GetKey(int length) {
        char[] key = new char[length];
        for (int i = 0; i < length; i++)
            key[i] = CHARS[RANDOM.nextInt(CHARS.length)];
        return new String(key);
    }
}

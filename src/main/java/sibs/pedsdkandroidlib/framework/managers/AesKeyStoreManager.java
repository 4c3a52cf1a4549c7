/*
 * Stores string values encrypted with per-alias AES keys held in the Android Keystore, and keeps
 * the Base64 ciphertext in shared preferences under the same alias. The KeyStoreManager overrides
 * route to writeValue and readValue. Writing creates the key if its alias is missing, encrypts the
 * value, then persists it. Reading needs both the key alias and a non-empty stored ciphertext
 * before it decrypts. Failures are logged and come back as an empty string rather than an
 * exception, and getInstance hands out one cached instance with one loaded keystore.
 */
package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.utils.Logging;

/*

AES keystore manager.

* */
public class AesKeyStoreManager extends KeyStoreManager {

    /**
     * Captured when the instance is built; if it is null, PreferenceHelper yields null on read and
     * false on write, so readValue and writeValue both return "".
     */
    Context context = ApplicationLib.getContext();
    private KeyStore keyStore;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AesKeyStoreManager cachedInstance = null;

    public static AesKeyStoreManager getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new AesKeyStoreManager();
        }
        return cachedInstance;
    }

    /**
     * Load errors are only logged and never rethrown, so construction always yields an instance.
     */
    AesKeyStoreManager() {
        try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            }
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            Logging.logw("HCE KeyStoreManager" , "construtor :" + e.getMessage());
        }
    }

    @Override
    protected String decryptValue(String key) {
        return readValue(key);
    }

    @Override
    protected String encryptValue(String key, String value) {
        return writeValue(key, value);
    }

    private String readValue(String key) {
        String alias = key;
        // An alias with no key, a missing preference or an empty stored string all give "" without
        // decrypting; for example, a key that exists but was never written reads as null and
        // returns "".
        if (existKey(alias) && PreferenceHelper.getValue(context, alias)!=null &&  !((String) PreferenceHelper.getValue(context, alias)).isEmpty()) {
            return decryptValue(alias, (String) PreferenceHelper.getValue(context, alias));
        } else {
            return "";
        }
    }

    private String writeValue(String key, String value) {
        if (key == null && keyStore == null) {
            return "";
        }
        // The key is created only when the alias is absent, so an existing key keeps decrypting
        // earlier ciphertexts; createKey would replace it.
        if (!existKey(key)) {
            createKey(key);
        }

        String encryptedPin = encryptValue2(key, value);

        // The ciphertext is returned only when encryption produced output and the commit
        // succeeded; otherwise "" signals that nothing usable was stored.
        return !encryptedPin.isEmpty() && PreferenceHelper.putValue(context, key, encryptedPin) ? encryptedPin : "";
    }

    private String encryptValue2(String alias, String value) {
        try {
            SecretKey sk = getSecretKey(alias);
            // An alias that exists but yields no SecretKey (null, or a failed cast caught in
            // getSecretKey) is deleted and regenerated, and any ciphertext stored under it before
            // can no longer be decrypted.
            if (null == sk) {
                keyStore.deleteEntry(alias);
                createKey(alias);
                sk = getSecretKey(alias);
            }

            if (sk != null) {
                // Block mode and padding must match what createKey put in the key spec, or the
                // keystore rejects init.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, sk);
                // ISO-8859-1 turns each char in the range 0–255 into one byte, and decryptValue
                // rebuilds the string with the same charset.
                byte[] enc = cipher.doFinal(value.getBytes("ISO-8859-1"));
                // NO_WRAP keeps the Base64 on a single line, and decryptValue decodes it with the
                // same flag.
                return Base64.encodeToString((enc), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            Logging.logw("MPOS KeyStoreManager", "encryptValue: " + e.getMessage());
        }
        return "";
    }

    private SecretKey getSecretKey(String alias) {
        try {
            return (SecretKey) keyStore.getKey(alias, null);
        } catch (Exception e) {
            Logging.logw("MPOS KeyStoreManager", "getSecretKey: " + e.getMessage());
        }
        return null;
    }

    /**
     * Reverse of encryptValue2: decodes the stored Base64, decrypts it with the alias's key and
     * rebuilds the string with ISO-8859-1; a corrupt ciphertext or bad padding is logged and
     * yields "".
     */
    private String decryptValue(String alias, String value) {
        try {

            SecretKey sk = getSecretKey(alias);
            if (sk == null) {
                keyStore.deleteEntry(alias);
                createKey(alias);
                sk = getSecretKey(alias);
            }

            if (sk != null) {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding");
                c.init(Cipher.DECRYPT_MODE, sk);
                byte[] encryptedPassword = Base64.decode(value, Base64.NO_WRAP);
                byte[] result = c.doFinal(encryptedPassword);
                return new String(result, "ISO-8859-1");
            }
        } catch (Exception e) {
            Logging.logw("MPOS KeyStoreManager", "decryptValue: " + e.getMessage());
        }
        return "";
    }

    /**
     * Any existing entry under the alias is deleted first, so a call always replaces the key.
     * Randomized encryption is switched off because ECB uses no IV, and the keystore refuses ECB
     * encryption otherwise.
     */
    private boolean createKey(String alias) {
        try {
            if (keyStore.containsAlias(alias))
                keyStore.deleteEntry(alias);

            KeyGenerator keyGenerator =
                    KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(false)
                    .setUserAuthenticationRequired(false)
                    .build());
            keyGenerator.generateKey();
        } catch (  KeyStoreException
                | NoSuchAlgorithmException | NoSuchProviderException| InvalidAlgorithmParameterException e) {
            Logging.logw("MPOS KeyStoreManager", "createKey: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Any keystore error counts as "no key", which makes writeValue try to create one.
     */
    private boolean existKey(String alias) {
        try {
            return keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            Logging.logw("MPOS KeyStoreManager", "existKey: " + e.getMessage());
        }
        return false;
    }
}

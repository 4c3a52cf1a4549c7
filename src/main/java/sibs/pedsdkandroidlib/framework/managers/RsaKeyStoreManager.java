/*
 * Stores string values encrypted with RSA key pairs from the Android Keystore, keeping the Base64
 * ciphertext in shared preferences under the key's alias. Writing creates the pair if the alias is
 * missing and encrypts with the public key from the pair's certificate. Reading needs the alias
 * and a non-empty stored value, then decrypts with the private key. keySize only applies when a
 * pair is generated, and errors are logged and returned as "".
 */
package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.Cipher;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.utils.Logging;

/*

RSA keystore manager.
* */

public class RsaKeyStoreManager extends KeyStoreManager {

    Context context = ApplicationLib.getContext();

    private KeyStore keyStore;

    /**
     * Modulus length in bits, used only when createKey generates a pair; an alias that already
     * exists keeps the size it was created with.
     */
    private int keySize;

    /**
     * Each call builds a fresh manager with its own keystore handle; keys and stored ciphertexts
     * are shared across instances because both are keyed by alias.
     */
    public static RsaKeyStoreManager getInstance(int keySize) {
        return new RsaKeyStoreManager(keySize);
    }

    RsaKeyStoreManager(int keySize) {
        try {
            // keyStore is always null in a new instance, so this branch always runs and keySize is
            // always recorded.
            if (keyStore == null) {
                this.keySize = keySize;
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            }
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            Logging.logw("MPOS KeyStoreManager", "construtor :" + e.getMessage());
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
        // A missing key, a missing preference or an empty stored string all give "" without
        // decrypting.
        if (existKey(alias) && PreferenceHelper.getValue(context, alias)!=null && !((String) PreferenceHelper.getValue(context, alias)).isEmpty()) {
            return decryptValue(alias, (String) PreferenceHelper.getValue(context, alias));
        } else {
            return "";
        }
    }

    private String writeValue(String key, String value) {
        // Only a null key is rejected; any non-null alias gets a key pair and an encrypted value.
        if (key == null) {
            return "";
        }
        if (!existKey(key)) {
            createKey(key);
        }

        String encryptedPin = encryptValue3(key, value);

        return !encryptedPin.isEmpty() && PreferenceHelper.putValue(context, key, encryptedPin) ? encryptedPin : "";
    }

    private String encryptValue3(String alias, String value) {
        try {
            // The public key is taken from the certificate the keystore attaches to the generated
            // pair.
            PublicKey publicKey = getKeyEntry(alias).getCertificate().getPublicKey();
            if (publicKey == null) {
                keyStore.deleteEntry(alias);
                createKey(alias);
                publicKey = getKeyEntry(alias).getCertificate().getPublicKey();
            }
            // PKCS#1 v1.5 padding limits plaintext to keySize/8 − 11 bytes; a 2048-bit key takes
            // at most 245 bytes, and a longer value fails in doFinal and returns "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes uses the default charset, the same one decryptValue uses to rebuild the
            // string.
            return Base64.encodeToString(cipher.doFinal(value.getBytes()),Base64.NO_WRAP);

        } catch (Exception e) {
            Logging.logw("MPOS KeyStoreManager", "encryptValue: " + e.getMessage());
        }
        return "";
    }


    /**
     * Returns the entry only when it is a private key entry; a missing alias or any other entry
     * type is logged and yields null.
     */
    private KeyStore.PrivateKeyEntry getKeyEntry(String alias) {
        try {
                final KeyStore keyStore = this.keyStore;
                // AndroidKeyStore entries carry no password, so the protection parameter is null.
                KeyStore.Entry keyEntry = keyStore.getEntry(alias, null);
                if (keyEntry == null) {
                    Logging.logw("MPOS KeystoreManager", "No key found under alias: " + alias);
                    Logging.logw("MPOS KeystoreManager", "Exiting signData()...");
                    return null;
                }
                if (!(keyEntry instanceof KeyStore.PrivateKeyEntry)) {
                    Logging.logw("MPOS KeystoreManager", "Not an instance of a PrivateKeyEntry");
                    Logging.logw("MPOS KeystoreManager", "Exiting signData()...");
                    return null;
                }
                KeyStore.PrivateKeyEntry privateKeyEntry= ( KeyStore.PrivateKeyEntry) keyEntry;

                return privateKeyEntry;
            } catch (Exception e) {
                Logging.logw("MPOS KeystoreManager",  e.getMessage());
                return null;
            }
    }

    /**
     * Decodes the stored Base64 and decrypts it with the private key from getKeyEntry; any failure
     * is logged and yields "".
     */
    private String decryptValue(String alias, String value) {
        try {

            PrivateKey privateKey = getKeyEntry(alias).getPrivateKey();
            if (privateKey == null) {
                keyStore.deleteEntry(alias);
                createKey(alias);
                privateKey = getKeyEntry(alias).getPrivateKey();
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] encryptedPassword =  Base64.decode(value, Base64.NO_WRAP);

            return new String(cipher.doFinal(encryptedPassword));

        } catch (Exception e) {
            Logging.logw("MPOS KeyStoreManager", "decryptValue: " + e.getMessage());
        }
        return "";
    }

    /**
     * Any existing entry under the alias is deleted first, so a call replaces the pair; F4 is the
     * public exponent 65537.
     */
    private boolean createKey(String alias) {
        try {
            if (keyStore.containsAlias(alias))
                keyStore.deleteEntry(alias);

            KeyGenParameterSpec keyGenParameterSpec=  new KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setAlgorithmParameterSpec(
                            new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4))
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                   .setDigests("SHA-512")
                    .setUserAuthenticationRequired(false).build();
            try {
                KeyPairGenerator keyPairGenerator =KeyPairGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                keyPairGenerator.initialize(keyGenParameterSpec);
                // generateKeyPair both creates the pair and stores it under the alias in the
                // AndroidKeyStore; the returned object is used only for this log line.
                Logging.logw("MPOS KeyStoreManager", "create key Public Key is: " + keyPairGenerator.generateKeyPair().getPublic().getEncoded());

            } catch (NoSuchProviderException
                    | NoSuchAlgorithmException
                    | InvalidAlgorithmParameterException e) {
                Logging.logw("MPOS KeyStoreManager", "create key ERROR: " + e.getMessage());
               }
            // true is returned even when the inner block logged a generation error; only a
            // KeyStoreException from the alias check gives false.
            return true;
        } catch ( KeyStoreException e) {
            Logging.logw("MPOS KeyStoreManager", "createKey: " + e.getMessage());
        }
        return false;
    }

    private boolean existKey(String alias) {
        try {
            return keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            Logging.logw("MPOS KeyStoreManager", "existKey: " + e.getMessage());
        }
        // Any keystore error counts as "no key", which makes writeValue try to create one.
        return false;
    }
}

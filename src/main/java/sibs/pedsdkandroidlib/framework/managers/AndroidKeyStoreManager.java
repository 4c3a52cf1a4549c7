package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.utils.Logging;

/**
 * This File manages the Android KeyStore created keys action
 */
public class AndroidKeyStoreManager extends KeyStoreManager {


    Context context;
    private KeyStore keyStore;

    private static AndroidKeyStoreManager cachedInstance;

    //singleton's constructor
    AndroidKeyStoreManager() {
        this.context = ApplicationLib.getContext();
        try {

            if (keyStore == null) {
                this.keyStore = KeyStore.getInstance("AndroidKeyStore");
                this.keyStore.load(null);
            }
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {

            Logging.logw("MPOS KeyStoreManager", "construtor :" + e.getMessage());
        }

    }


    /**
     * Gets the AndroidKeyStoreManager instance.
     *
     * @return The AndroidKeyStoreManager
     */
    public static AndroidKeyStoreManager getInstance() {

        //create a new instance and save it as the cached instance
        if (cachedInstance == null) {
            cachedInstance = new AndroidKeyStoreManager();
        }
        return cachedInstance;
    }

    /**
     * Encrypts a value with the alias's key, creating the key if it doesn't exist already,
     * and saves it in the preferences.
     *
     * @param alias The alias of the key and the preference key
     * @param value The value that will be encrypted and save in the preferences
     * @return The encrypted value, or an empty string if it could not be saved
     */
    private String encryptStoredValue(String alias,String value) {
        // A null alias returns "" before any key or preference is touched.
        if (alias == null) {
            return "";
        }
        // A key is created only for a new alias, because createKey replaces any existing entry and
        // values encrypted under the old key could then not be decrypted.
        if (!containsKey(alias)) {
            createKey(alias);
        }
        String finalData = encryptWithKey(alias, value);
        // An empty result means encryption failed, and nothing is written then. The Base64 text is
        // both stored and returned.
        if (!finalData.isEmpty() && PreferenceHelper.putValue(context, alias, finalData)) {
            return finalData;
        }
        return "";
    }

    /**
     * Decrypts data from the key store
     *
     * @param alias The key under which the corresponding value is saved
     * @return The value
     */
    private String decryptStoredValue(String alias) {
        String result = "";

        // Returns "" when the alias has no key or no non-empty stored value.
        if (containsKey(alias)) {
            if (((PreferenceHelper.getValue(context, alias)) != null) && ((!((String) PreferenceHelper.getValue(context, alias)).isEmpty()))) {
                result = decryptWithKey(alias, (String) PreferenceHelper.getValue(context, alias));
            }
        }
        return result;
    }


    /**
     * Encrypts data with the alias's public key
     *
     * @param alias The alias
     * @param data The data to be encrypt
     * @return The encrypted data
     */
    private String encryptWithKey(String alias,String data) {
        String encryptedData = "";
        try {
            // A null entry makes the next line throw NullPointerException, which the catch below
            // turns into "".
            KeyStore.PrivateKeyEntry entry = getPrivateKeyEntry(alias);
            PublicKey publicKey = entry.getCertificate().getPublicKey();
            // With PKCS#1 v1.5 padding on the 2048-bit key from createKey, at most 245 bytes fit
            // (256 - 11). Longer data makes doFinal throw, and the method returns "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // getBytes here and new String in decryptWithKey both use the platform default
            // charset, so they have to stay matched.
            byte[] finalData = cipher.doFinal(data.getBytes());
            // NO_WRAP keeps the text on one line; decryptWithKey decodes with the same flag.
            encryptedData = Base64.encodeToString(finalData, Base64.NO_WRAP);


        } catch (Exception e) {

            Logging.logw("MPOS KeyStoreManager", "encryptValue: " + e.getMessage());
        }
        return encryptedData;
    }


    /**
     * Returns null when the alias is missing, holds another kind of entry, or the lookup throws.
     * Callers dereference the result inside their own try blocks.
     */
    private KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) {

        KeyStore.PrivateKeyEntry privateKeyEntry = null;
        try {

            // Load the key pair from the Android Key Store
            KeyStore.Entry entry = keyStore.getEntry(alias, null);

            if (entry == null) {
                Logging.logw("MPOS KeystoreManager", "No key found under alias: " + alias);
                Logging.logw("MPOS KeystoreManager", "Exiting signData()...");
                return null;
            }

            // If the entry is not a Private Key Entry, print an error
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                Logging.logw("MPOS KeystoreManager", "Not an instance of a PrivateKeyEntry");
                Logging.logw("MPOS KeystoreManager", "Exiting signData()...");
                return null;
            }

            privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
        } catch (Exception e) {
            Logging.logw("MPOS KeystoreManager", e.getMessage());
        }

        return privateKeyEntry;

    }

    /**
     * Decrypts data with the alias's private key
     *
     * @param alias The alias
     * @param data The data to be decrypt
     * @return The decrypted data
     */
    private String decryptWithKey(String alias,String data) {
        String decryptedData = "";
        try {

            KeyStore.PrivateKeyEntry entry = getPrivateKeyEntry(alias);

            PrivateKey privateKey = entry.getPrivateKey();

            keyStore.getEntry(alias, null);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            byte[] finalData = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            decryptedData = new String(finalData);

        } catch (Exception e) {

            Logging.logw("MPOS KeyStoreManager", "decryptValue: " + e.getMessage());
        }
        return decryptedData;
    }

    private boolean createKey(String alias) {
        try {
            // The old entry is removed first, which leaves values encrypted with the old key
            // unreadable.
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            }
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            // The self-signed certificate is valid for 30 years from now.
            end.add(Calendar.YEAR, 30);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(this.context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=HCE"))
                    .setSerialNumber(BigInteger.ONE)
                    .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            keyPairGenerator.initialize(spec);
            // Generate the RSA Key pair
            KeyPair kp = keyPairGenerator.generateKeyPair();

            Logging.logw("MPOS KeyStoreManager", "createkey Public Key is: " + kp.getPublic().toString());
            return true;
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            Logging.logw("MPOS KeyStoreManager", "createKey: " + e.getMessage());
            return false;
        }
    }


    /**
     * A KeyStoreException is logged and treated as "no key", so encryptStoredValue then creates
     * one.
     */
    private boolean containsKey(String alias) {
        boolean result = false;
        try {
            result = keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            Logging.logw("MPOS KeyStoreManager", "existKey: " + e.getMessage());
        }
        return result;
    }

    @Override
    protected String decryptValue(String alias) {
        return decryptStoredValue(alias);
    }

    @Override
    protected String encryptValue(String alias, String value) {
        return encryptStoredValue(alias, value);
    }
}

package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.utils.Logging;

/**
 * This class manages the SharedPreferences by allowing them to be
 * encrypted with the Android Built-In Keystore
 */
public abstract class KeyStoreManager {

    public static KeyStoreManager instance;


    private static int rsa1024KeySize=1024;
    private static int rsa5120KeySize=5120;


    KeyStoreManager() {
    }

    public enum KeystoreType {
        KEYSTORE_AES,
        KEYSTORE_RSA1024,
        KEYSTORE_RSA5120,
        KEYSTORE_LEGACY
    }

    /**
     * Stores the keystore type to be used in the preferences
     *
     * @param context The context used to access the preferences
     */
    public static void initKeystoreType(Context context) {

        // Always stores the AES type. The RSA and legacy managers are picked only when the
        // preference holds one of their names.
        KeystoreType preferedKeyStoreType = KeystoreType.KEYSTORE_AES;

        Logging.logw("MPOS KeyStoreManager", "KESTORE " + preferedKeyStoreType.name());

        PreferenceHelper.putValue(context, "KEY_KEYSTORE_TYPE", preferedKeyStoreType.name());

    }

    /**
     * Decrypts the data and returns it
     *
     * @param data The data to be decrypted
     * @return The decrypted data string
     */
    public static String getValue(String data) {
        return KeyStoreManager.getManager().decryptValue(data);
    }

    /**
     * Encrypts the data and saves it
     *
     * @param alias The alias under which the data is saved
     * @param data  The data to be encrypted
     * @return The encrypted data string
     */
    public static String setValue(String alias,String data) {
        return KeyStoreManager.getManager().encryptValue(alias,data);
    }


    /**
     * Gets the manager for the keystore type stored in the preferences.
     *
     * @return The KeyStoreManager
     */
    static KeyStoreManager getManager() {

        // With no stored type, the AES manager is used.
        if (PreferenceHelper.getValue(ApplicationLib.getContext(), "KEY_KEYSTORE_TYPE") == null) {

            return instance = AesKeyStoreManager.getInstance();
        } else {

            // A stored name that is not a KeystoreType constant makes valueOf throw
            // IllegalArgumentException.
            KeystoreType currentType = KeystoreType.valueOf((String) PreferenceHelper.getValue(ApplicationLib.getContext(),"KEY_KEYSTORE_TYPE"));

            switch (currentType) {
                case KEYSTORE_RSA1024:
                    instance = RsaKeyStoreManager.getInstance(rsa1024KeySize);
                    break;
                case KEYSTORE_RSA5120:
                    instance = RsaKeyStoreManager.getInstance(rsa5120KeySize);
                    break;
                case KEYSTORE_LEGACY:
                    instance = AndroidKeyStoreManager.getInstance();
                    break;
                // KEYSTORE_AES lands here as well.
                default:
                    instance = AesKeyStoreManager.getInstance();
                    break;
            }
            // instance is reassigned on every call and follows the last type read.
            return instance;
        }
    }

    protected abstract String encryptValue(String alias, String data);

    protected abstract String decryptValue(String data);
}

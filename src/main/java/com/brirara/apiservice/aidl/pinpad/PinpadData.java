package com.brirara.apiservice.aidl.pinpad;

/**
 * Key definitions of pinpad In-Out parameters.
 */
public interface PinpadData {

    /**
     * All constants here are Bundle keys. Bundle lookups use String equality, so the string value,
     * including its case, is what must stay fixed; a constant may be renamed, but changing its
     * value breaks Bundles built on the other side.
     */
    String KEY_SIZE = "keySize";

    /**
     * "KeyLen" is a different key from KEY_SIZE's "keySize"; a value put under one is not found
     * under the other.
     */
    String KEY_LEN = "KeyLen";

    /**
     * [String] checkValue.
     */
    String CHECK_VALUE = "checkValue";

    /**
     * Check value data for key test.
     */
    String KEY_CHECK_VALUES = "KCVs";

    String KEY_HANDLE = "KeyHandle";

    /**
     * Handles of keys.
     */
    String KEY_HANDLES = "KeyHandles";


    /**
     * [Integer] work mode
     */
    String MODE = "Mode";

    String KEY_TYPE = "KeyType";

    String PAN_BLOCK = "panBlock";

    /**
     * [ByteArray] encrypted pin block
     */
    String OLD_PIN_BLOCK = "oldPinBlock";

    /**
     * [ByteArray] encrypted new pin block
     */
    String NEW_PIN_BLOCK = "newPinBlock";

    String USER_DATA = "UserData";


    /**
     * [Boolean] enable key tone
     */
    String ENABLE_KEY_TONE = "EnableKeyTone";

    /**
     * [Integer] timeout in second
     */
    String TIME_OUT_IN_SEC = "TimeoutInSec";

    String INPUT_RADIX = "InputRadix";

    String OUTPUT_RADIX = "OutputRadix";

    /**
     * [ByteArray] Validation data output of the pinpad throughout the
     process of inputting a valid cryptogram
     */
    String VALIDATION_DATA = "ValidationData";

    /**
     * Reaction mode
     */
    String REACTION_MODE = "reactionMode";

    /**
     * Differs from CARD_NO_BYTE_ARRAY ("CardNo") only in the case of the first letter, so the two
     * are separate entries in one Bundle.
     */
    String CARD_NO = "cardNo";

    /**
     * [Integer] pin limit
     */
    String PIN_LIMIT = "pinLimit";

    /**
     * Separate from TIME_OUT_IN_SEC ("TimeoutInSec") and DELAY_PIN_BLOCK_TIMEOUT; a value put
     * under the wrong one leaves the others unset.
     */
    String TIMEOUT = "timeout";

    /**
     * [Integer] delayPinBlock (deprecated)
     */
    @Deprecated
    String DELAY_PIN_BLOCK = "delayPinBlock";

    String DELAY_PIN_BLOCK_TIMEOUT = "delayPinBlockTimeout";


    /**
     * Deprecated like DELAY_PIN_BLOCK; its value stays fixed so Bundles that still carry it keep
     * matching.
     */
    @Deprecated
    String IS_ONLINE = "isOnline";

    String CIPHER_DATA = "CipherData";

    String CTRL_VER = "CtrlVer";

    /**
     * [Integer] result
     */
    String RESULT = "Result";

    /**
     * [String] Software version.
     */
    String USER_VER = "UserVer";

    String CARD_KEY = "CardKey";

    /**
     * "keyCfg" and KEY_CFGS' "KeyCfgs" differ in both case and plural, so they are two keys.
     */
    String KEY_CFG = "keyCfg";

    String CURRENT_KSN = "currentKSN";


    /**
     * [ByteArray] Pan input of the PINPAD
     */
    String CARD_NO_BYTE_ARRAY = "CardNo";

    String SCHEME = "scheme";

    /**
     * Length of the salt.
     */
    String SALT_LEN = "SaltLen";

    String SIGN_DATA = "SignData";
    String SIGN_DATA_HASH_ALG = "SignDataHashAlg";
    String SIGN_MGF_HASH_ALG = "SignMgfHashAlg";
    String SIGN_ALG = "SignAlg";
    String SRC_KEY_HANDLE = "srcKeyHandle";
    String CIPHER_DATA_HASH_ALG = "CipherDataHashAlg";
    String CIPHER_MGF_HASH_ALG = "CipherMgfHashAlg";
    String CIPHER_ALG = "CipherAlg";
    String ENC_KEY_BUF = "EncKeyBuf";
    String USE_COUNT = "UseCount";
    String ENC_KEY_FMT = "encKeyFmt";
    String KEY_NUM = "KeyNum";
    String RKI_MSG = "RkiMsg";
    String DST_KEY_HANDLE = "dstKeyHandle";
    String VERIFY_DATA = "VerifyData";
    String HW_TYPE = "HwType";

    /**
     * [Integer] Key storage capacity (symmetric key part)
     */
    String MAX_SYMMETRIC_KEYS_NUM = "MaxSymmetricKeysNum";

    String BOOT_VER = "BootVer";

    /**
     * [Integer] Key storage capacity (asymmetric key part)
     */
    String MAX_ASYMMETRIC_KEYS_NUM = "MaxAsymmetricKeysNum";

    /**
     * [Integer] Key storage capacity (KAP export part)
     */
    String MAX_KAPS_NUM = "MaxKapsNum";

    /**
     * [String] Vendor serial number
     */
    String VENDOR_SN = "VendorSn";

    /**
     * The constant name says KEY_NUM but the value is "StoredSymmetricKeysNum"; only the value is
     * matched.
     */
    String STORED_SYMMETRIC_KEY_NUM = "StoredSymmetricKeysNum";

    /**
     * [Integer] Stored key information (asymmetric key part)
     */
    String STORED_ASYMMETRIC_KEY_NUM = "StoredAsymmetricKeysNum";

    /**
     * [Integer] Stored key information (key export part)
     */
    String EXISTENT_KAPS_NUM = "ExistentKapsNum";

    /**
     * [Boolean] Whether to support dukpt key
     */
    String CAN_SUPPORT_DUKPT_KEY_SYS = "CanSupportDukptKeySys";

    /**
     * [Boolean] Whether to support fixed key
     */
    String CAN_SUPPORT_FIXED_KEY_SYS = "CanSupportFixedKeyKeySys";

    /**
     * [Boolean] Whether to support MK / SK
     */
    String CAN_SUPPORT_MKSK_KEY_SYS = "CanSupportMkSkKeySys";


    /**
     * [String] Installed software version.
     */
    String PRE_INSTALLED_SW_VER = "PreInstalledSwVer";

    /**
     * [String] Hardware version.
     */
    String HW_VER = "HwVer";

    /**
     * [String] Device name.
     */
    String DEV_NAME = "DevName";

    /**
     * [String] ASCII string to describe manufacturer’s information
     */
    String DEV_DESC = "DevDesc";

    /**
     * Used for special purpose
     */
    String MISC = "misc";

    /**
     * [Integer] kapId
     */
    String KAP_ID = "KapId";

    /**
     * [byte array] ASN1DERX690Cert
     */
    String ASN1DER_X690_CERT = "ASN1DERX690Cert";

    /**
     * [Boolean] AsciiMode
     */
    String ASCII_MODE = "AsciiMode";
    String INIT_KEY_DEPTH = "InitKeyDepth";
    String MAX_KEY_DEPTH = "MaxKeyDepth";
    String SOFT_KEY_LAYOUT = "SoftKeyLayout";

    String KEY_INFO = "KeyInfo";

    /**
     * [byte array] CERTIFICATE_SUBJECT_PUBLIC_KEY_INFO
     */
    String CERTIFICATE_SUBJECT_PUBLIC_KEY_INFO = "CertificateSubjectPublicKeyInfo";
    String CERTIFICATE_SUBJECT = "CertificateSubject";
    String CERTIFICATE_END_DATE = "CertificateEndDate";
    String CERTIFICATE_SN = "CertificateSN";
    String CERTIFICATE_START_DATE = "CertificateStartDate";
    String CERTIFICATE_ISSUER = "CertificateIssuer";
    String RSA_MATERIAL = "rsaMaterial";
    String PUBLIC_KEY = "publicKey";
    String EXPONENT = "Exponent";

    String OAEP_LABEL = "OAEPLabel";
    String POSSIBLY_WEAK = "PossiblyWeak";
    String MESSAGE = "Message";
    String WEAK = "Weak";
    String SEMI_WEAK = "SemiWeak";
    /**
     * The value is "MaxStackSize" whatever the constant's spelling; lookups go by the value.
     */
    String MAX_STATCK_SIZE = "MaxStackSize";
    String SUPERIOR_KEY_HANDLE = "SuperiorKeyHandle";
    String KEY_CFGS = "KeyCfgs";
    String KEY_INFOS = "KeyInfos";
    String DEST_KEY_HANDLES = "DestKeyHandles";
    String DEST_KEY_CFGS = "DestKeyCfgs";

    /**
     * [byte array] SimpleX509Cert
     */
    String SIMPLE_X509_CERT = "SimpleX509Cert";

    /**
     * [byte array] Certificate
     */
    String Certificate = "Certificate";
    String PADDING_MODE = "paddingMode";
    String GENERATE_MODE = "generateMode";
    String EXPORT_MODE = "exportMode";
    String IV = "IV";
    String ENC_KEY = "encKey";
    String MAC_KEY_TYPE = "macKeyType";
    /**
     * Differs from MAC_KEY_TYPE ("macKeyType") only in the case of the first letter.
     */
    String ONE_SHOT_MAC_KEY_TYPE = "MacKeyType";
    /**
     * Differs from MAC_VERIFY_OFFSET ("verifyOffset") only in the case of the first letter.
     */
    String ONE_SHOT_MAC_VERIFY_OFFSET = "VerifyOffset";
    String MAC_VERIFY_OFFSET = "verifyOffset";
    String MAC_ALGORITHM = "macAlgorithm";
    String MAC_API_VERSION = "macApiVersion";
    String PIN_ENTRY_WORK_MODE = "pinEntryWorkMode";
    String PIN_ENC_MODE = "pinEncMode";
    String MAC_USE_ROUTE_ENC = "macUseRouteEnc";
    String MAC_WORK_RESULT_TYPE = "macWorkResultType";
    String ECC_GENERATE_PARAM = "eccGenerateParam";

    String HASH_ALGORITHM = "HashAlgorithm";
    String MAG_TRACK_DATA = "MagTrackData";
    String OPTION_BLOCK_LIST = "OptionBlockList";
    String BETWEEN_PINKEY_TIMEOUT = "betweenPinKeyTimeout";
    String BLOCK_FORMAT = "blockFormat";
    /**
     * "Format" is its own key, separate from BLOCK_FORMAT ("blockFormat") and PIN_BLOCK_FORMAT
     * ("pinBlockFormat").
     */
    String FORMAT = "Format";

    /**
     * Key block construction scheme identifier
     */
    String SCHEME_ID = "SchemeId";

    String OPERATION = "Operation";

    String PIN_BLOCK_FORMAT = "pinBlockFormat";

    /**
     * From here some values are snake_case ("hits_num", "t_mode"); write them exactly and do not
     * convert them to the camel or Pascal case used elsewhere.
     */
    String HITS_NUM = "hits_num";

    String SERIAL_NUM = "SerialNum";
    String DATA = "Data";
    String RESPONSE_TIME_MS = "response_time_ms";
    String T_1ST_DOWN_MS = "t_1st_down_ms";
    String T_DOWN_MS = "t_down_ms";
    String T_UP_MS = "t_up_ms";
    String T_LONG_DOWN_MS = "t_long_down_ms";
    String T_2ND_DOWN_MS = "t_2nd_down_ms";
    String PIN_TRIGGER_MODE = "pin_trigger_mode";
    String MIN_REPORT_MOVE_MS = "min_report_move_ms";

    String ENABLE_TIMER_AFTER_FIRST_KEY_INPUT = "enable_timer_after_first_key_input";

    String MAX_KEEP_ACTIVE_MS = "max_keep_active_ms";

    String T_MODE = "t_mode";

    /**
     * Block cipher mode of operation.
     */
    String BLOCK_CIPHER_MODE_OF_OPERATION = "BlockCipherModeOfOperation";

    String DOES_ENTER_KEY_CLEAR_DISPLAY = "DoesEnterKeyClearDisplay";

    String PIN_ENTRY_WAY = "PinEntryWay";

}

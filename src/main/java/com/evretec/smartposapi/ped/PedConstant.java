package com.evretec.smartposapi.ped;

/**
 * Same key names and error codes as KeyBoardConstant, except that the algorithm and storage keys
 * use different strings.
 */
public class PedConstant {

	
	/**
	 * the key index of mac,pin
	 */
	public static final String BUNDLE_KEY_KEYINDEX="keyIndex";
	/**
	 * the Primary Account Number
	 */
	public static final String BUNDLE_KEY_PAN="pan";
	/**
	 * MasterKey model is 0xFF,DUKPT is 0x01,sunyard is 0x14<br/>
	 */
	public static final String BUNDLE_KEY_ALGORITHMTYPE="algorithmType";
	/**
	 * New bundle key for the PIN block format; KeyBoardConstant has no key with this name.
	 */
	public static final String BUNDLE_KEY_PINBLOCKTYPE="pinblockType";
	/**
	 * extera key will be decryped by the pin key(masterkey or workkey) to make the encrypted data more random<br/>
	 */
	public static final String BUNDLE_KEY_RANDOM="random";
	public static final String BUNDLE_KEY_LENLIMIT="lenLimit";
	public static final String BUNDLE_KEY_KEYSTORTYPE="keyStorageType";
	public static final String BUNDLE_KEY_TIMEOUT = "timeout";
	
	/**half of cipher,if  this is sensitive data,like password,notuse this key,if is normal data, you can use this KEY.
	 */
	public static final String BUNDLE_KEY_ENCRYPTED="encrypted";

	
	public static final int ERROR_CODE_INPUT_EXECPTION = -1;
	public static final int ERROR_CODE_TIME_OUT = -2;
	/**
	 * Deprecated but still holds -3; do not reuse the value for another error.
	 */
	@Deprecated
	public static final int ERROR_CODE_PLAIN_NULL = -3;
	public static final int ERROR_CODE_ENCRYPT_FAIL = -4;
	@Deprecated
	public static final int ERROR_CODE_CIPHER_NULL = -5;
	
	public static final int ERROR_CODE_OTHER=255;
	
}

package com.evretec.smartposapi.ped;

/**
 * Bundle keys and result codes for keypad input; the error codes are negative, except
 * ERROR_CODE_OTHER, which is positive 255.
 */
public class KeyBoardConstant {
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
	public static final String BUNDLE_KEY_PINALGMODE="pinAlgMode";
	/**
	 * extera key will be decryped by the pin key(masterkey or workkey) to make the encrypted data more random<br/>
	 */
	public static final String BUNDLE_KEY_RANDOM="random";
	/**
	 * The keypad options lenLimit, keysType and timeout are read from the bundle under these
	 * names, so the strings must stay unchanged.
	 */
	public static final String BUNDLE_KEY_LENLIMIT="lenLimit";
	public static final String BUNDLE_KEY_KEYSTYPE="keysType";
	public static final String BUNDLE_KEY_TIMEOUT = "timeout";
	/**
	 * half of cipher
	 */
	public static final String BUNDLE_KEY_DESTYPE="desType";
	/**
	 * half of cipher,if  this is sensitive data,like password,notuse this key,if is normal data, you can use this KEY.
	 */
	public static final String BUNDLE_KEY_ENCRYPTED="encrypted";

	
	public static final int ERROR_CODE_INPUT_EXECPTION = -1;
	public static final int ERROR_CODE_TIME_OUT 	   = -2;
	public static final int ERROR_CODE_PLAIN_NULL      = -3;
	public static final int ERROR_CODE_ENCRYPT_FAIL    = -4;
	public static final int ERROR_CODE_CIPHER_NULL     = -5;
	public static final int ERROR_CODE_OTHER         =255;
	
}

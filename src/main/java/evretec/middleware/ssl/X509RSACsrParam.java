/*
 * Holds the inputs for an RSA certificate signing request: the public key modulus and exponent,
 * the subject name, a digest algorithm code and a key container. The five-argument constructor
 * fills every field through the setters. The no-argument constructor leaves the fields null or 0
 * for later setting.
 */
package evretec.middleware.ssl;

public class X509RSACsrParam {
	/**
	 * Digest algorithm codes for mdAlg, numbered 0 through 10; setMdAlg stores any int without
	 * checking it against these.
	 */
	public static final int X509CSR_MD_NONE = 0;
	public static final int X509CSR_MD_MD2 = 1;
	public static final int X509CSR_MD_MD4 = 2;
	public static final int X509CSR_MD_MD5 = 3;
	public static final int X509CSR_MD_SHA1 = 4;
	public static final int X509CSR_MD_SHA224 = 5;
	public static final int X509CSR_MD_SHA256 = 6;
	public static final int X509CSR_MD_SHA384 = 7;
	public static final int X509CSR_MD_SHA512 = 8;
	public static final int X509CSR_MD_RIPEMD160 = 9;
	public static final int X509CSR_MD_SM3 = 10;
	
	public X509RSACsrParam() {

	}
	public X509RSACsrParam(byte[] publicKeyN, byte[] publicKeyE,int mdAlg,String subjectName,RSAKeyContainer rsaKey) {
		setMdAlg(mdAlg);
		setPublicKeyN(publicKeyN);
		setPublicKeyE(publicKeyE);
		setSubjectName(subjectName);
		setPrivateKey(rsaKey);
	}
	public void setMdAlg(int mdAlg) {
		this.mdAlg = mdAlg;
	}
	/**
	 * The arrays and the key container are stored by reference, so later changes the caller makes
	 * to them show through the getters.
	 */
	public void setPublicKeyN(byte[] publicKeyN) {
		this.publicKeyN = publicKeyN;
	}
	public void setPublicKeyE(byte[] publicKeyE) {
		this.publicKeyE = publicKeyE;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public void setPrivateKey(RSAKeyContainer rsaKey) {
		this.rsaKey = rsaKey;
	}
	public byte[] getPublicKeyE() {
		return publicKeyE;
	}
	public byte[] getPublicKeyN() {
		return publicKeyN;
	}
	public int getMdAlg() {
		return mdAlg;
	}
	public RSAKeyContainer getPrivateKey() {
		return rsaKey;
	}
	public String getSubjectName() {
		return subjectName;
	}
	/**
	 *公钥 模数 n
	 */
	private byte[] publicKeyN;
	/**
	 *公钥 指数 e
	 */
	private byte[] publicKeyE;
	/**
	 *主题名称
	 */
	private String subjectName;
	/**
	 *摘要算法
	 */
	private int mdAlg;
	/**
	 *密钥对容器
	 */
	private RSAKeyContainer rsaKey;

}

/*
 * Wraps a byte array holding a structure pointer, which stays null until setcPtrData is called.
 */
package evretec.middleware.ssl;

public class SSLContext {
	/**
	 * 存放一个结构体的指针
	 */
	byte[] cPtrData = null;

	public void setcPtrData(byte[] cPtrData) {
		this.cPtrData = cPtrData;
	}

	public byte[] getcPtrData() {
		return cPtrData;
	}

}

/*
 * Holds an initialisation return code and the byte array that carries the underlying context
 * pointer.
 */
package evretec.middleware.freetypetest;

public class FreeTypeInitResult {
	public byte[] getcCtxtAddr() {
		return cCtxtAddr;
	}

	public int getRet() {
		return ret;
	}

	public FreeTypeInitResult(int ret, byte[] cCtxtAddr) {
		super();
		this.ret = ret;
		this.cCtxtAddr = cCtxtAddr;
	}

	public int ret;// 初始化结果
	public byte[] cCtxtAddr;// 底层上下文指针
}

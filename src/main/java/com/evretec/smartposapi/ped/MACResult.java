/*
 * Plain holder that pairs a MAC string with a KSN string, with getters, setters and a toString
 * that shows both.
 */
package com.evretec.smartposapi.ped;

public class MACResult {
	private String MAC;
	private String KSN;
	public String getMAC() {
		return MAC;
	}
	public void setMAC(String mAC) {
		MAC = mAC;
	}
	public String getKSN() {
		return KSN;
	}
	public void setKSN(String kSN) {
		KSN = kSN;
	}
	@Override
	public String toString() {
		return "MACResult [MAC=" + MAC + ", KSN=" + KSN + "]";
	}
	
}

package sibs.pedsdkandroidlib.framework.payment.wrapper.services.model;

import java.util.List;

/**
 * Reply listing reversals; totalReversals is carried separately from the list and is not checked
 * against its size.
 */
public class GetReversalsResponse1 {
	
	public int totalReversals;
	/**
	 * Field name must match the JSON key "reversalinfo"; the accessors use the spelling
	 * ReversalsInfo.
	 */
	public List<ReversalInfo> reversalinfo;

	/**
	 * @return the reversalinfo
	 */
	public List<ReversalInfo> getReversalsInfo() {
		return reversalinfo;
	}

	/**
	 * @return the totalReversals
	 */
	public int getTotalReversals() {
		return totalReversals;
	}

	/**
	 * @param reversalinfo
	 *            the reversalinfo to set
	 */
	public void setReversalsInfo(List<ReversalInfo> reversalinfo) {
		this.reversalinfo = reversalinfo;
	}

	/**
	 * @param totalReversals
	 *            the totalReversals to set
	 */
	public void setTotalReversals(int totalReversals) {
		this.totalReversals = totalReversals;
	}
}

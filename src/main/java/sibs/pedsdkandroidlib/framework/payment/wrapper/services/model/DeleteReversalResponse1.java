package sibs.pedsdkandroidlib.framework.payment.wrapper.services.model;

/**
 * Reply to a delete-reversal request; resultStatus is an int, passed to the listener unchanged.
 */
public class DeleteReversalResponse1 {
	
	public int resultStatus;

	/**
	 * @return the resultStatus
	 */
	public int getResultStatus() {
		return resultStatus;
	}

	/**
	 * @param resultStatus the resultStatus to set
	 */
	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

}

package sibs.pedsdkandroidlib.framework.payment.wrapper.services.model;

import sibs.pedsdkandroidlib.framework.payment.data.FinancialResult;

/**
 * One pending reversal: its financial result and the internal transaction id used to refer to it.
 */
public class ReversalInfo {

	FinancialResult financialResult;
	String internalTxId;

	/**
	 * @return the financialResult
	 */
	public FinancialResult getFinancialResult() {
		return financialResult;
	}

	/**
	 * @return the internalTxId
	 */
	public String getInternalTxId() {
		return internalTxId;
	}

	/**
	 * @param financialResult
	 *            the financialResult to set
	 */
	public void setFinancialResult(FinancialResult financialResult) {
		this.financialResult = financialResult;
	}

	/**
	 * @param internalTxId
	 *            the internalTxId to set
	 */
	public void setInternalTxId(String internalTxId) {
		this.internalTxId = internalTxId;
	}
}

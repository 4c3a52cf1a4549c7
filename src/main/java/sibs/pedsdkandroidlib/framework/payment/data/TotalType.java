/*
 * Kinds of reconciliation total held in ReconciliationItem.type, converted to and from strings by
 * constant name.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

public enum TotalType {

    Credit,
    CreditReverse,
    Debit,
    DebitReverse,
    Declined,
    Failed,
    MerchantTotals,
    OperationTotals,
    CommissionTotals,
    FinancialTotals;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for an unknown name and
     * NullPointerException for null.
     */
    public static TotalType fromValue(String v) {
        return valueOf(v);
    }

}

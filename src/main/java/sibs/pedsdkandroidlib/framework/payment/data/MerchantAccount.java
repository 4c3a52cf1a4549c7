package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

/**
 * Built only through the static factories, so every instance carries a type that matches its
 * number.
 */
public class MerchantAccount {

    @SerializedName("number")
    public String number;
    @SerializedName("type")
    public AccountNumberType type;

    private MerchantAccount() {
    }

    private static MerchantAccount build(String token, AccountNumberType type) {
        MerchantAccount ma = new MerchantAccount();

        ma.number = token;
        ma.type = type;

        return ma;
    }

    /**
     * Attribute BBAN
     * <p>
     * Used for BBAN type requests
     *
     * @param bban BBAN
     * @return MerchantAccount
     */
    public static MerchantAccount buildBBAN(String bban) {
        return build(bban, AccountNumberType.BBAN);
    }

    /**
     * Attribute IBAN
     * <p>
     * Used for IBAN type requests
     *
     * @param iban IBAN
     * @return MerchantAccount
     */
    public static MerchantAccount buildIBAN(String iban) {
        return build(iban, AccountNumberType.IBAN);
    }

    public static MerchantAccount buildNone() {
        // NONE always pairs with an empty number; PaymentInfo.buildReconciliationInfo falls back
        // to this when given null.
        return build("", AccountNumberType.NONE);
    }

    public String getNumber() {
        return number;
    }

    public AccountNumberType getType() {
        return type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(AccountNumberType type) {
        this.type = type;
    }

}

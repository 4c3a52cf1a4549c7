package pt.dorririx.zsrestmobile.integrations.vivawallet;

import android.net.Uri;

/**
 * Reply of the Viva Wallet terminal app, read from the query parameters of the callback URI it
 * opens when a request ends. Missing text values are null and missing flags are false.
 */
public class VivaWalletResponse {
    private final String action;
    private final String accountNumber;
    private final String address;
    private final String aid;
    private final String amount;
    private final String applicationVersion;
    private final String authorisationCode;
    private final String businessDescription;
    private final String cardType;
    private final String clientTransactionId;
    private final String currency;
    private final String orderCode;
    private final String referenceNumber;
    private final String rrn;
    private final String terminalSerialNumber;
    private final String tid;
    private final String transactionDate;
    private final String transactionId;
    private final String vatNumber;
    private final String verificationMethod;
    private final boolean businessDescriptionEnabled;
    private final boolean needsSignature;
    private final boolean printAddressOnReceipt;
    private final boolean printLogoOnMerchantReceipt;
    private final boolean printVATOnMerchantReceipt;

    /**
     * Each field is one query parameter of the callback URI, read once here; the object never
     * changes afterwards. A missing parameter leaves its text null, and a repeated one gives its
     * first value.
     */
    public VivaWalletResponse(Uri callback) {
        // VivaWallet treats only "sale" as a payment; any other action gets no receipts printed.
        action = callback.getQueryParameter("action");
        accountNumber = callback.getQueryParameter("accountNumber");
        address = callback.getQueryParameter("address");
        aid = callback.getQueryParameter("aid");
        // Amount and transactionDate are kept as the text the Viva app sent; nothing here parses
        // or checks them.
        amount = callback.getQueryParameter("amount");
        applicationVersion = callback.getQueryParameter("applicationVersion");
        authorisationCode = callback.getQueryParameter("authorisationCode");
        businessDescription = callback.getQueryParameter("businessDescription");
        cardType = callback.getQueryParameter("cardType");
        // Echo of the id VivaWallet sent; VivaWallet matches the URI's own parameter, not this
        // copy.
        clientTransactionId = callback.getQueryParameter("clientTransactionId");
        currency = callback.getQueryParameter("currency");
        orderCode = callback.getQueryParameter("orderCode");
        referenceNumber = callback.getQueryParameter("referenceNumber");
        rrn = callback.getQueryParameter("rrn");
        terminalSerialNumber = callback.getQueryParameter("terminalSerialNumber");
        tid = callback.getQueryParameter("tid");
        transactionDate = callback.getQueryParameter("transactionDate");
        // Handed back to the caller of VivaWallet as "PAYMENT_TRANSACTION_ID_KEY".
        transactionId = callback.getQueryParameter("transactionId");
        vatNumber = callback.getQueryParameter("vatNumber");
        verificationMethod = callback.getQueryParameter("verificationMethod");
        // Only "true", in any case, sets a flag; "1", "yes" or a missing parameter give false.
        businessDescriptionEnabled = "true".equalsIgnoreCase(callback.getQueryParameter("businessDescriptionEnabled"));
        needsSignature = "true".equalsIgnoreCase(callback.getQueryParameter("needsSignature"));
        printAddressOnReceipt = "true".equalsIgnoreCase(callback.getQueryParameter("printAddressOnReceipt"));
        printLogoOnMerchantReceipt = "true".equalsIgnoreCase(callback.getQueryParameter("printLogoOnMerchantReceipt"));
        printVATOnMerchantReceipt = "true".equalsIgnoreCase(callback.getQueryParameter("printVATOnMerchantReceipt"));
    }

    public String getAction() {
        return action;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getAid() {
        return aid;
    }

    public String getAmount() {
        return amount;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public String getAuthorisationCode() {
        return authorisationCode;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public String getCardType() {
        return cardType;
    }

    public String getClientTransactionId() {
        return clientTransactionId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getRrn() {
        return rrn;
    }

    public String getTerminalSerialNumber() {
        return terminalSerialNumber;
    }

    public String getTid() {
        return tid;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public String getVerificationMethod() {
        return verificationMethod;
    }

    public boolean isBusinessDescriptionEnabled() {
        return businessDescriptionEnabled;
    }

    public boolean isNeedsSignature() {
        return needsSignature;
    }

    public boolean isPrintAddressOnReceipt() {
        return printAddressOnReceipt;
    }

    public boolean isPrintLogoOnMerchantReceipt() {
        return printLogoOnMerchantReceipt;
    }

    public boolean isPrintVATOnMerchantReceipt() {
        return printVATOnMerchantReceipt;
    }
}

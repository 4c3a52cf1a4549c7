/*
 * Wraps a payment SDK transaction and exposes its fields as strings, BigDecimals and wrapper
 * types. Nearly every accessor reads or writes the wrapped component held in mPsdkComponent; the
 * transaction type is the exception and lives only in this wrapper. Static converters map the
 * string type constants to and from the SDK's TransactionType enum. buildFromCpJson fills a
 * transaction from a flat JSON object with keys such as "Invoice" and "Trans_Amount", and
 * getAsJsonObject writes the same keys back, folding the payment list into a method array and
 * summed amounts. Wrappers built on the same component share its state, so a change made through
 * one is seen through the other.
 */
package com.solralio.commerce.entities;

import com.solralio.commerce.Util;
import com.solralio.payment_sdk.KeyedEntryPromptOption;
import com.solralio.payment_sdk.OriginatorType;
import com.solralio.payment_sdk.TransactionType;
import com.solralio.platform.LogLevel;
import com.solralio.platform.logger.Logger;
import com.solralio.utilities.ConversionUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity whose data mostly lives in one SDK component; construct it through one of the
 * constructors so that component exists before any accessor runs.
 */
public class Transaction extends CpToJson{


    /**
     * These take the names of OriginatorType constants, so passing them to setOriginator always
     * resolves through valueOf.
     */
    public static final String ORIGINATOR_PAYMENT_APPLICATION = OriginatorType.PAYMENT_APPLICATION.name();
    public static final String ORIGINATOR_COMMERCE_APPLICATION = OriginatorType.COMMERCE_APPLICATION.name();
    /**
     * String type constants are stored in mTransactionType and in the "Transaction_Type" JSON key;
     * the converters below translate them for the SDK.
     */
    public static final String PAYMENT_TYPE = "TRANSACTION_PAYMENT_TYPE";
    public static final String REFUND_TYPE = "TRANSACTION_REFUND_TYPE";
    public static final String VOID_TYPE = "TRANSACTION_VOID_TYPE";
    public static final String DEPOSIT_TYPE = "TRANSACTION_DEPOSIT_TYPE";
    public static final String PRE_AUTHORISATION_TYPE = "TRANSACTION_PRE_AUTHORISATION_TYPE";
    public static final String PRE_AUTHORISATION_COMPLETION_TYPE = "TRANSACTION_PRE_AUTHORISATION_COMPLETION_TYPE";
    public static final String DEFERRED_PAYMENT_TYPE = "TRANSACTION_DEFERRED_PAYMENT_TYPE";
    public static final String DEFERRED_PAYMENT_COMPLETION_TYPE = "TRANSACTION_DEFERRED_PAYMENT_COMPLETION_TYPE";
    public static final String INSTALLMENT_TYPE = "INSTALLMENT_TYPE";

    public static final String RESULT_SUCCESS = "RESULT_SUCCESS";
    public static final String RESULT_CANCELLED = "RESULT_CANCELLED";

    /**
     * Backing SDK object for every field except the transaction type; each constructor sets it,
     * and accessors assume it is non-null.
     */
    private com.solralio.payment_sdk.Transaction mPsdkComponent;
    /**
     * Kept only in this wrapper and never pushed into the SDK component, so a Transaction built
     * from a bare SDK object starts with a null type.
     */
    private String mTransactionType;


    /**
     * Returns null for null input, for DEPOSIT_TYPE and for any string not listed. A String switch
     * compares with equals, so matching is case-sensitive: "TRANSACTION_REFUND_TYPE" gives REFUND,
     * while "transaction_refund_type" gives null.
     */
    public static TransactionType convertToPaymentSdk(String developerSdkTransactionType){

        // Required because switching on a null String throws NullPointerException.
        if(developerSdkTransactionType == null)
            return null;

        switch (developerSdkTransactionType){

            case PRE_AUTHORISATION_COMPLETION_TYPE: return TransactionType.PRE_AUTHORIZATION_COMPLETION;
            case DEFERRED_PAYMENT_COMPLETION_TYPE: return TransactionType.DEFERRED_PAYMENT_COMPLETION;
            case DEFERRED_PAYMENT_TYPE: return TransactionType.DEFERRED_PAYMENT;
            case REFUND_TYPE: return TransactionType.REFUND;
            case PRE_AUTHORISATION_TYPE: return TransactionType.PRE_AUTHORIZATION;
            case INSTALLMENT_TYPE: return TransactionType.INSTALLMENT;
            case VOID_TYPE: return TransactionType.VOID_TYPE;
            case PAYMENT_TYPE: return TransactionType.PAYMENT;

            default: return null;

        }
    }

    /**
     * Inverse of convertToPaymentSdk; the eight mapped constants round-trip, e.g.
     * PRE_AUTHORIZATION to PRE_AUTHORISATION_TYPE and back.
     */
    public static String convertFromPaymentSdk(TransactionType paymentSdkTransactionType) {

        // Switching on a null enum reference throws NullPointerException, so null is handled
        // first.
        if (paymentSdkTransactionType == null)
            return null;

        switch (paymentSdkTransactionType){

            case PAYMENT: return PAYMENT_TYPE;
            case REFUND: return REFUND_TYPE;
            case VOID_TYPE: return VOID_TYPE;
            case PRE_AUTHORIZATION: return PRE_AUTHORISATION_TYPE;
            case PRE_AUTHORIZATION_COMPLETION: return PRE_AUTHORISATION_COMPLETION_TYPE;
            case DEFERRED_PAYMENT: return DEFERRED_PAYMENT_TYPE;
            case DEFERRED_PAYMENT_COMPLETION: return DEFERRED_PAYMENT_COMPLETION_TYPE;
            case INSTALLMENT: return INSTALLMENT_TYPE;

            // Any other SDK constant has no string form here and yields null.
            default: return null;
        }
    }
    /**
     * Creates a fresh SDK component; the transaction type stays null until set.
     */
    public Transaction(){

        setPsdkComp(com.solralio.payment_sdk.Transaction.create());
    }

    /**
     * Shares, rather than copies, the other wrapper's component, so later changes through either
     * wrapper affect both; the other's transaction type is not carried over.
     */
    public Transaction(Transaction other){

        setPsdkComp(other.getPsdkComp());
    }


    /**
     * Wraps the given component directly; the transaction type is left null because the SDK object
     * does not hold it.
     */
    public Transaction(com.solralio.payment_sdk.Transaction other){

        setPsdkComp(other);
    }

    public Transaction(String originalType){

        // Must run first so a component exists before any setter touches it.
        this();
        setTransactionType(originalType);
    }

    public Transaction(String originalType, String originalInvoiceId){

        this(originalType);
        // Safe only after the chained constructor has created the component.
        setInvoiceId(originalInvoiceId);
    }

    private void setPsdkComp(com.solralio.payment_sdk.Transaction psdkComp) {
        mPsdkComponent = psdkComp;
    }

    private com.solralio.payment_sdk.Transaction getPsdkComp() {
        return mPsdkComponent;
    }

    /**
     * Returns the live component, not a copy, so changes made by the caller show up in this
     * wrapper.
     */
    public com.solralio.payment_sdk.Transaction getPsdkComp_Transaction() {
        return mPsdkComponent;
    }

    public String getOriginator() {
        OriginatorType psdkType = getPsdkComp().getOriginator();
        // An unset originator comes back as null rather than a name.
        return (psdkType == null)? null : psdkType.name();
    }

    /**
     * An unknown name makes valueOf throw IllegalArgumentException, which is logged and leaves the
     * previous originator unchanged; a null argument makes valueOf throw NullPointerException,
     * which this catch does not handle.
     */
    public void setOriginator(String originator) {

        try{
            getPsdkComp().setOriginator(OriginatorType.valueOf(originator));
        }catch(IllegalArgumentException e){
            Logger.log(LogLevel.LOG_INFO, "Unknown originator type:" + originator);
        }
    }

    public String getAcquirerMerchantId() {
        return getPsdkComp().getAcquirerMerchantId();
    }

    public void setAcquirerMerchantId(String acquirerMerchantId) {
        getPsdkComp().setAcquirerMerchantId(acquirerMerchantId);
    }

    public String getAcquirerTerminalId() {
        return getPsdkComp().getAcquirerTerminalId();
    }

    public void setAcquirerTerminalId(String acquirerTerminalId) {
        getPsdkComp().setAcquirerTerminalId(acquirerTerminalId);
    }

    public String getAcquirerId() {
        return getPsdkComp().getAcquirerId();
    }

    public void setAcquirerId(String pAcquirerId) {
        getPsdkComp().setAcquirerId(pAcquirerId);
    }

    public String getGatewayMerchantId() {
        return getPsdkComp().getGatewayMerchantId();
    }

    public void setGatewayMerchantId(String aMerchantId) {
        getPsdkComp().setGatewayMerchantId(aMerchantId);
    }

    public String getGatewayTerminalId() {
        return getPsdkComp().getGatewayTerminalId();
    }

    public void setGatewayTerminalId(String aGatewayTerminalId) {
        getPsdkComp().setGatewayTerminalId(aGatewayTerminalId);
    }

    public void setInvoiceId(String invoiceId) {
        getPsdkComp().setInvoiceId(invoiceId);
    }

    public String getInvoiceId() {
        return getPsdkComp().getInvoiceId();
    }

    public void setTransactionId(String transactionId){

        getPsdkComp().setTransactionId(transactionId);

    }

    public String getTransactionId(){
        return getPsdkComp().getTransactionId();
    }

    public void setReferenceTransactionId(String referenceTransactionId){
        getPsdkComp().setReferenceTransactionId(referenceTransactionId);
    }

    public String getReferenceTransactionId(){

        return getPsdkComp().getReferenceTransactionId();
    }

    public void setVenue(String venue) {

        getPsdkComp().setVenue(venue);
    }

    public String getVenue() {

        return getPsdkComp().getVenue();
    }

    public void setLane(String lane) {
        getPsdkComp().setLane(lane);
    }

    public String getLane() {
        return getPsdkComp().getLane();
    }

    public void setCashierId(String mCashierId) {
        getPsdkComp().setCashierId(mCashierId);
    }

    public String getCashierId() {
        return getPsdkComp().getCashierId();
    }

    public void setCashierDisplayName(String cashierDisplayName) {
        getPsdkComp().setCashierDisplayName(cashierDisplayName);
    }

    public String getCashierDisplayName() {
        return getPsdkComp().getCashierDisplayName();
    }

    /**
     * The setter writes into the component's amount totals object, while the getter reads the
     * component's own amount accessor; Util converts between BigDecimal and the SDK's decimal in
     * each direction.
     */
    public void setAmount(BigDecimal amount) {
        getPsdkComp().getAmountTotals().setTotal(Util.getAsDecimal(amount));
    }

    public BigDecimal getAmount() {
        return Util.getAsPreparedBigDecimal(getPsdkComp().getAmount());
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        getPsdkComp().getAmountTotals().setTax(Util.getAsDecimal(taxAmount));
    }

    public BigDecimal getTaxAmount() {
        return Util.getAsPreparedBigDecimal(getPsdkComp().getTaxAmount());
    }

    public void setGratuityAmount(BigDecimal gratuityAmount) {
        getPsdkComp().getAmountTotals().setGratuity(Util.getAsDecimal(gratuityAmount));
    }

    public BigDecimal getGratuityAmount() {
        return Util.getAsPreparedBigDecimal(getPsdkComp().getGratuityAmount());
    }

    public void setDonationAmount(BigDecimal donationAmount) {
        getPsdkComp().getAmountTotals().setDonation(Util.getAsDecimal(donationAmount));
    }

    public BigDecimal getDonationAmount() {
        return Util.getAsPreparedBigDecimal(getPsdkComp().getDonationAmount());
    }

    /**
     * Null clears the component's totals; otherwise the wrapper's SDK totals object is handed to
     * the component.
     */
    public void setAmountTotals(AmountTotals amountTotals) {
        if(amountTotals == null){
            getPsdkComp().setAmountTotals(null);
        }
        else{
            getPsdkComp().setAmountTotals(amountTotals.getPsdkComp_AmountTotals());
        }
    }

    public AmountTotals getAmountTotals() {
        com.solralio.payment_sdk.AmountTotals psdkTotals = getPsdkComp().getAmountTotals();
        // Building the wrapper is deferred to a supplier passed to Util.getAsDeveloperSdk, so a
        // new AmountTotals is made only when that helper calls it.
        return (AmountTotals) Util.getAsDeveloperSdk(psdkTotals, ()-> new AmountTotals(psdkTotals));
    }

    public void setCurrency(String aCurrency) {
        getPsdkComp().setCurrency(aCurrency);
    }

    public String getCurrency() {
        return getPsdkComp().getCurrency();
    }

    /**
     * Manual entry in this API corresponds to the SDK's keyed-entry flag.
     */
    public void setAllowsManualEntry(boolean allowed) {
        getPsdkComp().setAllowsKeyedEntry(allowed);
    }

    public boolean getAllowsManualEntry() {
        return getPsdkComp().getAllowsKeyedEntry();
    }

    /**
     * Replaces the whole SDK option list, converting each element in order, e.g. {ZIP, NOCVV}
     * becomes [ZIP, NOCVV]. A null array makes Arrays.stream throw, and a null element converts to
     * NOCVV.
     */
    public void setManualPromptOptions(ManualPromptOption[] options){
        ArrayList<KeyedEntryPromptOption> promptOptions = new ArrayList<>();

        Arrays.stream(options).forEach(option -> {
            promptOptions.add(ManualPromptOption.convertToPaymentSdk(option));
        });

        getPsdkComp().setKeyedEntryPromptOptions(promptOptions);
    }

    /**
     * Builds a new array on each call in the SDK list's order, so editing the result does not
     * change the transaction; call the setter to apply changes.
     */
    public ManualPromptOption[] getManualPromptOptions(){
       List<ManualPromptOption> promptOptions = new ArrayList<>();

        getPsdkComp().getKeyedEntryPromptOptions().stream().forEach(option -> {
            promptOptions.add(ManualPromptOption.convertToDeveloperSdk(option));
        });

        return promptOptions.toArray(new ManualPromptOption[promptOptions.size()]);
    }

    public void setTransactionType(String transactionType) {
        mTransactionType = transactionType;
    }

    public String getTransactionType() {
        return mTransactionType;
    }

    public void setCustomerLanguage(String customerLanguage) {
        getPsdkComp().setCustomerLanguage(customerLanguage);
    }

    public String getCustomerLanguage(){
        return getPsdkComp().getCustomerLanguage();
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        getPsdkComp().setCustomerPhoneNumber(customerPhoneNumber);
    }

    public String getCustomerPhoneNumber(){
        return getPsdkComp().getCustomerPhoneNumber();
    }

    public void setCustomerEmail(String customerEmail) {
        getPsdkComp().setCustomerEmail(customerEmail);
    }

    public String getCustomerEmail(){
        return getPsdkComp().getCustomerEmail();
    }

    /**
     * Returns a new list of wrappers on each call; adding to or removing from it leaves the
     * transaction unchanged, so use setPayments to replace payments.
     */
    public ArrayList<Payment> getPayments() {
        ArrayList<Payment> payments = new ArrayList<>();

        getPsdkComp().getPayments().stream().forEach(psdkPayment -> {
            payments.add((Payment) Util.getAsDeveloperSdk(psdkPayment, () -> new Payment(psdkPayment)));
        });

        return payments;
    }

    /**
     * Replaces the SDK payment list with the components behind the given wrappers, keeping their
     * order; a null list makes payments.stream() throw.
     */
    public void setPayments(ArrayList<Payment> payments) {
        ArrayList<com.solralio.payment_sdk.Payment> psdkPayments = new ArrayList<>();

        payments.stream().forEach(payment -> {
            psdkPayments.add(payment.getPsdkComp());
        });

        getPsdkComp().setPayments(psdkPayments);
    }

    /**
     * Uses the same deferred-supplier pattern as getAmountTotals.
     */
    public Basket getBasket() {
        com.solralio.payment_sdk.Basket psdkBasket = getPsdkComp().getBasket();
        return (Basket) Util.getAsDeveloperSdk(psdkBasket, () -> new Basket(psdkBasket));
    }

    public void setBasket(Basket basket) {
        if(basket == null){
            getPsdkComp().setBasket(null);
        }
        else{
            getPsdkComp().setBasket(basket.getPsdkComp_Basket());
        }
    }

    /**
     * The returned wrapper is built from the SDK reference object, so its transaction type is
     * null.
     */
    public Transaction getReferenceTransaction() {
        com.solralio.payment_sdk.Transaction psdkReference = getPsdkComp().getReferenceTransaction();
        return (Transaction) Util.getAsDeveloperSdk(psdkReference, () -> new Transaction(psdkReference));
    }

    public void setReferenceTransaction(Transaction referenceTransaction) {
        if(referenceTransaction == null){
            getPsdkComp().setReferenceTransaction(null);
        }
        else{
            getPsdkComp().setReferenceTransaction(referenceTransaction.getPsdkComp());
        }
    }

    public Integer getShiftId() {
        return getPsdkComp().getShiftId();
    }

    public void setShiftId(Integer shiftId) {
        getPsdkComp().setShiftId(shiftId);
    }

    @Override
    protected <entityType extends CpToJson> entityType buildFromCpJson(JSONObject json, entityType responseTransaction) {

        Transaction resultTransaction = this;
        if (responseTransaction != null) {
            resultTransaction = (Transaction) responseTransaction;
        }

        String originator;
        // optString with a null fallback returns null for a missing key, so the setter runs only
        // when the key is present.
        if ((originator = json.optString("Transaction_Originator", null)) != null){
            resultTransaction.setOriginator(originator);
        }

        String acquirerId;
        if ((acquirerId = json.optString("Acquirer_Id", null)) != null){
            resultTransaction.setAcquirerId(acquirerId);
        }

        String acquirerMerchantId;
        if ((acquirerMerchantId = json.optString("Acquirer_Merchant_Id", null)) != null){
            resultTransaction.setAcquirerMerchantId(acquirerMerchantId);
        }

        String acquirerTerminalId;
        if ((acquirerTerminalId = json.optString("Acquirer_Terminal_Id", null)) != null){
            resultTransaction.setAcquirerTerminalId(acquirerTerminalId);
        }

        String gatewayMerchantId;
        if ((gatewayMerchantId = json.optString("Gateway_Merchant_Id", null)) != null){
            resultTransaction.setGatewayMerchantId(gatewayMerchantId);
        }

        String gatewayTerminalId;
        if ((gatewayTerminalId = json.optString("Gateway_Terminal_Id", null)) != null){
            resultTransaction.setGatewayTerminalId(gatewayTerminalId);
        }

        String invoiceId;
        if ((invoiceId = json.optString("Invoice", null)) != null){
            resultTransaction.setInvoiceId(invoiceId);
        }

        String storeNum;
        // The "Store_Num" key feeds the venue field; getAsJsonObject writes the venue back under
        // the same key.
        if ((storeNum = json.optString("Store_Num", null)) != null){
            resultTransaction.setVenue(storeNum);
        }

        String lane;
        if ((lane = json.optString("Lane", null)) != null){
            resultTransaction.setLane(lane);
        }

        String cashierId;
        if ((cashierId = json.optString("Cashier_Id", null)) != null){
            resultTransaction.setCashierId(cashierId);
        }

        String transactionType;
        if ((transactionType = json.optString("Transaction_Type", null)) != null){
            resultTransaction.setTransactionType(transactionType);
        }

        String transactionAmount;
        if ((transactionAmount = json.optString("Trans_Amount", (String)null)) != null){
            // Amount text is turned into a BigDecimal by ConversionUtility before reaching the SDK
            // totals.
            resultTransaction.setAmount(ConversionUtility.parseAmount(transactionAmount));
        }

        String currency;
        if ((currency = json.optString("Currency", null)) != null){
            resultTransaction.setCurrency(currency);
        }

        String taxAmount;
        if ((taxAmount = json.optString("Tax_Amount", (String)null)) != null){
            resultTransaction.setTaxAmount(ConversionUtility.parseAmount(taxAmount));
        }

        // Each string in "Payment_Methods" becomes a placeholder Payment carrying only its
        // received type; a string must equal a PaymentType constant name exactly, otherwise it is
        // dropped. For ["CASH","CARD"] the list holds two placeholders, in that order.
        ArrayList<Payment> paymentList = new ArrayList<>();

        JSONArray paymentMethodsArray = json.optJSONArray("Payment_Methods");

        if(paymentMethodsArray != null) {

            for (int i = 0; i < paymentMethodsArray.length(); i++) {

                String paymentMethodString;

                if ((paymentMethodString = paymentMethodsArray.optString(i, null)) != null){

                    for (Payment.PaymentType paymentMethod : Payment.PaymentType.values()) {
                        if (paymentMethod.name().equals(paymentMethodString)) {
                            Payment payment = new Payment();
                            payment.setReceivedPaymentType(paymentMethod);
                            paymentList.add(payment);
                            break;
                        }
                    }
                }
            }
        }

        // The last placeholder is replaced by a full Payment parsed from the same flat JSON,
        // taking the placeholder's payment method, so only the newest payment carries amounts and
        // details. For ["CASH","CARD"] the result is a CASH placeholder followed by a fully parsed
        // payment with CARD's method.
        if(paymentList.size() > 0) {

            Payment latestPayment = paymentList.get(paymentList.size() - 1);


            Payment payment = (Payment) CpToJson.buildFromCpJson(json, Payment.class, null);

            payment.setPaymentMethod(latestPayment.getPaymentMethod());

            // Removing before adding keeps the full payment in the last position, where
            // getAsJsonObject expects the payment whose fields sit at the top level.
            paymentList.remove(paymentList.size() - 1);

            paymentList.add(payment);
        }else{
            // With no recognised methods, a single payment is parsed from the JSON without a
            // method taken from the list.
            paymentList.add((Payment) CpToJson.buildFromCpJson(json, Payment.class, null));
        }


        if (paymentList.size() > 0) {
            resultTransaction.setPayments(paymentList);
        }

        // Unchecked cast back to the caller's type; a responseTransaction that is not a
        // Transaction has already failed the cast when the target was chosen.
        return (entityType) resultTransaction;
    }

    @Override
    public JSONObject buildToCpJson() {
        return null;
    }


    /**
     * Writes the same keys buildFromCpJson reads. putOpt skips null values, so unset fields are
     * left out rather than written as JSON null.
     */
    public JSONObject getAsJsonObject() throws JSONException {

        JSONObject transactionJSON = new JSONObject();

        transactionJSON.putOpt("Transaction_Originator", getOriginator());
        transactionJSON.putOpt("Acquirer_Id", getAcquirerId());
        transactionJSON.putOpt("Acquirer_Merchant_Id", getAcquirerMerchantId());
        transactionJSON.putOpt("Acquirer_Terminal_Id", getAcquirerTerminalId());
        transactionJSON.putOpt("Gateway_Merchant_Id", getGatewayMerchantId());
        transactionJSON.putOpt("Gateway_Terminal_Id", getGatewayTerminalId());
        transactionJSON.putOpt("Invoice", getInvoiceId());
        transactionJSON.putOpt("Store_Num", getVenue());
        transactionJSON.putOpt("Lane", getLane());
        transactionJSON.putOpt("Cashier_Id", getCashierId());
        transactionJSON.putOpt("Transaction_Type", getTransactionType());
        if (getAmount() != null) {
            // toPlainString avoids exponent notation, e.g. an amount of 1E+3 is written as "1000";
            // the tax amount, by contrast, is put as a BigDecimal object.
            transactionJSON.putOpt("Trans_Amount", getAmount().toPlainString());
        }
        transactionJSON.putOpt("Currency", getCurrency());
        transactionJSON.putOpt("Tax_Amount", getTaxAmount());

        ArrayList<Payment> payments = getPayments();

        if (payments!= null && !payments.isEmpty()) {

            // The last payment writes its own fields into the top-level object, mirroring how
            // buildFromCpJson parses the last payment from that same flat object.
            payments.get(payments.size() - 1).writeToJson(transactionJSON);

            String[] paymentMethods =  new String[payments.size()];
            int count = 0;
            // Totals start at zero, so all three keys are written whenever there is at least one
            // payment, even if no payment has those amounts; cashback of 5.00 on one payment and
            // null on another gives 5.00.
            BigDecimal totalCashbackAmount = new BigDecimal(0);
            BigDecimal totalFeesAmount = new BigDecimal(0);
            BigDecimal totalGratuityAmount = new BigDecimal(0);

            for (Payment payment : payments) {

                // A payment without a type contributes an empty string, so the method array keeps
                // one entry per payment in list order.
                String paymentType = "";
                if (payment.getPaymentType()!= null) {
                    paymentType = payment.getPaymentType().name();
                }

                paymentMethods[count++]  = paymentType;

                if (payment.getCashbackAmount() != null) {
                    totalCashbackAmount = totalCashbackAmount.add(payment.getCashbackAmount());
                }

                if (payment.getFeesAmount() != null) {
                    totalFeesAmount = totalFeesAmount.add(payment.getFeesAmount());
                }

                if (payment.getGratuityAmount() != null) {
                    totalGratuityAmount = totalGratuityAmount.add(payment.getGratuityAmount());
                }
            }

            transactionJSON.put("Payment_Methods", new JSONArray(paymentMethods));
            transactionJSON.putOpt("Cashback_Amount", totalCashbackAmount);
            // Summed fees are published under the surcharge key.
            transactionJSON.putOpt("Surcharge_Amount", totalFeesAmount);
            transactionJSON.putOpt("Gratuity_Amount", totalGratuityAmount);
        }

        return transactionJSON;
    }

    @Deprecated
    public String getResult() {
        return null;
    }

    public void merge(Transaction other, boolean overwrite) {
    }

    /**
     * Developer-facing keyed-entry prompt choices, each mapped one to one onto the SDK's
     * KeyedEntryPromptOption.
     */
    public static enum ManualPromptOption{
        NOCVV,
        ZIP;

        /**
         * Anything other than ZIP, null included, maps to NOCVV.
         */
        static KeyedEntryPromptOption convertToPaymentSdk(ManualPromptOption developerSdkEnum){

            if(developerSdkEnum == ZIP){
                return KeyedEntryPromptOption.ZIP;
            }

            return KeyedEntryPromptOption.NOCVV;
        }

        /**
         * Any SDK value other than ZIP, null included, comes back as NOCVV, so only ZIP and NOCVV
         * survive a round trip unchanged.
         */
        static ManualPromptOption convertToDeveloperSdk(KeyedEntryPromptOption developerSdkEnum){

            if(developerSdkEnum == KeyedEntryPromptOption.ZIP){
                return ZIP;
            }

            return NOCVV;

        }
    }

}

/*
 * Wraps a payment SDK offer so that each basket item and offer property is read and written
 * straight through to the one held SDK object. Offer types exist in two enums, this file's
 * OfferType and the SDK's, and every move between them goes through the two static converters. The
 * int form used by getOfferType and setOfferType is the local enum's ordinal. The JSON methods add
 * the offer fields to the base item's output and input, writing the type by name so the JSON does
 * not depend on enum order.
 */
package com.solralio.commerce.entities;

import android.util.Log;

import com.solralio.commerce.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class Offer extends BasketItem{

    private static final String TAG = Offer.class.getSimpleName();
    /**
     * Backing SDK offer, set once by a constructor; copies made with Offer(Offer) share it.
     */
    private com.solralio.payment_sdk.Offer mPsdkComponent;

    public Offer(){
        setPsdkComp(com.solralio.payment_sdk.Offer.create());
    }

    /**
     * Reference copy, so both wrappers then read and write the same SDK offer.
     */
    public Offer(Offer source){
        this.setPsdkComp(source.getPsdkComp());
    }

    public Offer(com.solralio.payment_sdk.Offer source){
        this.setPsdkComp(source);
    }

    private void setPsdkComp(com.solralio.payment_sdk.Offer source){
        mPsdkComponent = source;
    }

    private com.solralio.payment_sdk.Offer getPsdkComp(){
        return mPsdkComponent;
    }

    public com.solralio.payment_sdk.Offer getPsdkComp_Offer(){
        return getPsdkComp();
    }

    public void setBasketItemId(String basketItemId){
        getPsdkComp().setBasketItemId(basketItemId);
    }

    public String getBasketItemId(){
        return getPsdkComp().getBasketItemId();
    }

    public void setSequence(int sequence){
        getPsdkComp().setSequence(sequence);
    }

    public int getSequence(){
        return getPsdkComp().getSequence();
    }

    public void setDisplayOrder(int displayOrder){
        getPsdkComp().setDisplayOrder(displayOrder);
    }

    public int getDisplayOrder(){
        return getPsdkComp().getDisplayOrder();
    }

    public void setDisplayLine(String displayLine){
        getPsdkComp().setDisplayLine(displayLine);
    }

    public String getDisplayLine(){
        return getPsdkComp().getDisplayLine();
    }

    public void setName(String name){
        getPsdkComp().setName(name);
    }

    public String getName(){
        return getPsdkComp().getName();
    }

    public void setDescription(String description){
        getPsdkComp().setDescription(description);
    }

    public String getDescription(){
        return getPsdkComp().getDescription();
    }

    public void setSku(String sku){
        getPsdkComp().setSku(sku);
    }

    public String getSku(){
        return getPsdkComp().getSku();
    }

    public void setUpc(String upc){
        getPsdkComp().setUpc(upc);
    }

    public String getUpc(){
        return getPsdkComp().getUpc();
    }

    public void setAmount(BigDecimal amount){
        getPsdkComp().setAmount(Util.getAsDecimal(amount));
    }

    public BigDecimal getAmount(){
        return Util.getAsBigDecimal(getPsdkComp().getAmount());
    }

    public void setTax(BigDecimal tax){
        getPsdkComp().setTax(Util.getAsDecimal(tax));
    }

    public BigDecimal getTax(){
        return Util.getAsBigDecimal(getPsdkComp().getTax());
    }

    public boolean getRemoved(){
        return getPsdkComp().getRemoved();
    }

    public void setAmountTotals(AmountTotals amounts){
        getPsdkComp().setAmounts(amounts.getPsdkComp_AmountTotals());
    }

    public AmountTotals getAmountTotals(){
        com.solralio.payment_sdk.AmountTotals amountsSource = getPsdkComp().getAmounts();
        return Util.getAsDeveloperSdk(amountsSource, () -> new AmountTotals(amountsSource));
    }

    public String getOfferId() {
        return getPsdkComp().getOfferId();
    }

    public void setOfferId(String offerId) {
        getPsdkComp().setOfferId(offerId);
    }

    public int getOfferType() {
        // Returns an index into OfferType.values(), not an SDK value: an SDK LOYALTY_CARD maps to
        // the local LOYALTY_CARD, whose ordinal is 4, and reordering the constants changes every
        // such number.
        return OfferType.convertFromPaymentSdk(getPsdkComp().getOfferType()).ordinal();
    }

    public void setOfferType(int offerType) {
        // Ids outside 0 to 5 find no constant, so the call returns without changing anything; for
        // example 2 sets OTHER_COUPON, while 6 or -1 is silently ignored.
        OfferType offerTypeEnum = OfferType.findById(offerType);
        if(offerTypeEnum == null){
            return;
        }

        getPsdkComp().setOfferType(OfferType.convertToPaymentSdk(offerTypeEnum));
    }

    public void setOfferType(OfferType offerType) {
        // offerType must not be null, because the switch in convertToPaymentSdk throws
        // NullPointerException on null.
        getPsdkComp().setOfferType(OfferType.convertToPaymentSdk(offerType));
    }

    public boolean getOfferRefundable() {
        return getPsdkComp().getOfferRefundable();
    }

    public void setOfferRefundable(boolean offerRefundable) {
        getPsdkComp().setOfferRefundable(offerRefundable);
    }

    public boolean getOfferCombinable() {
        return getPsdkComp().getOfferCombinable();
    }

    public void setOfferCombinable(boolean offerCombinable) {
        getPsdkComp().setOfferCombinable(offerCombinable);
    }

    public BigDecimal getOfferPercentDiscount() {
        // Both discounts pass through Util.getAsDecimal and Util.getAsBigDecimal at the SDK
        // boundary, like amount and tax.
        return Util.getAsBigDecimal(getPsdkComp().getOfferPercentDiscount());
    }

    public void setOfferPercentDiscount(BigDecimal offerPercentDiscount) {
        getPsdkComp().setOfferPercentDiscount(Util.getAsDecimal(offerPercentDiscount));
    }

    public BigDecimal getOfferDiscount() {
        return Util.getAsBigDecimal(getPsdkComp().getOfferDiscount());
    }

    public void setOfferDiscount(BigDecimal offerDiscount) {
        getPsdkComp().setOfferDiscount(Util.getAsDecimal(offerDiscount));
    }

    public String getProgramId() {
        return getPsdkComp().getProgramId();
    }

    public void setProgramId(String programId) {
        getPsdkComp().setProgramId(programId);
    }

    public String getMerchantOfferCode() {
        return getPsdkComp().getMerchantOfferCode();
    }

    public void setMerchantOfferCode(String merchantOfferCode) {
        getPsdkComp().setMerchantOfferCode(merchantOfferCode);
    }

    public String getProductCode() {
        return getPsdkComp().getProductCode();
    }

    public void setProductCode(String productCode) {
        getPsdkComp().setProductCode(productCode);
    }

    public String getAssociatedProductCode() {
        return getPsdkComp().getAssociatedProductCode();
    }

    public void setAssociatedProductCode(String associatedProductCode) {
        getPsdkComp().setAssociatedProductCode(associatedProductCode);
    }

    public String getSpecialProductCode() {
        return getPsdkComp().getSpecialProductCode();
    }

    public void setSpecialProductCode(String specialProductCode) {
        getPsdkComp().setSpecialProductCode(specialProductCode);
    }

    public String getQrCode() {
        return getPsdkComp().getQrCode();
    }

    public void setQrCode(String qrCode) {
        getPsdkComp().setQrCode(qrCode);
    }

    public String getReferenceBasketLineItemId() {
        return getPsdkComp().getReferenceBasketLineItemId();
    }

    public void setReferenceBasketLineItemId(String referenceBasketLineItemId) {
        getPsdkComp().setReferenceBasketLineItemId(referenceBasketLineItemId);
    }

    @Override
    public JSONObject buildToCpJson() {
        // Like Merchandise, this starts from the base item's JSON, so the base fields are written
        // too.
        JSONObject jsonObj = super.buildToCpJson();
        try {
            // JSONObject.put with a null value removes the key rather than writing a JSON null, so
            // unset string fields are simply absent from the output.
            jsonObj.put("Offer_Id", this.getOfferId());
            jsonObj.put("Program_Id", this.getProgramId());
            // The ordinal from getOfferType is turned back into its constant so that the name,
            // such as PRODUCT_DISCOUNT, is what gets written.
            OfferType offerType = OfferType.findById(this.getOfferType());
            jsonObj.put("Offer_Type", offerType != null ? offerType.name() : null);
            // The offer description is the base item's description field, and buildFromCpJson
            // reads it back into that same field.
            jsonObj.put("Offer_Description", this.getDescription());
            jsonObj.put("Offer_Refundable", this.getOfferRefundable());
            jsonObj.put("Offer_Combinable", this.getOfferCombinable());
            // The percent discount is written as a double, while Offer_Discount is written as the
            // BigDecimal itself.
            jsonObj.put("Offer_Percent_Discount", this.getOfferPercentDiscount().doubleValue());
            jsonObj.put("Offer_Discount", this.getOfferDiscount());
            jsonObj.put("Merchant_Offer_Code", this.getMerchantOfferCode());
            jsonObj.put("Product_Code", this.getProductCode());
            jsonObj.put("Associated_Product_Code", this.getAssociatedProductCode());
            jsonObj.put("Special_Product_Code", this.getSpecialProductCode());

        }catch(JSONException je){
            Log.w(TAG, "SDK Unable to put value into this object. " + je.getMessage());
        }
        return jsonObj;
    }

    @Override
    protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject jsonObj, CPEntityType toBuild)
    {
        // A null toBuild makes this instance the target; otherwise toBuild must be an Offer for
        // the cast to succeed, and the base pass runs before any offer field below is read.
        Offer built = super.buildFromCpJson(jsonObj, toBuild != null ? (Offer) toBuild : this);

        // Each string field follows one rule: an absent key gives null from optString and leaves
        // the current value in place, while a present key overwrites it.
        String val = jsonObj.optString("Offer_Id", null);
        if(val != null){ built.setOfferId(val); }
        val = jsonObj.optString("Program_Id", null);
        if(val != null){ built.setProgramId(val); }
        val = jsonObj.optString("Offer_Type", null);
        if (val != null) {
            // Names are matched exactly and are case-sensitive, so "PRODUCT_DISCOUNT" sets the
            // type, while "product_discount" or an unknown name leaves it unchanged.
            OfferType offerTypeEnum = OfferType.findByName(val);
            if(offerTypeEnum != null){
                built.setOfferType(offerTypeEnum);
            }
        }
        val = jsonObj.optString("Offer_Description", null);
        if(val != null){ built.setDescription(val); }
        // The two flags are always set, so a missing key resets them to false instead of keeping
        // the current value, unlike the string fields.
        built.setOfferRefundable(jsonObj.optBoolean("Offer_Refundable", false));
        built.setOfferCombinable(jsonObj.optBoolean("Offer_Combinable", false));
        val = jsonObj.optString("Offer_Percent_Discount", null);
        // A numeric value comes back from optString as text, so 10.5 becomes "10.5" and then
        // BigDecimal 10.5; text that is not a number throws NumberFormatException out of this
        // method, since nothing here catches it.
        if(val != null){ built.setOfferPercentDiscount(new BigDecimal(val)); }
        val = jsonObj.optString("Offer_Discount", null);
        if(val != null){ built.setOfferDiscount(new BigDecimal(val)); }
        val = jsonObj.optString("Merchant_Offer_Code", null);
        if(val != null){ built.setMerchantOfferCode(val); }
        val = jsonObj.optString("Product_Code", null);
        if(val != null){ built.setProductCode(val); }
        val = jsonObj.optString("Associated_Product_Code", null);
        if(val != null){ built.setAssociatedProductCode(val); }
        val = jsonObj.optString("Special_Product_Code", null);
        if(val != null){ built.setSpecialProductCode(val); }


        return (CPEntityType) built;
    }

    public void merge(Offer source, boolean updateRef){
    }

    /**
     * Declaration order fixes each constant's int id, from MERCHANT_COUPON at 0 to
     * TRANSACTION_DISCOUNT at 5.
     */
    public enum OfferType{
        MERCHANT_COUPON,
        MANUFACTURER_COUPON,
        OTHER_COUPON,
        PRODUCT_DISCOUNT,
        LOYALTY_CARD,
        TRANSACTION_DISCOUNT;

        /**
         * Treats the id as an ordinal, returning values()[id] for 0 to 5 and null for anything
         * else, so findById(0) is MERCHANT_COUPON and findById(6) is null.
         */
        public static OfferType findById(int id){
            for(int i = 0; i < OfferType.values().length; i++){
                if (i == id){
                    return OfferType.values()[i];
                }
            }
            return null;
        }

        /**
         * A null or unmatched name gives null, and the caller in buildFromCpJson checks for that
         * before using the result.
         */
        public static OfferType findByName(String name){
            if(name != null) {
                for (OfferType invIdEnum : OfferType.values()) {
                    if (invIdEnum.name().equals(name)) {
                        return invIdEnum;
                    }
                }
            }
            return null;
        }

        static com.solralio.payment_sdk.OfferType convertToPaymentSdk(
                OfferType convertFrom)
        {
            // Every current local constant has its own case, so no current constant reaches
            // default; a constant added to the enum without its own case would fall through to
            // MERCHANT_COUPON.
            switch (convertFrom) {
                case MANUFACTURER_COUPON:
                    return com.solralio.payment_sdk.OfferType.
                            MANUFACTURER_COUPON;
                case OTHER_COUPON:
                    return com.solralio.payment_sdk.OfferType.OTHER_COUPON;
                case PRODUCT_DISCOUNT:
                    return com.solralio.payment_sdk.OfferType.
                            PRODUCT_DISCOUNT;
                case LOYALTY_CARD:
                    return com.solralio.payment_sdk.OfferType.LOYALTY_CARD;
                case TRANSACTION_DISCOUNT:
                    return com.solralio.payment_sdk.OfferType.
                            TRANSACTION_DISCOUNT;
                case MERCHANT_COUPON:
                default:
                    return com.solralio.payment_sdk.OfferType.
                            MERCHANT_COUPON;
            }
        }

        static OfferType convertFromPaymentSdk(
                com.solralio.payment_sdk.OfferType convertFrom)
        {
            // Any SDK constant not listed falls through to default and becomes MERCHANT_COUPON, so
            // such a type reads back as a merchant coupon rather than failing.
            switch (convertFrom) {
                case MANUFACTURER_COUPON:
                    return OfferType.MANUFACTURER_COUPON;
                case OTHER_COUPON:
                    return OfferType.OTHER_COUPON;
                case PRODUCT_DISCOUNT:
                    return OfferType.PRODUCT_DISCOUNT;
                case LOYALTY_CARD:
                    return OfferType.LOYALTY_CARD;
                case TRANSACTION_DISCOUNT:
                    return OfferType.TRANSACTION_DISCOUNT;
                case MERCHANT_COUPON:
                default:
                    return OfferType.MERCHANT_COUPON;
            }
        }
    }
}

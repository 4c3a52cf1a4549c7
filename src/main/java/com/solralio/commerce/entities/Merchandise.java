/*
 * Wraps a payment SDK merchandise object so that every property read or write on this basket item
 * goes straight through to that one held SDK object, with no other state of its own. Money and
 * quantity values pass through Util conversion helpers on the way in and out. Modifiers are handed
 * out as fresh Modifier wrappers around the SDK's own modifier objects. The JSON methods add unit
 * price, extended price and quantity to what the base item writes and reads.
 */
package com.solralio.commerce.entities;

import android.util.Log;

import com.solralio.commerce.Util;
import com.solralio.utilities.ConversionUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Merchandise extends BasketItem{

    private static final String TAG = Merchandise.class.getSimpleName();
    /**
     * The one backing SDK object, set only in a constructor; every accessor reads through it, so a
     * null source given to a constructor surfaces as a NullPointerException on first use.
     */
    private com.solralio.payment_sdk.Merchandise mPsdkComponent;

    public Merchandise(){
        setPsdkComp(com.solralio.payment_sdk.Merchandise.create());
    }

    /**
     * Copies only the reference, so this wrapper and source share one SDK object and a setter
     * called on either is seen through both.
     */
    public Merchandise(Merchandise source){
        this.setPsdkComp(source.getPsdkComp());
    }

    public Merchandise(com.solralio.payment_sdk.Merchandise source){
        this.setPsdkComp(source);
    }

    private void setPsdkComp(com.solralio.payment_sdk.Merchandise source){
        mPsdkComponent = source;
    }

    private com.solralio.payment_sdk.Merchandise getPsdkComp(){
        return mPsdkComponent;
    }

    public com.solralio.payment_sdk.Merchandise getPsdkComp_Merchandise(){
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
        // Amounts go through Util.getAsDecimal before reaching the SDK and come back through
        // Util.getAsBigDecimal, the same pairing used for tax, quantity and discount.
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
        // The wrapper is built only through the supplier handed to Util.getAsDeveloperSdk, and
        // each call that reaches the supplier creates a new AmountTotals around the SDK totals.
        return Util.getAsDeveloperSdk(amountsSource, () -> new AmountTotals(amountsSource));
    }

    public void setUnitPrice(BigDecimal unitPrice){
        getPsdkComp().setUnitPrice(Util.getAsDecimal(unitPrice));
    }

    public BigDecimal getUnitPrice(){
        // Unit price and extended price are read through Util.getAsPreparedBigDecimal rather than
        // the getAsBigDecimal used for amount, tax and discount; keep that difference when
        // changing either getter.
        return Util.getAsPreparedBigDecimal(getPsdkComp().getUnitPrice());
    }

    public void setQuantity(int quantity){
        // The int overload turns the count into an exact BigDecimal first, so setQuantity(3)
        // stores the same value as setQuantity(new BigDecimal(3)).
        getPsdkComp().setQuantity(Util.getAsDecimal(new BigDecimal(quantity)));
    }

    public void setQuantity(BigDecimal quantity){
        getPsdkComp().setQuantity(Util.getAsDecimal(quantity));
    }

    public void setUnitOfMeasurement(String unitOfMeasurement){
        getPsdkComp().setUnitOfMeasurement(unitOfMeasurement);
    }

    public BigDecimal getQuantity(){
        return Util.getAsBigDecimal(getPsdkComp().getQuantity());
    }

    public String getUnitOfMeasurement(){
        return getPsdkComp().getUnitOfMeasurement();
    }

    public void setExtendedPrice(BigDecimal extendedPrice){
        getPsdkComp().setExtendedPrice(Util.getAsDecimal(extendedPrice));
    }

    public BigDecimal getExtendedPrice(){
        return Util.getAsPreparedBigDecimal(getPsdkComp().getExtendedPrice());
    }

    public void setDiscount(BigDecimal discount){
        getPsdkComp().setDiscount(Util.getAsDecimal(discount));
    }

    public BigDecimal getDiscount(){
        return Util.getAsBigDecimal(getPsdkComp().getDiscount());
    }

    public Modifier[] getModifiers(){
        // Each call builds a new array of new wrappers, but the wrappers share the SDK's modifier
        // objects; an empty SDK list gives an empty array.
        ArrayList<Modifier> allModifiers = getModifierList();

        return (Modifier[]) allModifiers.toArray(new Modifier[0]);
    }

    public boolean attachModifier(Modifier modifier){
        // Passes the wrapped SDK modifier itself, so a wrapper taken from getModifiers refers to
        // the same SDK object; the boolean result comes from the SDK.
        return getPsdkComp().attachModifier(modifier.getPsdkComp_Modifier());
    }

    public boolean removeModifier(Modifier modifier){
        return getPsdkComp().removeModifier(modifier.getPsdkComp_Modifier());
    }

    ArrayList<Modifier> getModifierList(){
        final List<com.solralio.payment_sdk.Modifier> allModifiersSource = getPsdkComp().getModifiers();
        ArrayList<Modifier> allModifiers = new ArrayList<>();

        for(com.solralio.payment_sdk.Modifier modifierSourceIterator : allModifiersSource){
            allModifiers.add(new Modifier(modifierSourceIterator));
        }

        return allModifiers;
    }

    public void update(Merchandise source){
        getPsdkComp().update(source.getPsdkComp());
    }

    public void merge(Merchandise source, boolean updateRef){
    }

    @Override
    public JSONObject buildToCpJson() {
        JSONObject jsonObj = super.buildToCpJson();
        try {
            // putOpt skips a null value, so a null quantity leaves its key out; the prices are
            // written as whatever ConversionUtility.convertToString returns.
            jsonObj.putOpt("Unit_Price", ConversionUtility.convertToString(this.getUnitPrice()));
            jsonObj.putOpt("Extended_Price", ConversionUtility.convertToString(this.getExtendedPrice()));
            jsonObj.putOpt("Quantity", this.getQuantity());

        }catch(JSONException je){
            Log.w(TAG, "SDK Unable to put value into this object. " + je.getMessage());
        }
        return jsonObj;
    }

    @Override
    protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(
            JSONObject jsonObj, CPEntityType toBuild) {
        // With a null toBuild the values go into this instance; a non-null toBuild must be a
        // Merchandise or the cast throws ClassCastException, and the base pass runs before the
        // fields below are set.
        Merchandise built = super.buildFromCpJson(jsonObj, toBuild != null ? (Merchandise) toBuild : this);
        String unitPrice = jsonObj.optString("Unit_Price", null);
        if(unitPrice != null){
            built.setUnitPrice(ConversionUtility.parseAmount(unitPrice));
        }
        String extendedPrice = jsonObj.optString("Extended_Price", null);
        if(extendedPrice != null){
            built.setExtendedPrice(ConversionUtility.parseAmount(extendedPrice));
        }
        String quantity = jsonObj.optString("Quantity", null);
        if(quantity != null){
            try {
                // A Quantity written as a number comes back from optString as text, so 2.5 becomes
                // "2.5" and then BigDecimal 2.5; text such as "two" throws NumberFormatException,
                // which is logged and leaves the quantity unchanged.
                built.setQuantity(new BigDecimal(quantity));
            }catch(NumberFormatException nfe){
                Log.w(TAG, "Quantity can not be parsed: " + nfe.getMessage());
            }
        }
        return (CPEntityType)built;
    }
}

/*
 * Wraps a payment SDK modifier so that each basket item property, the id of the item it is
 * attached to and an optional quantity are read and written straight through to that held SDK
 * object. Amounts and quantity pass through Util conversion helpers. Merchandise hands the wrapped
 * object to the SDK when attaching or removing a modifier.
 */
package com.solralio.commerce.entities;

import com.solralio.commerce.Util;

import java.math.BigDecimal;

public class Modifier extends BasketItem{

    /**
     * Backing SDK modifier, fixed once a constructor sets it.
     */
    private com.solralio.payment_sdk.Modifier mPsdkComponent;

    public Modifier(){
        setPsdkComp(com.solralio.payment_sdk.Modifier.create());
    }

    /**
     * Shares the source's SDK object rather than copying it, so changes made through either
     * wrapper are visible through both.
     */
    public Modifier(Modifier source){
        this.setPsdkComp(source.getPsdkComp());
    }

    public Modifier(com.solralio.payment_sdk.Modifier source){
        this.setPsdkComp(source);
    }

    private void setPsdkComp(com.solralio.payment_sdk.Modifier source){
        mPsdkComponent = source;
    }

    private com.solralio.payment_sdk.Modifier getPsdkComp(){
        return mPsdkComponent;
    }

    /**
     * Merchandise.attachModifier and removeModifier use this to pass the wrapped SDK object
     * itself.
     */
    public com.solralio.payment_sdk.Modifier getPsdkComp_Modifier(){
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
        // Amount and tax go into the SDK through Util.getAsDecimal and come back out through
        // Util.getAsBigDecimal.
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

    /**
     * The supplier builds a new AmountTotals wrapper each time Util.getAsDeveloperSdk calls it,
     * while the SDK totals inside it are shared.
     */
    public AmountTotals getAmountTotals(){
        com.solralio.payment_sdk.AmountTotals amountsSource = getPsdkComp().getAmounts();
        return Util.getAsDeveloperSdk(amountsSource, () -> new AmountTotals(amountsSource));
    }

    /**
     * Stores the basket item id of the item this modifier belongs to; nothing here checks that
     * such an item exists.
     */
    public void setAttachedToBasketItemId(String attachedToBasketItemId){
        getPsdkComp().setAttachedToBasketItemId(attachedToBasketItemId);
    }

    public String getAttachedToBasketItemId(){
        return getPsdkComp().getAttachedToBasketItemId();
    }

    public BigDecimal getQuantity(){
        return Util.getAsBigDecimal(getPsdkComp().getQuantity());
    }

    public void setQuantity(BigDecimal quantity){
        getPsdkComp().setQuantity(Util.getAsDecimal(quantity));
    }

    public String getUnitOfMeasurement(){
        return getPsdkComp().getUnitOfMeasurement();
    }

    public void setUnitOfMeasurement(String unitOfMeasurement){
        getPsdkComp().setUnitOfMeasurement(unitOfMeasurement);
    }

    public void removeQuantity(){
        // Sets the SDK quantity to null directly instead of going through Util.getAsDecimal, which
        // clears the quantity rather than setting it to zero.
        getPsdkComp().setQuantity(null);
    }

    public void merge(Modifier source, boolean updateRef){
    }
}

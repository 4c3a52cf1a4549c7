/*
 * Wraps a native payment SDK totals object with subtotal, tax, gratuity, total and per-code tax
 * amounts. Each accessor converts between BigDecimal and the SDK Decimal through Util before it
 * delegates. Setters return this so calls can be chained. addAmounts and subtractAmounts forward
 * four amounts to the native seven-argument methods. The deprecated Running accessors are aliases
 * for the plain accessors.
 */
package com.solralio.commerce.entities;

import com.solralio.commerce.Util;
import com.solralio.payment_sdk.Decimal;

import java.math.BigDecimal;
import java.util.HashMap;

public class AmountTotals  {
	private com.solralio.payment_sdk.AmountTotals mPsdkComponent;
	
	/**------------------------------
	 * publics
	 * -----------------------------
	 */
	public static AmountTotals getUnsetAmountTotals(){
		// Gives the same result as the no-argument constructor, a wrapper around a newly created
		// native component.
		return new AmountTotals();
	}

	public AmountTotals() {
		// Each call creates a separate native component with create(true), so instances from this
		// constructor share no state.
		com.solralio.payment_sdk.AmountTotals tpv = com.solralio.payment_sdk.AmountTotals.create(true);
		this.setPsdkComp(tpv);
	}

	public AmountTotals(AmountTotals source) {
		// The source's component reference is reused, so both wrappers change the same native
		// totals.
		this.setPsdkComp(source.getPsdkComp());
	}

	public AmountTotals(com.solralio.payment_sdk.AmountTotals source) {
		this.setPsdkComp(source);
	}
	
	

	/**------------------------------
	 * -----------------------------
	 * native component access
	 */ 
	private void setPsdkComp(com.solralio.payment_sdk.AmountTotals psdkAmountTotals) {
		this.mPsdkComponent = psdkAmountTotals;
	}
	private com.solralio.payment_sdk.AmountTotals getPsdkComp() { return this.mPsdkComponent; }
	
	public com.solralio.payment_sdk.AmountTotals getPsdkComp_AmountTotals() { return this.mPsdkComponent; }

	
	

	/**------------------------------
	 * methods
	 * -----------------------------
	 */
	public BigDecimal getSubtotal(){
		return Util.getAsBigDecimal(this.getPsdkComp().getSubtotal());
	}
	/**
	 * Returning this allows chains such as new
	 * AmountTotals().setSubtotal(a).setTax(b).setTotal(c).
	 */
	public AmountTotals setSubtotal(BigDecimal subtotal){
		this.getPsdkComp().setSubtotal(Util.getAsDecimal(subtotal));
		return this;
	}
	public BigDecimal getTax(){
		return Util.getAsBigDecimal(this.getPsdkComp().getTax());
	}
	
	public AmountTotals setTax(BigDecimal tax){
		this.getPsdkComp().setTax(Util.getAsDecimal(tax));
		return this;
	}
	public BigDecimal getTotal(){
		return Util.getAsBigDecimal(this.getPsdkComp().getTotal());
	}
	
	public AmountTotals setTotal(BigDecimal total){
		this.getPsdkComp().setTotal(Util.getAsDecimal(total));
		return this;
	}
	public BigDecimal getGratuity(){
		return Util.getAsBigDecimal(this.getPsdkComp().getGratuity());
	}
	public AmountTotals setGratuity(BigDecimal gratuity){
		this.getPsdkComp().setGratuity(Util.getAsDecimal(gratuity));
		return this;
	}
	
	/**
	 * A new map is built on each call, so changing the returned map does not change the stored
	 * taxes; every value is converted to BigDecimal.
	 */
	public HashMap<String, BigDecimal> getTaxesWithCodes(){
		HashMap<String, BigDecimal> taxes = new HashMap<String, BigDecimal>();
		this.getPsdkComp().getTaxesWithCodes().entrySet().stream().forEach(e -> {
			taxes.put(e.getKey(), Util.getAsBigDecimal(e.getValue()));
		});
		
		return taxes;
	}
	
	public AmountTotals setTaxesWithCodes(HashMap<String, BigDecimal> taxesWithCodes){
		// Each entry is converted to Decimal before the whole map is handed over in one call; a
		// null argument throws NullPointerException when entrySet is called.
		HashMap<String, Decimal> taxes = new HashMap();
		taxesWithCodes.entrySet().stream().forEach(e -> {
			taxes.put(e.getKey(), Util.getAsDecimal(e.getValue()));
		});
				this.getPsdkComp().setTaxesWithCodes(taxes);
		return this;
	}
	
	public AmountTotals addTaxWithCode(String code, BigDecimal tax){
		// Adds a single code and amount through the native addTaxWithCode, without building a map.
		this.getPsdkComp().addTaxWithCode(code, Util.getAsDecimal(tax));
		return this;
		
	}

	public void addAmounts(final BigDecimal subtotal,
			BigDecimal tax,
			final BigDecimal gratuity,
			final BigDecimal total){
		// The native method takes seven amounts; the three positions between gratuity and total
		// are always passed null.
		this.getPsdkComp().addAmounts(Util.getAsDecimal(subtotal), Util.getAsDecimal(tax),  Util.getAsDecimal(gratuity), null ,  null ,  null , Util.getAsDecimal(total));

	}
	
	public void subtractAmounts(final BigDecimal subtotal,
			BigDecimal tax,
			final BigDecimal gratuity,
			final BigDecimal total){
		// Uses the same argument layout as addAmounts: subtotal, tax and gratuity first, three
		// nulls, then total.
		this.getPsdkComp().subtractAmounts(Util.getAsDecimal(subtotal), Util.getAsDecimal(tax),  Util.getAsDecimal(gratuity), null ,  null ,  null , Util.getAsDecimal(total));
	}

	public void setAmounts(final BigDecimal subtotal,
			BigDecimal tax,
			final BigDecimal gratuity,
			final BigDecimal total) {
		// Each field goes through its own setter, so the same conversion applies as in single
		// calls; the returned this values are ignored.
		this.setSubtotal(subtotal);
		this.setTax(tax);
		this.setGratuity(gratuity);
		this.setTotal(total);
	}
	
	public boolean isUnset(){
		return this.getPsdkComp().isUnset();
	}
	
	/*same as getSubtotal*/ @Deprecated public BigDecimal getRunningSubtotal(){return this.getSubtotal();}
	/*same as setSubtotal*/ @Deprecated public void setRunningSubtotal(BigDecimal subtotal){this.setSubtotal(subtotal);}
	/*same as getTax*/ @Deprecated public BigDecimal getRunningTax(){return this.getTax();}
	/*same as setTax*/ @Deprecated public void setRunningTax(BigDecimal tax){this.setTax(tax);}
	/*same as getTotal*/ @Deprecated public BigDecimal getRunningTotal(){return this.getTotal();}
	/*same as setTotal*/ @Deprecated public void setRunningTotal(BigDecimal total){this.setTotal(total);}
	/*same as getGratuity*/ @Deprecated public BigDecimal getRunningGratuity(){return this.getGratuity();}
	/*same as setGratuity*/ @Deprecated public void setRunningGratuity(BigDecimal gratuity){this.setGratuity(gratuity);}
	
}

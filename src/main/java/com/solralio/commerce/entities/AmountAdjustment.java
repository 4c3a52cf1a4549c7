/*
 * Wraps a native payment SDK adjustment object held in mPsdkComponent; each getter and setter
 * delegates to it and converts between BigDecimal and the SDK's number type through Util. The JSON
 * form holds either Adjustment_Percentage or Adjustment_Value, plus Description. buildToCpJson
 * writes only one of the two, chosen by shouldUsePercentageForAdjustment. buildFromCpJson sets
 * whichever key is present and sets neither when both or none are present. The copy constructor
 * stores the source's component reference, so both wrappers read and write one native object.
 */
package com.solralio.commerce.entities;

import android.util.Log;

import com.solralio.commerce.Util;
import com.solralio.utilities.ConversionUtility;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountAdjustment extends CpToJson{

	@Override
	protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject root,
			CPEntityType builderObject) {
		// A null builderObject means the parsed values go into this instance; otherwise they go
		// into the given object, which must be an AmountAdjustment or the cast throws
		// ClassCastException.
		AmountAdjustment amountAdjusted;
		if(builderObject == null)
			amountAdjusted = this;
		else
			amountAdjusted = (AmountAdjustment) builderObject;

		// An absent key gives an empty string from optString, and optDouble gives NaN, so
		// emptiness and NaN act as the "not present" tests below.
		final String adjustmentValueString = root.optString(VALUE_TAG);
		final double adjustmentPercent = root.optDouble(PERCENTAGE_TAG);
		// Double.equals treats NaN as equal to NaN, unlike ==, so this is a working NaN test. This
		// branch runs only when the percentage parsed as a number and the value string is empty.
		if (!(Double.valueOf(adjustmentPercent).equals(Double.NaN)) && adjustmentValueString.isEmpty()) {
			try {
				// BigDecimal.valueOf rejects an infinite double with NumberFormatException; that
				// case is logged and the percentage stays unset.
				amountAdjusted.setAdjustmentPercentage(BigDecimal.valueOf(adjustmentPercent));
			} catch ( java.lang.NumberFormatException e ) {
				Log.w(TAG, "Unable to convert " + PERCENTAGE_TAG + ":" + e.getMessage());
			}
		} else if (!(adjustmentValueString.isEmpty()) && Double.valueOf(adjustmentPercent).equals(Double.NaN)) {
			try {
				// The value string is parsed as-is; for example "12.50" becomes 12.50, while a
				// non-numeric string throws, is logged, and leaves the value unset.
				amountAdjusted.setAdjustmentValue(new BigDecimal(adjustmentValueString));
			} catch ( Exception e ) {
				Log.w(TAG, "Unable to convert " + VALUE_TAG + ":" + e.getMessage());
			}
		} else {
			// This runs both when the two keys carry values and when neither does; in either case
			// neither field is set.
			Log.w(TAG, "Malformed Amount Adjusted Response: both " + PERCENTAGE_TAG + " and " + VALUE_TAG +" are present");
		}

		// The description is set whatever branch ran above; a missing key yields an empty string.
		amountAdjusted.setDescription(root.optString("Description"));
		return (CPEntityType) amountAdjusted;
	}

	@Override
	public JSONObject buildToCpJson() {
		JSONObject output = new JSONObject();

		try{
			// Exactly one of the two keys is written, which matches the exclusive branches that
			// buildFromCpJson accepts when reading it back.
			if(this.shouldUsePercentageForAdjustment()){
				BigDecimal percentValue = getAdjustmentPercentage();
				// The percentage is narrowed to a double here, so digits beyond double precision
				// are lost in the JSON.
				output.put(PERCENTAGE_TAG, percentValue.doubleValue());
			} else {
				// The value is written as a string, which buildFromCpJson parses back with new
				// BigDecimal.
				String value = ConversionUtility.convertToString(getAdjustmentValue());
				output.put(VALUE_TAG, value);
			}
			// JSONObject.put with a null value removes the key, so a null description leaves
			// Description out of the output.
			output.put("Description", getDescription());

		} catch (JSONException e) {
			Log.w(TAG, "SDK Unable to put value into this object. " + e.getMessage());
		}

		return output;
	}

	private static final String TAG = AmountAdjustment.class.getSimpleName();
	private final static String VALUE_TAG = "Adjustment_Value";
	private final static String PERCENTAGE_TAG = "Adjustment_Percentage";
	/**
	 * C Object
	 */
	private com.solralio.payment_sdk.AmountAdjustment mPsdkComponent;

	/**
	 * Each no-argument instance gets its own fresh native component.
	 */
	public AmountAdjustment() {
		this.setPsdkComp(com.solralio.payment_sdk.AmountAdjustment.create());
	}

	/**
	 * The source's component reference is reused, not duplicated, so changes made through either
	 * wrapper show in both.
	 */
	public AmountAdjustment(AmountAdjustment source) {
		this.setPsdkComp(source.getPsdkComp());
	}

	public AmountAdjustment(com.solralio.payment_sdk.AmountAdjustment source) {
		this.setPsdkComp(source);
	}


	/**
	 * internal methods
	 */
	private void setPsdkComp(com.solralio.payment_sdk.AmountAdjustment psdkAmountAdjustment) {
		this.mPsdkComponent = psdkAmountAdjustment;
	}
	private com.solralio.payment_sdk.AmountAdjustment getPsdkComp() { return this.mPsdkComponent; }
	
	public com.solralio.payment_sdk.AmountAdjustment getPsdkComp_AmountAdjustment() { return this.mPsdkComponent; }

	/** 
	 * Sets the adjustment value applied to the Amount to offer or discount
	 */
	public void setAdjustmentValue(BigDecimal adjustmentValue) {
		getPsdkComp().setAdjustmentValue(Util.getAsDecimal(adjustmentValue));
	}
	
	/** 
	 * Gets the adjustment value applied to the Amount to get a discount
	 */
	public BigDecimal getAdjustmentValue() {
		// The value getter converts with getAsPreparedBigDecimal, while the percentage getter
		// below uses getAsBigDecimal.
		return Util.getAsPreparedBigDecimal(getPsdkComp().getAdjustmentValue());
	}
	
	/** 
	 * Sets the adjustment percentage applied to the Amount to offer or discount
	 */
	public void setAdjustmentPercentage(BigDecimal adjustmentPercentage) {
		getPsdkComp().setAdjustmentPercentage(Util.getAsDecimal(adjustmentPercentage));
	}

	/** 
	 * Gets the adjustment percentage applied to the Amount to get a discount
	 */
	public BigDecimal getAdjustmentPercentage() {
		return Util.getAsBigDecimal(getPsdkComp().getAdjustmentPercentage());
	}
	
	/** 
	 * Tells whether the percentage rather than the value is used for the adjustment
	 */
	public boolean shouldUsePercentageForAdjustment() {
		// The native flag decides which of the two JSON keys buildToCpJson writes.
		return getPsdkComp().shouldUsePercentageForAdjustment();
	}
	
	/**
	 *  contains optional description of adjustment reasons
	 */
	public void setDescription(java.lang.String description) {
		getPsdkComp().setDescription(description);
	}
	
	/**
	 * Gets the description 
	 */
	public java.lang.String getDescription() {
		return getPsdkComp().getDescription();
	}

}

/*
 * Carries the amount-finalized notification, a trigger whose payload holds a currency and five
 * amounts (initial, adjusted, gratuity, final, already approved) kept in a nested holder. On
 * receipt, populateMessageFromJson lets CommerceTrigger parse the envelope, transaction context
 * and payload, and then fills the holder from that payload. On send, getAsJsonString turns the
 * holder into the payload before CommerceTrigger wraps it in the Trigger envelope. Every getter
 * and setter reads or writes the holder, so the holder is where these values live.
 */
package com.solralio.commerce.triggers;

import android.util.Log;

import com.solralio.commerce.entities.CpToJson;
import com.solralio.utilities.ConversionUtility;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountFinalizedNotification extends CommerceTrigger {

    /**
     * Created up front so the getters and setters work before any parsing; populateMessageFromJson
     * reassigns it to whatever the holder's parsing returns.
     */
    private AmountFinalizedHolder mAmountFinalizedHolder = new AmountFinalizedHolder();

    private static final String TAG = AmountFinalizedNotification.class.getSimpleName();

    // Message names
    public static final String NAME;
    public static final String RESP_NAME;
    static {
        // "CP_SYSTEM_NOTIFIES_AMOUNT_FINALIZED"
        NAME = MESSAGE_NAME_PREFIX + "NOTIFIES_AMOUNT_FINALIZED";
        // "CP_SYSTEM_GETS_RESP_AMOUNT_FINALIZED".
        RESP_NAME = MESSAGE_NAME_PREFIX + "GETS_RESP_AMOUNT_FINALIZED";
    }


    /**
     * @return such trigger response which corresponds to such trigger
     */
    @Override
    public CommerceTrigger generateResponse() {
        // The reply carries this trigger's handle so it can be tied to this notification.
        return new CommerceTriggerResponse(RESP_NAME, getHandle());
    }


    @Override
    public String getName() {
        return NAME;
    }

    public String getCurrency() {
        return mAmountFinalizedHolder.mCurrency;
    }

    public void setCurrency(String currency) {
        mAmountFinalizedHolder.mCurrency = currency;
    }

    public BigDecimal getInitialAmount() {
        return mAmountFinalizedHolder.mInitialAmount;
    }

    public void setInitialAmount(BigDecimal initialAmount) {
        mAmountFinalizedHolder.mInitialAmount = initialAmount;
    }

    public BigDecimal getAdjustedAmount() {
        return mAmountFinalizedHolder.mAdjustedAmount;
    }

    public void setAdjustedAmount(BigDecimal adjustedAmount) {
        mAmountFinalizedHolder.mAdjustedAmount = adjustedAmount;
    }

    public BigDecimal getGratuityAmount() {
        return mAmountFinalizedHolder.mGratuityAmount;
    }

    public void setGratuityAmount(BigDecimal gratuityAmount) {
        mAmountFinalizedHolder.mGratuityAmount = gratuityAmount;
    }

    public BigDecimal getFinalAmount() {
        return mAmountFinalizedHolder.mFinalAmount;
    }

    public void setFinalAmount(BigDecimal finalAmount) {
        mAmountFinalizedHolder.mFinalAmount = finalAmount;
    }

    public BigDecimal getAlreadyApprovedAmount() {
        return mAmountFinalizedHolder.mAlreadyApprovedAmount;
    }

    public void setAlreadyApprovedAmount(BigDecimal alreadyApprovedAmount) {
        mAmountFinalizedHolder.mAlreadyApprovedAmount = alreadyApprovedAmount;
    }

    @Override
    protected void populateMessageFromJson(JSONObject message) {
        // Must run first, because the base parse stores the Payload object (or an empty one) that
        // getJsonObject returns below. Fields missing from the payload keep the holder's current
        // values, because the holder's parser only assigns keys it finds.
        super.populateMessageFromJson(message);

        // pull out the payload object
        mAmountFinalizedHolder = AmountFinalizedHolder
                .buildFromCpJson(getJsonObject(), AmountFinalizedHolder.class, mAmountFinalizedHolder);
    }

    @Override
    protected String getAsJsonString() {
        // The holder is rebuilt into the payload on every call, so setter changes made after an
        // earlier serialization are picked up. The base then adds the name, handle and app info
        // around it.
        setJsonObject(mAmountFinalizedHolder.buildToCpJson());
        return super.getAsJsonString();
    }

    public static class AmountFinalizedHolder extends CpToJson {

        private static final String CP_FIELD_CURRENCY = "Currency";
        private static final String CP_FIELD_INITIAL_AMOUNT = "Initial_Amount";
        private static final String CP_FIELD_ADJUSTED_AMOUNT = "Adjusted_Amount";
        private static final String CP_FIELD_GRATUITY_AMOUNT = "Gratuity_Amount";
        private static final String CP_FIELD_FINAL_AMOUNT = "Final_Amount";
        private static final String CP_FIELD_ALREADY_APPROVED_AMOUNT = "Already_Approved_Amount";

        private String mCurrency;
        private BigDecimal mInitialAmount;
        private BigDecimal mAdjustedAmount;
        private BigDecimal mGratuityAmount;
        private BigDecimal mFinalAmount;
        private BigDecimal mAlreadyApprovedAmount;

        @Override
        public JSONObject buildToCpJson() {
            // A key whose value is null is left out, since JSONObject.put with a null value
            // removes the mapping instead of storing JSON null.
            JSONObject returned = new JSONObject();

            try {
                returned.put(CP_FIELD_CURRENCY, mCurrency
                );

                // Amounts pass through double before becoming text, so scale and trailing zeros
                // are not kept: a BigDecimal of 12.50 is sent as "12.5", and 100 becomes "100.0".
                returned.put(CP_FIELD_INITIAL_AMOUNT, (mInitialAmount != null)
                        ? String.valueOf(mInitialAmount.doubleValue())
                        : null);

                returned.put(CP_FIELD_ADJUSTED_AMOUNT, (mAdjustedAmount != null)
                        ? String.valueOf(mAdjustedAmount.doubleValue())
                        : null);

                returned.put(CP_FIELD_GRATUITY_AMOUNT, (mGratuityAmount != null)
                        ? String.valueOf(mGratuityAmount.doubleValue())
                        : null);

                returned.put(CP_FIELD_FINAL_AMOUNT, (mFinalAmount != null)
                        ? String.valueOf(mFinalAmount.doubleValue())
                        : null);

                returned.put(CP_FIELD_ALREADY_APPROVED_AMOUNT, (mAlreadyApprovedAmount != null)
                        ? String.valueOf(mAlreadyApprovedAmount.doubleValue())
                        : null);

            } catch (JSONException e) {
                // a rare thing, just log it
                Log.w(TAG, "SDK Unable to put value into this object. " + e.getMessage());
            }
            // If a put fails, the warning is logged and the object is returned holding only the
            // keys written before the failure.
            return returned;
        }

        @Override
        public <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject message, CPEntityType instanceToPopulate) {
            AmountFinalizedHolder returned;

            // Writes into the given instance when there is one, otherwise into this holder, and
            // returns whichever was filled, cast to the caller's type.
            if (instanceToPopulate != null) {
                returned = (AmountFinalizedHolder) instanceToPopulate;

            } else {
                returned = this;
            }

            String prop;

            // Each key is assigned only if present, so a partial payload updates only the fields
            // it names. Amount strings are turned back into BigDecimal by
            // ConversionUtility.parseAmount.
            if ((prop = message.optString(CP_FIELD_CURRENCY, null)) != null) {
                returned.mCurrency = prop;
            }

            if ((prop = message.optString(CP_FIELD_INITIAL_AMOUNT, null)) != null) {
                returned.mInitialAmount = ConversionUtility.parseAmount(prop);
            }

            if ((prop = message.optString(CP_FIELD_ADJUSTED_AMOUNT, null)) != null) {
                returned.mAdjustedAmount = ConversionUtility.parseAmount(prop);
            }

            if ((prop = message.optString(CP_FIELD_GRATUITY_AMOUNT, null)) != null) {
                returned.mGratuityAmount = ConversionUtility.parseAmount(prop);
            }

            if ((prop = message.optString(CP_FIELD_FINAL_AMOUNT, null)) != null) {
                returned.mFinalAmount = ConversionUtility.parseAmount(prop);
            }

            if ((prop = message.optString(CP_FIELD_ALREADY_APPROVED_AMOUNT, null)) != null) {
                returned.mAlreadyApprovedAmount = ConversionUtility.parseAmount(prop);
            }

            return (CPEntityType) returned;
        }
    }

}

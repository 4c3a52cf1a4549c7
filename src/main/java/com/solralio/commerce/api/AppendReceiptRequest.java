/*
 * Carries a request to append text to a receipt footer as a CommerceApi message, keeping the
 * content and footer type in a nested holder that the message serializes and parses. When the
 * message is written, getAsJsonString first replaces the base JSON object with the holder's output
 * and then defers to the base class. When one is read, populateMessageFromJson lets the base class
 * parse first and then merges the resulting JSON object into the holder. The public constructor
 * creates the holder before setting content and type, while the private one leaves it unassigned
 * until populateMessageFromJson runs.
 */
package com.solralio.commerce.api;

import android.util.Log;

import com.solralio.commerce.entities.CpToJson;
import com.solralio.commerce.triggers.CommerceTrigger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppendReceiptRequest extends CommerceApi {

    private static final String TAG = AppendReceiptRequest.class.getSimpleName();

    public static final String NAME = "CP_APP_REQUESTS_APPEND_RECEIPT";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void setCpAppId(String cpAppId) {
        super.setCpAppId(cpAppId);
    }

    @Override
    protected void setCpAppVersion(String cpAppVersion) {
        super.setCpAppVersion(cpAppVersion);
    }

    @Override
    protected String getAsJsonString() {

        // Runs before super so that the base class serializes the holder's current content and
        // type rather than an older JSON object.
        setJsonObject(mAppendReceiptRequestHolder.buildToCpJson());

        return super.getAsJsonString();
    }

    @Override
    protected void populateMessageFromJson(JSONObject internalJsonObject) {
        super.populateMessageFromJson(internalJsonObject);

        // Must follow super, because getJsonObject() returns what the base class has just parsed;
        // the current holder is passed as the old holder, and the holder's buildFromCpJson fills
        // that instance in place.
        mAppendReceiptRequestHolder = AppendReceiptRequestHolder.buildFromCpJson(getJsonObject(),
                AppendReceiptRequestHolder.class, mAppendReceiptRequestHolder);
    }

    public AppendReceiptRequest(CommerceTrigger trigger, String type, String content) {
        super(trigger);

        // Created first because setContent and setType below write straight into the holder.
        mAppendReceiptRequestHolder = new AppendReceiptRequestHolder();
        this.setContent(content);
        this.setType(type);
    }

    /**
     * Leaves mAppendReceiptRequestHolder null, so populateMessageFromJson must assign it before
     * any getter or setter is used.
     */
    private AppendReceiptRequest() {
        super();
    }

    private AppendReceiptRequestHolder mAppendReceiptRequestHolder;

    public void setContent(String content) {
        mAppendReceiptRequestHolder.mContent = content;
    }

    public String getContent() {
        return mAppendReceiptRequestHolder.mContent;
    }

    /**
     * Receipt type.
     * Accepted values are:
     * CARDHOLDER_RECEIPT_FOOTER
     * MERCHANT_RECEIPT_FOOTER
     *
     * @param type receipt type
     */
    public void setType(String type) {
        mAppendReceiptRequestHolder.mType = type;
    }

    public static final String TYPE_CARD_HOLDER_RECEIPT_FOOTER = "CARDHOLDER_RECEIPT_FOOTER";
    public static final String TYPE_MERCHANT_RECEIPT_FOOTER = "MERCHANT_RECEIPT_FOOTER";

    // Receipt type for Customer
    public static final int TYPE_CUSTOMER = 0;
    // Receipt type for Merchant
    public static final int TYPE_MERCHANT = 1;

    /**
     * Receipt type.
     * Accepted values are:
     * {@link #TYPE_CUSTOMER} or {@link #TYPE_MERCHANT}
     *
     * @param type receipt type
     */
    public void setType(int type) {
        // Maps the numeric constants to footer strings through the String overload, e.g.
        // TYPE_MERCHANT (1) stores "MERCHANT_RECEIPT_FOOTER"; any other int matches no case and
        // leaves the current type unchanged.
        switch (type) {
            case TYPE_CUSTOMER:
                setType(TYPE_CARD_HOLDER_RECEIPT_FOOTER);
                break;

            case TYPE_MERCHANT:
                setType(TYPE_MERCHANT_RECEIPT_FOOTER);
                break;
        }
    }

    public String getType() {
        return mAppendReceiptRequestHolder.mType;
    }

    public static class AppendReceiptRequestHolder extends CpToJson {

        /**
         * The content is sent and read under the key "HTML", not under a key named after the
         * field.
         */
        private static final String JSON_FIELD_CONTENT = "HTML";
        private static final String JSON_FIELD_TYPE = "Type";

        private String mContent;
        private String mType;

        @Override
        public JSONObject buildToCpJson() {
            // putOpt skips null values, so an unset content or type is left out of the object
            // rather than written as a key.
            JSONObject result = new JSONObject();
            try {
                result.putOpt(JSON_FIELD_CONTENT, mContent);
                result.putOpt(JSON_FIELD_TYPE, mType);
            } catch (JSONException e) {
                Log.w(TAG, "SDK Unable to put value into this object. ", e);
            }

            return result;
        }

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject json, CPEntityType oldHolder) {

            // Fills the passed-in holder when there is one, otherwise this instance; keys absent
            // from the JSON leave the matching field as it was, so a parse merges into existing
            // state instead of resetting it.
            AppendReceiptRequestHolder newHolder = this;
            if (oldHolder != null) {
                newHolder = (AppendReceiptRequestHolder) oldHolder;
            }

            String content = json.optString(JSON_FIELD_CONTENT, null);
            if (content != null) {
                newHolder.mContent = content;
            }

            String type = json.optString(JSON_FIELD_TYPE, null);
            if (type != null) {
                newHolder.mType = type;
            }

            return (CPEntityType) newHolder;
        }
    }
}

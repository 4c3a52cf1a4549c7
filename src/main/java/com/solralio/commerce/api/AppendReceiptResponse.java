/*
 * Holds the outcome of an append-receipt exchange, an APIResult plus an optional error
 * description, and moves it between a nested holder and the base CommerceApi JSON. Serialization
 * copies the holder's JSON into the base object before the base class formats it, and parsing lets
 * the base class read first and then merges the parsed object into the holder. The holder is
 * created by its field initializer, so accessors work on a freshly constructed instance.
 */
package com.solralio.commerce.api;

import android.util.Log;

import com.solralio.commerce.entities.CpToJson;

import org.json.JSONException;
import org.json.JSONObject;

public class AppendReceiptResponse extends CommerceApi {

    private static final String TAG = AppendReceiptResponse.class.getSimpleName();

    public static final String NAME = "CP_APP_RECEIVES_APPEND_RECEIPT";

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

    private AppendReceiptResponseHolder mAppendReceiptResponseHolder = new AppendReceiptResponseHolder();

    @Override
    protected void populateMessageFromJson(JSONObject internalJsonObject) {
        super.populateMessageFromJson(internalJsonObject);

        // Must follow super, since getJsonObject() returns what the base class just parsed; the
        // existing holder is passed in so that keys missing from the JSON keep their current
        // values.
        mAppendReceiptResponseHolder = AppendReceiptResponseHolder.buildFromCpJson(getJsonObject(),
                AppendReceiptResponseHolder.class, mAppendReceiptResponseHolder);
    }

    public void setResult(APIResult result) {
        mAppendReceiptResponseHolder.mResult = result;
    }

    public void setErrorDescription(String errorDescription) {
        mAppendReceiptResponseHolder.mErrorDescription = errorDescription;
    }

    public APIResult getResult() {
        return mAppendReceiptResponseHolder.mResult;
    }

    public String getErrorDescription() {
        return mAppendReceiptResponseHolder.mErrorDescription;
    }

    @Override
    protected String getAsJsonString() {

        setJsonObject(mAppendReceiptResponseHolder.buildToCpJson());

        return super.getAsJsonString();
    }

    /**
     * This class represents Append receipt api response json holder.
     *
     * @see AppendReceiptResponse
     */
    public static class AppendReceiptResponseHolder extends CpToJson {

        private static final String JSON_FIELD_RESULT = "Result";
        private static final String JSON_FIELD_ERROR_DESCRIPTION = "Error_Description";

        private APIResult mResult;
        private String mErrorDescription;

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject json, CPEntityType oldHolder) {

            AppendReceiptResponseHolder newHolder = this;
            if (oldHolder != null) {
                newHolder = (AppendReceiptResponseHolder) oldHolder;
            }

            // Result arrives as a string and is converted by APIResult.parseString; when the key
            // is missing the previous result is kept.
            String result = json.optString(JSON_FIELD_RESULT, null);
            if (result != null) {
                newHolder.mResult = APIResult.parseString(result);
            }

            // The same local is reused for the error text; a missing "Error_Description" key
            // likewise keeps the old value.
            result = json.optString(JSON_FIELD_ERROR_DESCRIPTION, null);
            if (result != null) {
                newHolder.mErrorDescription = result;
            }

            return (CPEntityType) newHolder;
        }

        @Override
        public JSONObject buildToCpJson() {
            JSONObject result = new JSONObject();
            try {
                // putOpt omits null fields, so a response without an error description has no
                // "Error_Description" key; the result is stored as the APIResult object itself,
                // not a pre-converted string.
                result.putOpt(JSON_FIELD_RESULT, mResult);
                result.putOpt(JSON_FIELD_ERROR_DESCRIPTION, mErrorDescription);
            } catch (JSONException e) {
                Log.w(TAG, "SDK Unable to put value into this object. ", e);
            }
            return result;
        }
    }
}

/*
 * Asks for encrypted card data for the card named by a PAN handle, along with an output string
 * whose defined values are the OUTPUT_ constants. The handle and output sit in a nested holder and
 * travel under "PAN_Handle" and "Output". getAsJsonString copies the holder into the base
 * CommerceApi object before the base class serializes it, and populateMessageFromJson merges the
 * base class's parsed object into the holder after super has run.
 */
package com.solralio.commerce.api;

import android.util.Log;

import com.solralio.commerce.entities.CpToJson;
import com.solralio.commerce.triggers.CommerceTrigger;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedCardRequest extends CommerceApi {

    private static final String TAG = EncryptedCardRequest.class.getSimpleName();

    public static final String NAME = "CP_APP_REQUESTS_ENCRYPTED_CARD";

    /**
     * Values defined for setOutput; setOutput itself stores any string without checking it against
     * these.
     */
    public static final String OUTPUT_CARD = "CARD";
    public static final String OUTPUT_PAN_ONLY = "PAN_ONLY";
    public static final String OUTPUT_CARD_TOKEN_ONLY = "CARD_TOKEN";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The holder is created by its field initializer, so even this constructor leaves a usable
     * holder for the accessors.
     */
    private EncryptedCardRequest() {
        super();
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

        setJsonObject(mEncryptedCardRequestHolder.buildToCpJson());

        return super.getAsJsonString();
    }

    @Override
    protected void populateMessageFromJson(JSONObject internalJsonObject) {
        super.populateMessageFromJson(internalJsonObject);

        // Runs after super because getJsonObject() must already hold the parsed message; the
        // current holder is passed so missing keys keep their values.
        mEncryptedCardRequestHolder = EncryptedCardRequestHolder.buildFromCpJson(getJsonObject(),
                EncryptedCardRequestHolder.class, mEncryptedCardRequestHolder);
    }

    private EncryptedCardRequestHolder mEncryptedCardRequestHolder = new EncryptedCardRequestHolder();

    public EncryptedCardRequest(CommerceTrigger trigger) {
        super(trigger);
    }

    public void setPanHandle(String panHandle) {
        mEncryptedCardRequestHolder.mPanHandle = panHandle;
    }

    public String getPanHandle() {
        return mEncryptedCardRequestHolder.mPanHandle;
    }

    public void setOutput(String output) {
        mEncryptedCardRequestHolder.mOutput = output;
    }

    public String getOutput() {
        return mEncryptedCardRequestHolder.mOutput;
    }

    public static class EncryptedCardRequestHolder extends CpToJson {

        private static final String JSON_FIELD_PAN_HANDLE = "PAN_Handle";
        private static final String JSON_FIELD_OUTPUT = "Output";

        private String mPanHandle;
        private String mOutput;

        @Override
        public JSONObject buildToCpJson() {
            JSONObject result = new JSONObject();
            try {
                // putOpt skips nulls, so an unset handle or output is omitted from the message
                // instead of being sent as a key.
                result.putOpt(JSON_FIELD_PAN_HANDLE, mPanHandle);
                result.putOpt(JSON_FIELD_OUTPUT, mOutput);
            } catch (JSONException e) {
                Log.w(TAG, "SDK Unable to put value into this object. ", e);
            }

            return result;
        }

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject json, CPEntityType oldHolder) {

            // Fills the passed-in holder when there is one, otherwise this instance; only keys
            // present in the JSON overwrite fields, so parsing merges rather than resets.
            EncryptedCardRequestHolder newHolder = this;
            if (oldHolder != null) {
                newHolder = (EncryptedCardRequestHolder) oldHolder;
            }

            String panHandle = json.optString(JSON_FIELD_PAN_HANDLE, null);
            if (panHandle != null) {
                newHolder.mPanHandle = panHandle;
            }

            String output = json.optString(JSON_FIELD_OUTPUT, null);
            if (output != null) {
                newHolder.mOutput = output;
            }

            return (CPEntityType) newHolder;
        }
    }
}

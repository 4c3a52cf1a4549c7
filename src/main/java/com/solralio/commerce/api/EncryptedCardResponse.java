/*
 * Carries the answer to an encrypted card request: an APIResult, an optional error description and
 * a CardInformation holding the PAN handle, encrypted PAN, its KSN and a card token. Those card
 * fields share the top-level JSON object with "Result" and "Error_Description": parsing passes the
 * whole message to CardInformation.buildFromCpJson, and serialization lets CardInformation write
 * into the same object. getAsJsonString pushes the holder into the base object before the base
 * class formats it, and populateMessageFromJson merges the base class's parsed object into the
 * holder after super. Each card getter returns null while no CardInformation is held.
 */
package com.solralio.commerce.api;

import android.util.Log;

import com.solralio.commerce.entities.CardInformation;
import com.solralio.commerce.entities.CpToJson;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedCardResponse extends CommerceApi {

    private static final String TAG = EncryptedCardResponse.class.getSimpleName();

    public static final String NAME = "CP_APP_RECEIVES_ENCRYPTED_CARD";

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

    /**
     * Initialized here so a newly built response can be filled through the setters before, or
     * without, any parsing.
     */
    private EncryptedCardResponseHolder mEncryptedCardResponseHolder = new EncryptedCardResponseHolder();

    @Override
    protected void populateMessageFromJson(JSONObject internalJsonObject) {
        super.populateMessageFromJson(internalJsonObject);

        // Must come after super, whose parse populates getJsonObject(); passing the current holder
        // lets keys absent from the JSON keep their existing values.
        mEncryptedCardResponseHolder = EncryptedCardResponseHolder.buildFromCpJson(getJsonObject(),
                EncryptedCardResponseHolder.class, mEncryptedCardResponseHolder);
    }

    @Override
    protected String getAsJsonString() {

        setJsonObject(mEncryptedCardResponseHolder.buildToCpJson());

        return super.getAsJsonString();
    }

    public APIResult getResult() {
        return mEncryptedCardResponseHolder.mResult;
    }

    public void setResult(APIResult result) {
        mEncryptedCardResponseHolder.mResult = result;
    }

    public String getErrorDescription() {
        return mEncryptedCardResponseHolder.mErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        mEncryptedCardResponseHolder.mErrorDescription = errorDescription;
    }

    /**
     * The PAN handle is read back from the card information, so it stays null until a
     * CardInformation is set or parsed.
     */
    public String getPanHandle() {
        if (mEncryptedCardResponseHolder.mCardInformation != null) {
            return mEncryptedCardResponseHolder.mCardInformation.getPanHandle();
        } else {
            return null;
        }
    }

    /**
     * Delegates to the held CardInformation and yields null when none is present, like the other
     * card getters.
     */
    public String getEncryptedPAN() {
        if (mEncryptedCardResponseHolder.mCardInformation != null) {
            return mEncryptedCardResponseHolder.mCardInformation.getEncryptedPan();
        } else {
            return null;
        }
    }

    public String getEncryptedPANKSN() {
        if (mEncryptedCardResponseHolder.mCardInformation != null) {
            return mEncryptedCardResponseHolder.mCardInformation.getEncryptedPanKsn();
        } else {
            return null;
        }
    }

    public String getCardToken() {
        if (mEncryptedCardResponseHolder.mCardInformation != null) {
            return mEncryptedCardResponseHolder.mCardInformation.getCardToken();
        } else {
            return null;
        }
    }

    /**
     * Returns information about swiped or inserted card
     *
     * @return information about card
     */
    public CardInformation getCardInformation() {
        // Returns the held object itself, so edits to it are reflected in the getters and in the
        // next serialization.
        return mEncryptedCardResponseHolder.mCardInformation;
    }

    /**
     * Set information about swiped or inserted card.
     *
     * @param cardInformation Card information
     * @see com.solralio.commerce.entities.CardInformation
     */
    public void setCardInformation(CardInformation cardInformation) {
        // Passing null clears all card details: the card getters return null and buildToCpJson
        // writes no card fields.
        mEncryptedCardResponseHolder.mCardInformation = cardInformation;
    }

    public static class EncryptedCardResponseHolder extends CpToJson {

        private static final String JSON_FIELD_RESULT = "Result";
        private static final String JSON_FIELD_ERROR_DESCRIPTION = "Error_Description";

        private APIResult mResult;
        private String mErrorDescription;
        private CardInformation mCardInformation;

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject json, CPEntityType oldHolder) {

            EncryptedCardResponseHolder newHolder = this;
            if (oldHolder != null) {
                newHolder = (EncryptedCardResponseHolder) oldHolder;
            }

            // A missing "Result" keeps the previous APIResult; a present string is converted by
            // APIResult.parseString.
            String result = json.optString(JSON_FIELD_RESULT, null);
            if (result != null) {
                newHolder.mResult = APIResult.parseString(result);
            }

            result = json.optString(JSON_FIELD_ERROR_DESCRIPTION, null);
            if (result != null) {
                newHolder.mErrorDescription = result;
            }

            // Card data is read from the same top-level JSON as the result, not a nested object;
            // the existing CardInformation is passed as the old instance and the returned one
            // replaces the field.
            newHolder.mCardInformation = CardInformation.buildFromCpJson(json,
                    CardInformation.class, newHolder.mCardInformation);

            return (CPEntityType) newHolder;
        }

        @Override
        public JSONObject buildToCpJson() {
            JSONObject result = new JSONObject();
            try {
                // putOpt omits null values, so unset fields produce no keys.
                result.putOpt(JSON_FIELD_RESULT, mResult);
                result.putOpt(JSON_FIELD_ERROR_DESCRIPTION, mErrorDescription);
                // Card fields are written alongside "Result" in one flat object, matching how
                // buildFromCpJson reads them.
                if (mCardInformation != null) {
                    mCardInformation.writeToJson(result);
                }
            } catch (JSONException e) {
                // Any JSONException is logged and the object is returned holding the fields
                // written before the failure.
                Log.w(TAG, "SDK Unable to put value into this object. ", e);
            }
            return result;
        }
    }
}

/*
 * Requests card data as a CommerceApi message that lists the acceptable card presentation methods.
 * The methods are kept as an array of CardInformation.PresentationMethod in a nested holder, which
 * turns them into a JSON array of constant names under "Card_Type" and back. getAsJsonString
 * pushes the holder's JSON into the base object before the base class serializes it, and
 * populateMessageFromJson merges the base class's parsed object into the holder after super has
 * run.
 */
package com.solralio.commerce.api;

import android.util.Log;

import com.solralio.commerce.entities.CardInformation;
import com.solralio.commerce.entities.CpToJson;
import com.solralio.commerce.triggers.CommerceTrigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDataRequest extends CommerceApi {

    private static final String TAG = CardDataRequest.class.getSimpleName();

    public static final String NAME = "CP_APP_REQUESTS_CARD_DATA";

    private CardDataRequest() {
        super();
    }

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

        setJsonObject(mCardDataRequestHolder.buildToCpJson());

        return super.getAsJsonString();
    }

    @Override
    protected void populateMessageFromJson(JSONObject internalJsonObject) {
        super.populateMessageFromJson(internalJsonObject);

        // Runs after super so getJsonObject() holds the freshly parsed message; passing the
        // current holder lets a message without "Card_Type" keep the types already set.
        mCardDataRequestHolder = CardDataRequestHolder.buildFromCpJson(getJsonObject(),
                CardDataRequestHolder.class, mCardDataRequestHolder);
    }

    private CardDataRequestHolder mCardDataRequestHolder = new CardDataRequestHolder();

    public CardDataRequest(CommerceTrigger trigger) {
        super(trigger);
    }

    /**
     * Stores the given array reference as is; it must be non-null by the time the message is
     * serialized, because buildToCpJson reads its length.
     */
    public void setCardType(CardInformation.PresentationMethod[] cardType) {
        mCardDataRequestHolder.mCardType = cardType;
    }

    public CardInformation.PresentationMethod[] getCardType() {
        return mCardDataRequestHolder.mCardType;
    }

    public static class CardDataRequestHolder extends CpToJson {

        private static final String JSON_FIELD_CARD_TYPE = "Card_Type";

        private CardInformation.PresentationMethod[] mCardType;

        @Override
        public JSONObject buildToCpJson() {

            // Reads mCardType.length with no null check, so setCardType or a parse must have
            // supplied an array first; an empty array yields an empty "Card_Type" array.
            List<String> cardTypes = new ArrayList<>(mCardType.length);
            for (CardInformation.PresentationMethod cardType : mCardType) {
                // Each constant is written by its enum name(), which is exactly the form valueOf
                // expects when the array is parsed back.
                cardTypes.add(cardType.name());
            }

            JSONArray jsonMethods = new JSONArray(cardTypes);

            JSONObject result = new JSONObject();
            try {
                // jsonMethods is never null here, so unlike the sibling holders the key is always
                // present in the output.
                result.put(JSON_FIELD_CARD_TYPE, jsonMethods);
            } catch (JSONException e) {
                Log.w(TAG, "SDK Unable to put value into this object. ", e);
            }

            return result;
        }

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject json, CPEntityType oldHolder) {

            CardDataRequestHolder newHolder = this;
            if (oldHolder != null) {
                newHolder = (CardDataRequestHolder) oldHolder;
            }

            // optJSONArray gives null when "Card_Type" is missing or not an array, and then the
            // existing card types stay untouched; a present array replaces them entirely.
            JSONArray jsonMethods = json.optJSONArray(JSON_FIELD_CARD_TYPE);
            if (jsonMethods != null) {
                List<CardInformation.PresentationMethod> cardTypes = new ArrayList<>(jsonMethods.length());
                for (int i = 0; i < jsonMethods.length(); i++) {
                    String element = jsonMethods.optString(i, null);
                    if (element != null) {
                        // valueOf throws IllegalArgumentException for a name that matches no
                        // PresentationMethod constant; such entries are skipped.
                        try {
                            cardTypes.add(CardInformation.PresentationMethod.valueOf(element));
                        } catch (IllegalArgumentException e) {
                            Log.w(TAG, "SDK Unknown card type skipped: " + element, e);
                        }
                    }
                }

                // The presized array is filled by toArray in JSON order; e.g. a three-entry JSON
                // array with one unrecognized name yields a two-element array.
                newHolder.mCardType = new CardInformation.PresentationMethod[cardTypes.size()];
                newHolder.mCardType = cardTypes.toArray(newHolder.mCardType);
            }

            return (CPEntityType) newHolder;
        }
    }
}

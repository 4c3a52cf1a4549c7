/*
 * Carries the answer to a card data request: an APIResult, an optional error description and the
 * card's details as a CardInformation. The card fields are not nested: parsing hands the whole
 * message JSON to CardInformation.buildFromCpJson, and serialization has CardInformation write its
 * fields into the same object that holds "Result" and "Error_Description". Every card getter reads
 * through the held CardInformation and returns null when none has been set or parsed. As in the
 * sibling messages, getAsJsonString writes the holder into the base object before the base class
 * formats it, and populateMessageFromJson merges the base class's parsed object into the holder
 * after super.
 */
package com.solralio.commerce.api;

import android.util.Log;

import com.solralio.commerce.entities.CardInformation;
import com.solralio.commerce.entities.CpToJson;

import org.json.JSONException;
import org.json.JSONObject;

public class CardDataResponse extends CommerceApi {

    private static final String TAG = CardDataResponse.class.getSimpleName();

    public static final String NAME = "CP_APP_RECEIVES_CARD_DATA";

    /**
     * Created by the field initializer so the setters and getters can be used on a new instance
     * before any JSON is parsed.
     */
    private CardDataResponseHolder mCardDataResponseHolder = new CardDataResponseHolder();

    @Override
    public String getName() {
        return NAME;
    }

    public APIResult getResult() {
        return mCardDataResponseHolder.mResult;
    }

    public void setResult(APIResult result) {
        mCardDataResponseHolder.mResult = result;
    }

    public String getErrorDescription() {
        return mCardDataResponseHolder.mErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        mCardDataResponseHolder.mErrorDescription = errorDescription;
    }

    /**
     * Without a set or parsed CardInformation there is no presentation method to report, so null
     * is returned instead of dereferencing the missing object.
     */
    public CardInformation.PresentationMethod getCardType() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getPresentationMethod();
        } else {
            return null;
        }
    }

    /**
     * Returns the name of the card holder.
     *
     * @return card holder name (can be null)
     */
    public String getCardHolderName() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getCardHolderName();
        } else {
            return null;
        }
    }

    /**
     * Returns Track1 card data.
     *
     * @return track1 data (can be null)
     */
    public String getCardTrack1() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getCardTrack1();
        } else {
            return null;
        }
    }

    /**
     * Returns track2 card data
     *
     * @return track2 data (can be null)
     */
    public String getCardTrack2() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getCardTrack2();
        } else {
            return null;
        }
    }

    /**
     * Returns track3 data
     *
     * @return track3 data (can be null)
     */
    public String getCardTrack3() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getCardTrack3();
        } else {
            return null;
        }
    }

    /**
     * Returns PAN data
     *
     * @return PAN data
     */
    public String getCardPAN() {
        // Like the other card getters, yields null rather than an empty string when no
        // CardInformation is held.
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getCardPan();
        } else {
            return null;
        }
    }

    /**
     * Returns last four digits of PAN number.
     *
     * @return last four PAN digits
     */
    public String getPanLast4() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getPanLast4();
        } else {
            return null;
        }
    }

    /**
     * Returns the card expiry date.
     *
     * @return expire date
     */
    public String getCardExpiry() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getCardExpiry();
        } else {
            return null;
        }
    }

    /**
     * Returns identifier for PAN.
     *
     * @return PAN handle
     */
    public String getPANHandle() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getPanHandle();
        } else {
            return null;
        }
    }


    /**
     * Returns status code of the card.
     *
     * @return status of the card
     */
    public String getCardStatus() {
        if (mCardDataResponseHolder.mCardInformation != null) {
            return mCardDataResponseHolder.mCardInformation.getCardStatus();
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
        // Returns the held object itself, so changes made to it show up in later getter calls and
        // in the next serialization.
        return mCardDataResponseHolder.mCardInformation;
    }

    /**
     * Set information about swiped or inserted card.
     *
     * @param cardInformation Card information
     * @see com.solralio.commerce.entities.CardInformation
     */
    public void setCardInformation(CardInformation cardInformation) {
        // Passing null clears the card details: every card getter then returns null and
        // buildToCpJson writes no card fields.
        mCardDataResponseHolder.mCardInformation = cardInformation;
    }

    @Override
    protected void populateMessageFromJson(JSONObject internalJsonObject) {
        super.populateMessageFromJson(internalJsonObject);

        // Must follow super, since getJsonObject() is the object the base class just parsed; the
        // current holder is passed so absent keys keep their values.
        mCardDataResponseHolder = CardDataResponseHolder.buildFromCpJson(getJsonObject(),
                CardDataResponseHolder.class, mCardDataResponseHolder);
    }

    @Override
    protected String getAsJsonString() {

        setJsonObject(mCardDataResponseHolder.buildToCpJson());

        return super.getAsJsonString();
    }

    public static class CardDataResponseHolder extends CpToJson {

        private static final String JSON_FIELD_RESULT = "Result";
        private static final String JSON_FIELD_ERROR_DESCRIPTION = "Error_Description";

        private APIResult mResult;
        private String mErrorDescription;
        private CardInformation mCardInformation;

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject json, CPEntityType oldHolder) {

            CardDataResponseHolder newHolder = this;
            if (oldHolder != null) {
                newHolder = (CardDataResponseHolder) oldHolder;
            }

            // A missing "Result" keeps the previous APIResult; a present one is converted from its
            // string form by APIResult.parseString.
            String result = json.optString(JSON_FIELD_RESULT, null);
            if (result != null) {
                newHolder.mResult = APIResult.parseString(result);
            }

            result = json.optString(JSON_FIELD_ERROR_DESCRIPTION, null);
            if (result != null) {
                newHolder.mErrorDescription = result;
            }

            // Card fields are read from the top-level message JSON, not from a nested object; the
            // existing CardInformation is passed as the old instance and the call's return value
            // replaces the field.
            newHolder.mCardInformation = CardInformation.buildFromCpJson(json,
                    CardInformation.class, newHolder.mCardInformation);

            return (CPEntityType) newHolder;
        }

        @Override
        public JSONObject buildToCpJson() {
            JSONObject result = new JSONObject();
            try {
                // putOpt omits null values, so an unset result or error description produces no
                // key.
                result.putOpt(JSON_FIELD_RESULT, mResult);
                result.putOpt(JSON_FIELD_ERROR_DESCRIPTION, mErrorDescription);
                // Writes the card fields into the same object as "Result", mirroring how
                // buildFromCpJson reads them from the top level.
                if (mCardInformation != null) {
                    mCardInformation.writeToJson(result);
                }
            } catch (JSONException e) {
                // A JSONException from any of these writes is logged, and the object is returned
                // holding whatever fields were added before it.
                Log.w(TAG, "SDK Unable to put value into this object. ", e);
            }
            return result;
        }
    }
}

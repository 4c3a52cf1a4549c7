/*
 * Carries the transaction-ended notification, whose only payload field is Transaction_Result, kept
 * in a nested holder. On receipt, CommerceTrigger parses the envelope and the holder is then
 * filled from the stored payload. On send, the holder becomes the payload before the base class
 * wraps it, and generateResponse builds the reply under RESP_NAME with this trigger's handle.
 */
package com.solralio.commerce.triggers;

import com.solralio.commerce.entities.CpToJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trigger signaling that the transaction previously announced by
 * {@link TransactionStartedNotification} has ended, in either success or failure case.
 */
public class TransactionEndedNotification extends CommerceTrigger {

    /**
     * The unique name of this trigger.
     */
    public static final String NAME;
    /**
     * The unique name of the response for the this trigger.
     */
    public static final String RESP_NAME;

    /**
     * Result strings defined for callers; setTransactionResult accepts any string, including null.
     */
    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCELLED = "CANCELED";

    // Extra is the Transaction object
    public static final String EXTRA_TRANSACTION= "EXTRA_TRANSACTION";

    private TransactionEndedHolder mTransactionEndedHolder = new TransactionEndedHolder();

    /**
     * Static constructor, defines fields that require initialization.
     */
    static {
        NAME = MESSAGE_NAME_PREFIX + "NOTIFIES_TRANSACTION_ENDED";
        RESP_NAME = MESSAGE_NAME_PREFIX + "GETS_RESP_TRANSACTION_ENDED";
    }

    /**
     * Generate a response for this trigger.
     * @return the response.
     */
    @Override
    public CommerceTrigger generateResponse() {
        return new CommerceTriggerResponse(RESP_NAME, getHandle());
    }


    @Override
    public String getName() {
        return NAME;
    }

    public String getTransactionResult(){
        return mTransactionEndedHolder.mTransactionResult;
    }

    public void setTransactionResult(String transactionResult){
        mTransactionEndedHolder.mTransactionResult = transactionResult;
    }

    @Override
    protected void populateMessageFromJson(JSONObject message) {
        // Runs first so that getJsonObject returns the parsed payload, or an empty object for
        // interrupted or malformed messages, in which case the earlier result is kept.
        super.populateMessageFromJson(message);

        mTransactionEndedHolder = TransactionEndedHolder
                .buildFromCpJson(getJsonObject(), TransactionEndedHolder.class, mTransactionEndedHolder);
    }

    @Override
    protected String getAsJsonString() {
        setJsonObject(mTransactionEndedHolder.buildToCpJson());
        return super.getAsJsonString();
    }

    public static class TransactionEndedHolder extends CpToJson{

        private static final String CP_FIELD_TRANSACTION_RESULT = "Transaction_Result";

        private String mTransactionResult;

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject message, CPEntityType instanceToPopulate) {

            // Fills the given instance when present, otherwise this one; a missing key leaves the
            // existing result unchanged.
            TransactionEndedHolder returned = this;
            if(instanceToPopulate!=null){
                returned = (TransactionEndedHolder)instanceToPopulate;
            }

            String transaction_result = message.optString(CP_FIELD_TRANSACTION_RESULT, null);
            if(transaction_result!=null){
                returned.mTransactionResult = transaction_result;
            }
            return (CPEntityType) returned;
        }

        @Override
        public JSONObject buildToCpJson() {
            JSONObject returned = new JSONObject();

            try {
                // putOpt skips a null result, so an unset result gives an empty payload rather
                // than a JSON null.
                returned.putOpt(CP_FIELD_TRANSACTION_RESULT, mTransactionResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return returned;
        }
    }
}

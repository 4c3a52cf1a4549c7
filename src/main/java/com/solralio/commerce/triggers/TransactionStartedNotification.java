/*
 * Carries the transaction-started notification, whose payload also serves as the transaction
 * context. On receipt, populateMessageFromJson copies Payload into the Trigger as
 * Transaction_Context before the base parse, so CommerceTrigger builds the Transaction from it.
 * The holder then keeps only the store number and the transaction type. Most getters read the
 * parsed Transaction and return null when there is none, while getStoreNumber and
 * getTransactionType read the holder. On send, getAsJsonString assembles the payload from the
 * transaction and the holder before the base class adds the header.
 */
package com.solralio.commerce.triggers;

import android.util.Log;

import com.solralio.commerce.entities.CpToJson;
import com.solralio.commerce.entities.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trigger resulting from starting a new transaction. Transactions are of various types that
 * can be disambiguated using the originator. The end of the transaction is signaled by
 * {@link TransactionEndedNotification}
 */
public class TransactionStartedNotification extends CommerceTrigger {

    private static final String TAG = TransactionStartedNotification.class.getSimpleName();
    /**
     * The unique name of this trigger.
     */
    public static final String NAME;
    /**
     * The unique name of the response for the this trigger.
     */
    public static final String RESP_NAME;

    /**
     * Holds the two payload fields that are not read through Transaction; it is reassigned by each
     * parse.
     */
    private TransactionStartedHolder mTransactionStartedHolder = new TransactionStartedHolder();

    /**
     * Static constructor, defines fields that require initialization.
     */
    static {
        NAME = MESSAGE_NAME_PREFIX + "NOTIFIES_TRANSACTION_STARTED";
        RESP_NAME = MESSAGE_NAME_PREFIX + "GETS_RESP_TRANSACTION_STARTED";
    }


    /**
     * Generate response for this trigger
     * @return the generated response.
     */
    @Override
    public CommerceTrigger generateResponse() {
        return new CommerceTriggerResponse(RESP_NAME, getHandle());
    }

    @Override
    public String getName() {
        return NAME;
    }

    public String getTransactionOriginator(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getOriginator();
        }
        return null;
    }

    public String getInvoice(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getInvoiceId();
        }
        return null;
    }

    public String getStoreNumber(){
        return mTransactionStartedHolder.mStoreNumber;
    }

    public String getLane(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getLane();
        }
        return null;
    }

    public String getCashierId(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getCashierId();
        }
        return null;
    }

    public String getAcquirerMerchantId(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getAcquirerMerchantId();
        }
        return null;
    }

    public String getAcquirerTerminalId(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getAcquirerTerminalId();
        }
        return null;
    }


    public String getAcquirerId(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getAcquirerId();
        }
        return null;
    }

    public String getGatewayMerchantId(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getGatewayMerchantId();
        }
        return null;
    }

    public String getGatewayTerminalId(){
        Transaction trans=getTransaction();
        if(trans!=null){
            return trans.getGatewayTerminalId();
        }
        return null;
    }

    public String getTransactionType(){
        return mTransactionStartedHolder.mTransactionType;
    }

    @Override
    protected String getAsJsonString() {
        // First update the payload for the API <-> JSON protocol
        JSONObject payload = new JSONObject();
        // pull apart transaction object
        Transaction transaction = getTransaction();

        try {

            // A transaction must be set before sending, because it is used directly here. putOpt
            // leaves out every field whose value is null.
            payload.putOpt("Transaction_Originator", transaction.getOriginator());

            payload.putOpt("Acquirer_Id", getAcquirerId());
            payload.putOpt("Acquirer_Merchant_Id", getAcquirerMerchantId());
            payload.putOpt("Acquirer_Terminal_Id", getAcquirerTerminalId());
            payload.putOpt("Gateway_Merchant_Id", getGatewayMerchantId());
            payload.putOpt("Gateway_Terminal_Id", getGatewayTerminalId());

            payload.putOpt("Invoice",transaction.getInvoiceId());
            // Store_Num is written from the transaction's venue, while getStoreNumber returns the
            // value parsed into the holder.
            payload.putOpt("Store_Num",transaction.getVenue());
            payload.putOpt("Lane",getLane());
            payload.putOpt("Cashier_Id",getCashierId());
            // The transaction type comes from the holder, so it is sent only if an earlier parse
            // stored one.
            payload.putOpt("Transaction_Type",getTransactionType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setJsonObject(payload);
        // Second call super, it will add the header information
        return super.getAsJsonString();
    }


    @Override
    protected void populateMessageFromJson(JSONObject message) {
        // the payload of this trigger doubles as its transaction context
        try {
            // getJSONObject throws when Trigger is missing. The error is logged, and the base
            // parse then finds no Trigger and sets an empty payload. The passed message is
            // modified in place.
            JSONObject trigger = message.getJSONObject("Trigger");
            JSONObject transactionContext = trigger.optJSONObject("Payload");
            // When Payload is absent, putOpt adds nothing and any existing Transaction_Context
            // stays in place.
            trigger.putOpt("Transaction_Context",transactionContext);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        super.populateMessageFromJson(message);

        // Reads Store_Num and Transaction_Type from the payload the base parse stored; missing
        // keys keep the holder's earlier values.
        mTransactionStartedHolder = TransactionStartedHolder
                .buildFromCpJson(getJsonObject(), TransactionStartedHolder.class, mTransactionStartedHolder);
    }

    public static class TransactionStartedHolder extends CpToJson{

        private static final String CP_FIELD_STORE_NUMBER = "Store_Num";
        private static final String CP_FIELD_TRANSACTION_TYPE = "Transaction_Type";

        private String mStoreNumber;
        private String mTransactionType;

        @Override
        protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject message, CPEntityType instanceToPopulate) {

            TransactionStartedHolder returned = this;
            if(instanceToPopulate!=null){
                returned = (TransactionStartedHolder) instanceToPopulate;
            }

            String store_number = message.optString(CP_FIELD_STORE_NUMBER, null);
            if(store_number!=null){
                returned.mStoreNumber = store_number;
            }

            String transaction_type = message.optString(CP_FIELD_TRANSACTION_TYPE, null);
            if(transaction_type!=null){
                returned.mTransactionType = transaction_type;
            }
            return (CPEntityType) returned;
        }

        @Override
        public JSONObject buildToCpJson() {
            // Returns an empty object. getAsJsonString builds this trigger's payload itself and
            // does not call this method.
            return new JSONObject();
        }
    }
}

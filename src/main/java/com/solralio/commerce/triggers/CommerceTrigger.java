/*
 * Base for the trigger messages. It reads and writes a JSON envelope whose Trigger object holds
 * Name, Handle, app id and version, an interruption flag, a Payload and a Transaction_Context.
 * populateMessageFromJson parses the envelope into a Transaction and a stored payload, which
 * subclasses read after calling it. getAsJsonString wraps whatever payload a subclass set
 * beforehand. Subclasses supply the name and may override generateResponse, which returns null
 * here.
 */
package com.solralio.commerce.triggers;

import android.text.TextUtils;
import android.util.Log;

import com.solralio.commerce.CommerceMessage;
import com.solralio.commerce.entities.Transaction;
import com.solralio.utilities.ConversionUtility;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommerceTrigger extends CommerceMessage {
    private static final String TAG = CommerceTrigger.class.getSimpleName();


    /**
     * Intent extra holding an updated transaction context
     */
    public static final String INTENT_EXTRA_TRANSACTION_CONTEXT
            = "com.solralio.commerce.intent.extra.TRANSACTION_CONTEXT";

    // prefix of all triggers
    public static final String MESSAGE_NAME_PREFIX = "CP_SYSTEM_";

    // link to a transaction
    private Transaction mTransaction;
    /**
     * When true, the payload and the transaction context are neither read nor written; only the
     * header fields travel.
     */
    private boolean mIsInterrupted;

    public Transaction getTransaction() {
        return mTransaction;
    }

    public void setTransaction(Transaction transaction) {
        this.mTransaction = transaction;
    }

    public boolean isInterrupted() {
        return mIsInterrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.mIsInterrupted = interrupted;
    }

    @Override
    public String getMessageType() {
        return "PAYMENTTRIGGER";
    }

    @Override
    protected void populateMessageFromJson(JSONObject message) {
        // parse the header, for the transaction
        mTransaction = new Transaction();

        // Resolve the payload
        JSONObject payload = null;
        // The transaction is replaced with a fresh one on each parse, so nothing from an earlier
        // message carries over. With no Trigger object, only the empty payload below is set and
        // the handle is left unchanged.
        JSONObject trigger = message.optJSONObject("Trigger");
        if (trigger != null) {
            setHandle(trigger.optString("Handle"));
            mIsInterrupted = trigger.optBoolean("Is_Interrupted", false);
            // An interrupted trigger skips the context and the payload, leaving payload null so
            // the else branch below installs an empty object.
            if (!mIsInterrupted) {
                // Resolve context
                JSONObject transactionContext = trigger.optJSONObject("Transaction_Context");
                if (transactionContext != null) {
                    mTransaction = Transaction.buildFromCpJson(
                            transactionContext,
                            Transaction.class,
                            mTransaction);
                }
                // Resolve payload
                payload = trigger.optJSONObject("Payload");
            }
        }
        // Currency and Trans_Amount from the payload override the same values taken from the
        // transaction context, since they are applied after it. An empty Trans_Amount string is
        // ignored rather than parsed.
        if (payload != null) {
            setJsonObject(payload);
            String currency = payload.optString("Currency", null);
            if (currency != null) {
                mTransaction.setCurrency(currency);
            }
            String transAmount;
            transAmount = payload.optString("Trans_Amount", null);
            if (transAmount != null && !TextUtils.isEmpty(transAmount)) {
                mTransaction.setAmount(ConversionUtility.parseAmount(transAmount));
            }
        } else {
            // Ensure payload is not null to avoid NPEs in derived classes.
            setJsonObject(new JSONObject());
        }
    }

    @Override
    protected String getAsJsonString() {
        JSONObject root = new JSONObject();  // container

        // trigger object
        JSONObject trigger = new JSONObject();

        try {
            // build the message and return
            trigger.put("Name", getName());
            trigger.put("Handle", getHandle());
            trigger.put("CP_App_Id", getCpAppId());
            trigger.put("CP_App_Version", getCpAppVersion());

            // interrupted triggers still carry the CP_App_Id and CP_App_Version
            if (isInterrupted()) {
                trigger.put("Is_Interrupted", true);
            } else {
                // The payload is whatever the subclass set before calling this method. Response
                // messages carry no transaction context, even when a transaction is set.
                trigger.put("Payload", getJsonObject());
                if (mTransaction != null) {
                    if (!CommerceMessage.isResponseMessage(getName())) {
                        trigger.put("Transaction_Context", mTransaction.getAsJsonObject());
                    }
                }
            }
            root.put("Trigger", trigger);
        } catch (JSONException e) {
            // If an earlier put fails, the Trigger object is never attached, so the result is just
            // "{}".
            Log.w(TAG, "Unable to build JSON for " + getName() + ". " + e.getMessage());
        }
        return root.toString();
    }


    /**
     * Returns null in this base class; subclasses that hold these identifiers can override it.
     */
    public String getMerchantId() {
        return null;
    }

    public String getTerminalId() {
        return null;
    }

    /**
     * @return the response which corresponds to this trigger, or null if there is none.
     */
    public CommerceTrigger generateResponse() {
        return null;
    }

    @Override
    protected String getCpAppId() {
        return super.getCpAppId();
    }

    @Override
    protected String getCpAppVersion() {
        return super.getCpAppVersion();
    }

}

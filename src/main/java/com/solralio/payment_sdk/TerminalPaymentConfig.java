/*
 * Immutable holder of terminal payment settings: contact and contactless EMV configuration,
 * allowed pending SAF amounts and transaction count, and per-merchant entries. The constructor
 * stores the references it is given, and the getters return those same objects.
 */
package com.solralio.payment_sdk;

import java.util.ArrayList;

final public class TerminalPaymentConfig {
    /*package*/ final EmvContact mEmvContact;
    /*package*/ final EmvContactless mEmvContactless;
    /*package*/ final ArrayList<AllowedPendingSAFAmount> mAllowedPendingSAFAmount;
    /*package*/ final Integer mAllowedPendingSAFTransactionCount;
    /*package*/ final ArrayList<Merchant> mMerchantConfig;

    public TerminalPaymentConfig(
            EmvContact emvContact,
            EmvContactless emvContactless,
            ArrayList<AllowedPendingSAFAmount> allowedPendingSAFAmount,
            Integer allowedPendingSAFTransactionCount,
            ArrayList<Merchant> merchantConfig) {
        // The arguments are stored as given, with no copy and no null check, so caller and config
        // share the same ArrayList objects.
        this.mEmvContact = emvContact;
        this.mEmvContactless = emvContactless;
        this.mAllowedPendingSAFAmount = allowedPendingSAFAmount;
        this.mAllowedPendingSAFTransactionCount = allowedPendingSAFTransactionCount;
        this.mMerchantConfig = merchantConfig;
    }

    public EmvContact getEmvContact() {
        return mEmvContact;
    }

    public EmvContactless getEmvContactless() {
        return mEmvContactless;
    }

    public ArrayList<AllowedPendingSAFAmount> getAllowedPendingSAFAmount() {
        // Returns the stored list itself, so adding to or removing from it changes what this
        // config holds.
        return mAllowedPendingSAFAmount;
    }

    public Integer getAllowedPendingSAFTransactionCount() {
        // Boxed Integer, so it may be null if null was passed to the constructor.
        return mAllowedPendingSAFTransactionCount;
    }

    public ArrayList<Merchant> getMerchantConfig() {
        return mMerchantConfig;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null, and the lists print through ArrayList.toString.
        return "TerminalPaymentConfig{" +
                "mEmvContact=" + mEmvContact +
                ",mEmvContactless=" + mEmvContactless +
                ",mAllowedPendingSAFAmount=" + mAllowedPendingSAFAmount +
                ",mAllowedPendingSAFTransactionCount=" + mAllowedPendingSAFTransactionCount +
                ",mMerchantConfig=" + mMerchantConfig +
                "}";
    }
}

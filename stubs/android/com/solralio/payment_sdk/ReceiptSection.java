// Stand-in for com.solralio.payment_sdk.ReceiptSection of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by Receipt
// (getTextAtSection/insertTextAtSection) and commerce.entities.Receipt.
package com.solralio.payment_sdk;

/** Place in a receipt where text can be read or inserted. */
public enum ReceiptSection {
    HTML_HEAD,
    BEFORE_GREETING,
    AFTER_GREETING,
    BEFORE_TRANSACTION,
    AFTER_TRANSACTION,
    BEFORE_CUSTOM_FOOTER,
    AFTER_CUSTOM_FOOTER
}

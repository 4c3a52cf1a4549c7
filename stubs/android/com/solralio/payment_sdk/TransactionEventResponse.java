// Stand-in for com.solralio.payment_sdk.TransactionEventResponse of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// BasketEvent, PaymentCompletedEvent, ReceiptDeliveryMethodEvent, ReconciliationEvent,
// StoredValueCardEvent, UserInputEventResponse and other events.
package com.solralio.payment_sdk;

/** Response to a transaction event, made by the event's generate...Response. */
public abstract class TransactionEventResponse {
}

// Stand-in for com.solralio.payment_sdk.CommerceResponse of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdk/PaymentSdkInterface/TransactionManager.sendEventResponse, ReconciliationsListEvent,
// UserInputEventResponse.
package com.solralio.payment_sdk;

/** Response the POS sends back to an SDK event. */
public abstract class CommerceResponse {
}

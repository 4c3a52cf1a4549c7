// Stand-in for com.solralio.payment_sdk.HostResponse of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.sendHostResponse.
package com.solralio.payment_sdk;

/** Host answer to an authorization request. */
public abstract class HostResponse {
}

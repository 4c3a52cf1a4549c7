// Stand-in for com.solralio.payment_sdk.Decimal of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

import java.math.BigDecimal;

/** Exact decimal amount handed to the SDK (e.g. AmountTotals.setTotal). */
public final class Decimal {

    private final BigDecimal value;

    /** The amount as given, in currency units (12.5 stays 12.5, not cents). */
    public Decimal(double value) {
        this.value = BigDecimal.valueOf(value);
    }
}

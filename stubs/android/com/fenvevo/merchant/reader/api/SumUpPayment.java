// Stand-in for the SumUp card-reader SDK class SumUpPayment (not served by any registry; the card
// reader is a device), written from the app's calls: SumUpPaymentsActivity.startPaymentFlow builds
// one with builder().total(..).currency(Currency.EUR).foreignTransactionId(..)
// .skipSuccessScreen().build() and passes it to SumUpAPI.checkout.
package com.fenvevo.merchant.reader.api;

import java.math.BigDecimal;

/** A checkout request: amount, currency and the caller's own transaction ID. */
public final class SumUpPayment {

    public enum Currency {
        EUR
    }

    private final BigDecimal total;
    private final Currency currency;
    private final String foreignTransactionId;
    private final boolean skipSuccessScreen;

    private SumUpPayment(Builder builder) {
        this.total = builder.total;
        this.currency = builder.currency;
        this.foreignTransactionId = builder.foreignTransactionId;
        this.skipSuccessScreen = builder.skipSuccessScreen;
    }

    public static Builder builder() {
        return new Builder();
    }

    public BigDecimal getTotal() {
        return total;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getForeignTransactionId() {
        return foreignTransactionId;
    }

    public boolean isSkipSuccessScreen() {
        return skipSuccessScreen;
    }

    public static final class Builder {

        private BigDecimal total;
        private Currency currency;
        private String foreignTransactionId;
        private boolean skipSuccessScreen;

        private Builder() {
        }

        public Builder total(BigDecimal total) {
            this.total = total;
            return this;
        }

        public Builder currency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Builder foreignTransactionId(String foreignTransactionId) {
            this.foreignTransactionId = foreignTransactionId;
            return this;
        }

        /**
         * Only recorded here: checkout shows no screen, so there is no success screen to skip,
         * unlike the SDK.
         */
        public Builder skipSuccessScreen() {
            this.skipSuccessScreen = true;
            return this;
        }

        public SumUpPayment build() {
            return new SumUpPayment(this);
        }
    }
}

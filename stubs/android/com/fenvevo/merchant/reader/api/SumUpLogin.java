// Stand-in for the SumUp card-reader SDK class SumUpLogin (not served by any registry; the card
// reader is a device), written from the app's calls: SumUpPaymentsActivity.performSumUpLogin and
// IntegrationSettingsFragment build one with builder(affiliateKey).build() and hand it to
// SumUpAPI.openLoginActivity.
package com.fenvevo.merchant.reader.api;

/** The sign-in request: the affiliate key the app signs in with. */
public final class SumUpLogin {

    private final String affiliateKey;

    private SumUpLogin(Builder builder) {
        this.affiliateKey = builder.affiliateKey;
    }

    public static Builder builder(String affiliateKey) {
        return new Builder(affiliateKey);
    }

    public String getAffiliateKey() {
        return affiliateKey;
    }

    public static final class Builder {

        private final String affiliateKey;

        private Builder(String affiliateKey) {
            this.affiliateKey = affiliateKey;
        }

        public SumUpLogin build() {
            return new SumUpLogin(this);
        }
    }
}

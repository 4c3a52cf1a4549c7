// Stand-in for com.fenlalio.smartsdk.MyPOSPayment, part of the myPOS Smart SDK (com.fenlalio; not
// served by any registry; the terminal is the device the app runs on), written from
// myPOS.payBymyPOS: builder().productAmount().currency().foreignTransactionId()
// .printMerchantReceipt().printCustomerReceipt().build(), then MyPOSAPI.openPaymentActivity.
package com.fenlalio.smartsdk;

/** A purchase request for the payment app. Receipt flags: 1 = print the receipt, 2 = don't. */
public class MyPOSPayment {

    final double productAmount;
    final Currency currency;
    final String foreignTransactionId;
    final int printMerchantReceipt;
    final int printCustomerReceipt;

    private MyPOSPayment(Builder builder) {
        this.productAmount = builder.productAmount;
        this.currency = builder.currency;
        this.foreignTransactionId = builder.foreignTransactionId;
        this.printMerchantReceipt = builder.printMerchantReceipt;
        this.printCustomerReceipt = builder.printCustomerReceipt;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private double productAmount;
        private Currency currency;
        private String foreignTransactionId;
        private int printMerchantReceipt;
        private int printCustomerReceipt;

        public Builder productAmount(double productAmount) {
            this.productAmount = productAmount;
            return this;
        }

        public Builder currency(Currency currency) {
            this.currency = currency;
            return this;
        }

        /** The caller's id of the payment, handed back with the result. */
        public Builder foreignTransactionId(String foreignTransactionId) {
            this.foreignTransactionId = foreignTransactionId;
            return this;
        }

        public Builder printMerchantReceipt(int printMerchantReceipt) {
            this.printMerchantReceipt = printMerchantReceipt;
            return this;
        }

        public Builder printCustomerReceipt(int printCustomerReceipt) {
            this.printCustomerReceipt = printCustomerReceipt;
            return this;
        }

        public MyPOSPayment build() {
            return new MyPOSPayment(this);
        }
    }
}

/*
 * Filled only through its setters before serialization; ext_invoiceid is the one field with a
 * getter, so it is the only value code can read back from a built request.
 */
package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

/**
 * MEO Wallet checkout payment, serialized with Gson under the "payment" key, so the field names are
 * the ones the service expects.
 */
public class PaymentRequest {

    /**
     * An unset amount stays 0.0, since primitive fields default to zero.
     */
    private double amount;
    private String currency;
    /**
     * Holds the very list given to setItems, so items added to that list afterwards are part of
     * the request.
     */
    private ArrayList<CheckoutItem> items;
    private String ext_invoiceid;
    private String url_confirm;
    private String url_cancel;
    /**
     * Stays false unless setShipping(true) is called.
     */
    private boolean shipping;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setItems(ArrayList<CheckoutItem> items) {
        this.items = items;
    }

    public String getExt_invoiceid() {
        return ext_invoiceid;
    }

    public void setExt_invoiceid(String ext_invoiceid) {
        this.ext_invoiceid = ext_invoiceid;
    }

    public void setUrl_confirm(String url_confirm) {
        this.url_confirm = url_confirm;
    }

    public void setUrl_cancel(String url_cancel) {
        this.url_cancel = url_cancel;
    }

    public void setShipping(boolean shipping) {
        this.shipping = shipping;
    }

    /**
     * One line of the checkout: product reference, name, description and quantity.
     */
    public static class CheckoutItem {

        /**
         * ref and qt are ints, so a whole-number quantity is all one item can carry, and unset
         * values stay 0.
         */
        private int ref;
        private String name;
        private String descr;
        private int qt;

        public void setRef(int ref) {
            this.ref = ref;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setQt(int qt) {
            this.qt = qt;
        }
    }
}

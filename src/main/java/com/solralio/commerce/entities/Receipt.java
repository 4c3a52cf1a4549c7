package com.solralio.commerce.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.print.PrintJob;

import com.solralio.payment_sdk.DeliveryMethod;
import com.solralio.payment_sdk.ReceiptSection;
import com.solralio.payment_sdk.ReceiptType;

/**
 * Wraps the {@link com.solralio.payment_sdk.Receipt} entity.
 *
 */
public class Receipt {

    /**
     * Kept package-private and unused by the shown code; the public TYPE_ constants are derived
     * from ReceiptType ordinals instead.
     */
    static final int TYPE_MAXIMUM = 1;
    /**
     * Receipt types are exposed as enum ordinals, so these values follow the SDK enum order and
     * shift if that enum is reordered.
     */
    public static final int TYPE_CUSTOMER = ReceiptType.CUSTOMER.ordinal();
    public static final int TYPE_MERCHANT = ReceiptType.MERCHANT.ordinal();

    /**
     * The delivery method ints are ordinals of DeliveryMethod and mean something only against that
     * enum's declaration order.
     */
    public static final int DELIVERY_METHOD_PRINT = DeliveryMethod.PRINT.ordinal();
    public static final int DELIVERY_METHOD_EMAIL = DeliveryMethod.EMAIL.ordinal();
    public static final int DELIVERY_METHOD_SMS = DeliveryMethod.SMS.ordinal();
    public static final int DELIVERY_METHOD_NONE = DeliveryMethod.NONE.ordinal();

    /**
     * Section ids are ReceiptSection ordinals. The section methods below accept 0 through
     * SECTION_AFTER_CUSTOM_FOOTER, so AFTER_CUSTOM_FOOTER has to stay the last constant for all of
     * them to be reachable.
     */
    public static final int SECTION_HTML_HEAD = ReceiptSection.HTML_HEAD.ordinal();
    public static final int SECTION_BEFORE_GREETING = ReceiptSection.BEFORE_GREETING.ordinal();
    public static final int SECTION_AFTER_GREETING = ReceiptSection.AFTER_GREETING.ordinal();
    public static final int SECTION_BEFORE_TRANSACTION = ReceiptSection.BEFORE_TRANSACTION.ordinal();
    public static final int SECTION_AFTER_TRANSACTION = ReceiptSection.AFTER_TRANSACTION.ordinal();
    public static final int SECTION_BEFORE_CUSTOM_FOOTER = ReceiptSection.BEFORE_CUSTOM_FOOTER.ordinal();
    public static final int SECTION_AFTER_CUSTOM_FOOTER = ReceiptSection.AFTER_CUSTOM_FOOTER.ordinal();

    /**
     * Every accessor delegates to this one SDK object; the wrapper keeps no state of its own.
     */
    private com.solralio.payment_sdk.Receipt mPsdkComponent; // composition

    /**
     * <p>Create component from given sdk instance.</p>
     *
     * @param psdkComponent SDK receipt instance
     */
    public Receipt(com.solralio.payment_sdk.Receipt psdkComponent) {
        // The instance is stored as given with no null check, so a null argument fails later on
        // the first delegated call.
        setPsdkComp(psdkComponent);
    }

    /**
     * <p>Copy ctor.</p>
     *
     * @param src Source instance to copy from
     */
    public Receipt(Receipt src) {
        // This copies the reference, not the receipt: both wrappers share one SDK object, and
        // changes through either one, such as insertTextAtSection, show in the other.
        setPsdkComp(src.getPsdkComp());
    }

    /**
     * <p>Empty constructor.</p>
     */
    public Receipt() { setPsdkComp(com.solralio.payment_sdk.Receipt.create()); }


    private void setPsdkComp(com.solralio.payment_sdk.Receipt mPsdkComponent) {
        this.mPsdkComponent = mPsdkComponent;
    }

    private com.solralio.payment_sdk.Receipt getPsdkComp() {
        return mPsdkComponent;
    }

    /**
     * <p>Get wrapped instance</p>
     *
     * @return The Receipt object
     */
    public com.solralio.payment_sdk.Receipt getPsdkComp_Receipt() {
        // This returns the live wrapped object, so changes made through it show through this
        // wrapper as well.
        return mPsdkComponent;
    }

    /**
     * <p>Get the receipt type</p>
     *
     * @return The rpt type
     */
    public int getReceiptType() {
        // This maps the SDK enum back to an int that can be compared with TYPE_CUSTOMER and
        // TYPE_MERCHANT.
        return getPsdkComp().getReceiptType().ordinal();
    }

    /**
     * <p>Determines if merchant logo should be included in the receipt</p>
     *
     * @return TRUE of include logo
     */
    public boolean isLogoIncluded() {
        return getPsdkComp().isLogoIncluded();
    }

    /**
     *<p>Determines if it has custom header or not.</p>
     *
     * @return TRUE if it has custom header
     */
    public boolean hasCustomHeader() { return getPsdkComp().hasCustomHeader(); }

    /**
     * <p>Determines if the cashier name should be included in the receipt</p>
     *
     * @return TRUE if cashier name is included
     */
    public boolean isCashierNameIncluded() { return getPsdkComp().isCashierNameIncluded(); }

    /**
     * <p>Determines if it has custom footer or not. </p>
     *
     * @return TRUE if it has custom footer
     */
    public boolean hasCustomFooter() { return getPsdkComp().hasCustomFooter(); }

    /**
     * <p>Determines if the online URL is included in the receipt or not</p>
     *
     * @return TRUE if online url is included
     */
    public boolean isOnlineUrlIncluded() { return getPsdkComp().isOnlineUrlIncluded(); }

    /**
     * <p>Determines if the QR code is included in the receipt or not</p>
     *
     * @return TRUE if QR code is included
     */
    public boolean isQrCodeIncluded() { return getPsdkComp().isQrCodeIncluded(); }

    /**
     * <p>Get the original html of the receipt</p>
     *
     * @return The original HTML
     */
    public String getOriginalHtml() { return getPsdkComp().getOriginalHtml(); }

    /**
     * <p>Insert a new text at a specific index within a section</p>
     *
     * @param newText The text to be used
     * @param section Section id where the item should be inserted
     * @return TRUE if operation was Successful
     */
    public boolean insertTextAtSection(String newText, int section) { return (section > SECTION_AFTER_CUSTOM_FOOTER) || (section < 0)? false :
            getPsdkComp().insertTextAtSection(newText, ReceiptSection.values()[section]); }

    /**
     * <p>Get the content of the entire receipt as html</p>
     *
     * @return The html string
     */
    public String getAsHtml() { return getPsdkComp().getAsHtml(); }

    /**
     * <p>Get the custom footer of the receipt</p>
     *
     * @return The custom footer
     */
    public String getCustomFooter() { return getPsdkComp().getCustomFooter(); }

    /**
     * <p>Get the business info included in the receipt</p>
     *
     * @return The business info
     */
    public String getBusinessInfo() { return getPsdkComp().getBusinessInfo(); }

    /**
     * <p>Get the text stored in the given section of the receipt</p>
     *
     * @param section Section id where the item is stored
     * @return The stored text
     */
    public String getTextAtSection(int section) { return (section > SECTION_AFTER_CUSTOM_FOOTER) || (section < 0) ?
            null :
            getPsdkComp().getTextAtSection(ReceiptSection.values()[section]); }

    /**
     * <p>Get the custom greeting on the receipt</p>
     *
     * @return The custom greeting
     */
    public String getCustomGreeting() { return getPsdkComp().getCustomGreeting(); }

    /**
     * <p>Get the name of the cashier who created the receipt</p>
     *
     * @return Name of the cashier
     */
    public String getCashierName() { return getPsdkComp().getCashierName(); }

    /**
     * <p>Get the transaction info associated with the receipt</p>
     *
     * @return Transaction info
     */
    public String getTransactionInformation() { return getPsdkComp().getTransactionInformation(); }

    /**
     * <p>Get the accumulated info of the payments associated with the receipt</p>
     *
     * @return Payment info
     */
    public String getPaymentInformation() { return getPsdkComp().getPaymentInformation(); }

    /**
     * <p>Get the online url added to the receipt</p>
     *
     * @return The online url
     */
    public String getOnlineUrl() { return getPsdkComp().getOnlineUrl(); }

    /**
     * <p>Get the footer of the receipt</p>
     *
     * @return The footer
     */
    public String getFooter() { return getPsdkComp().getFooter(); }

    /**
     * <p>Not supported; always returns null.</p>
     *
     * @return null
     */
    public Bitmap getAsImage() { return null; }

    /**
     * <p>Not supported; always returns null.</p>
     *
     * @return null
     */
    public Bitmap getOriginalImage() { return null; }

    /**
     * <p>Not supported; always returns null.</p>
     *
     * @param context The context
     * @return null
     */
    @Deprecated
    public PrintJob print(Context context) { return null; }

}

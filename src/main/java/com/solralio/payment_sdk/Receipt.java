package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receipt abstracts the functionality for receipt descriptor
 */
public abstract class Receipt {
    /**
     * Getter for Text at given section
     * @param section provide the receipt section
     * @return full text at provided section
     */
    public abstract String getTextAtSection(ReceiptSection section);

    /**
     * Getter to check if receipt contains logo
     * @return indicator if receipt contains logo
     */
    public abstract boolean isLogoIncluded();

    /**
     * Getter to check if Receipt contains specific custom header section
     * @return yes if there is a custom header section
     */
    public abstract boolean hasCustomHeader();
    /**
     * Getter to check if Receipt contains Cashier name
     * @return yes if there is Cashier name on a receipt
     */
    public abstract boolean isCashierNameIncluded();

    /**
     * Getter to check if  receipt contains custom specific footer
     * @return yes if there is a custom footer section
     */
    public abstract boolean hasCustomFooter();

    /**
     * Getter to check if url for online receipt is included
     * @return indicator for online available receipt
     */
    public abstract boolean isOnlineUrlIncluded();

    /**
     * Getter to check if QR code is included
     * @return QR code feature on a receipt
     */
    public abstract boolean isQrCodeIncluded();

    /**
     * Getter to receipt type
     * @return receipt type
     */
    public abstract ReceiptType getReceiptType();

    /**
     * Getter to return Business information section given receipt
     * @return Business information in string format
     */
    public abstract String getBusinessInfo();

    /**
     * Getter to return full text at custom header section
     * @return Custom header information if available in string format
     */
    public abstract String getCustomGreeting();

    /**
     * Getter to return full text at custom footer
     * @return Custom footer in string format
     */
    public abstract String getCustomFooter();

    /**
     * Getter to return Cashier name
     * @return cashier name in string format
     */
    public abstract String getCashierName();

    /**
     * Getter to return Transaction information in string format
     * @return Transaction information from the receipt string format
     */
    public abstract String getTransactionInformation();

    /**
     * Getter to return Payment information
     * @return Payment information from the receipt string format
     */
    public abstract String getPaymentInformation();

    /**
     * Getter to get Online receipt URL
     * @return Online URL in string format
     */
    public abstract String getOnlineUrl();

    /**
     * Getter to return QR code image
     * @return  QR code in the encoded image format
     */
    public abstract String getQrCodeImage();

    /**
     * Getter to get full text at Footer section
     * @return Footer in string format
     */
    public abstract String getFooter();

    /**
     * Getter to return original HTML receipt
     * @return Original HTML code
     */
    public abstract String getOriginalHtml();

    /**
     * Getter to get original image of the receipt
     * @return original image
     */
    public abstract Image getOriginalImage();

    /**
     * Getter to get the receipt string in HTML format
     * @return HTML code as string
     */
    public abstract String getAsHtml();

    /**
     * Getter to get plain text receipt
     * @return receipt in plain text string
     */
    public abstract String getAsPlainText();

    /**
     * Getter to get Receipt in structured format
     * @return structured receipt
     */
    public abstract ReceiptData getData();

    /**
     * Getter to get Receipt in structured format with typed data
     * @return Receipt data with types
     */
    public abstract ReceiptDataTyped getDataTyped();

    /**
     * Method to insert text at custom available section
     * @param text Text to be inserted at the section
     * @param section Target section where text should be inserted
     * @return true if text is stored, in other case false
     */
    public abstract boolean insertTextAtSection(String text, ReceiptSection section);


    /**
     * @return a handle to manipulate the content/string representation of the
     * receipt
     */
    public static Receipt create() {
        // Each call builds a new native object; the returned proxy owns it and releases it when
        // destroyed or finalized.
        return CppProxy.create();
    }

    /**
     * Java handle to a native receipt. Every public method forwards to a native call that passes
     * nativeRef, so the pointer must stay valid for as long as the object can be used.
     */
    private static final class CppProxy extends Receipt
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle would make every later native call use a null pointer, so construction
         * fails at once instead.
         */
        private CppProxy(long nativeRef)
        {
            // RuntimeException is unchecked, so callers of create see it without declaring it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Implemented natively, which calls the private constructor with the new pointer.
         */
        public static native Receipt create();

        private native void nativeDestroy(long _nativeRef);

        /**
         * getAndSet makes the release happen at most once even if both an explicit call and the
         * finalizer run, or two threads race, so the native object is never freed twice.
         */
        public void _djinni_private_destroy()
        {
            // After this returns, nativeRef still holds the old value, and calling any getter
            // would pass a freed pointer to native code; do not use the object once it is
            // destroyed.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native memory when the proxy is collected without an explicit destroy; the
            // destroyed flag makes this a no-op if it was already freed.
            _djinni_private_destroy();
            // Kept last so the superclass finalizer still runs after the native release.
            super.finalize();
        }

        @Override
        public String getTextAtSection(ReceiptSection section)
        {
            // The section argument is passed to native code unchecked, so a null section reaches
            // native code as is.
            return native_getTextAtSection(this.nativeRef, section);
        }
        private native String native_getTextAtSection(long _nativeRef, ReceiptSection section);

        @Override
        public boolean isLogoIncluded()
        {
            return native_isLogoIncluded(this.nativeRef);
        }
        private native boolean native_isLogoIncluded(long _nativeRef);

        @Override
        public boolean hasCustomHeader()
        {
            return native_hasCustomHeader(this.nativeRef);
        }
        private native boolean native_hasCustomHeader(long _nativeRef);

        @Override
        public boolean isCashierNameIncluded()
        {
            return native_isCashierNameIncluded(this.nativeRef);
        }
        private native boolean native_isCashierNameIncluded(long _nativeRef);

        @Override
        public boolean hasCustomFooter()
        {
            return native_hasCustomFooter(this.nativeRef);
        }
        private native boolean native_hasCustomFooter(long _nativeRef);

        @Override
        public boolean isOnlineUrlIncluded()
        {
            return native_isOnlineUrlIncluded(this.nativeRef);
        }
        private native boolean native_isOnlineUrlIncluded(long _nativeRef);

        @Override
        public boolean isQrCodeIncluded()
        {
            return native_isQrCodeIncluded(this.nativeRef);
        }
        private native boolean native_isQrCodeIncluded(long _nativeRef);

        @Override
        public ReceiptType getReceiptType()
        {
            return native_getReceiptType(this.nativeRef);
        }
        private native ReceiptType native_getReceiptType(long _nativeRef);

        @Override
        public String getBusinessInfo()
        {
            return native_getBusinessInfo(this.nativeRef);
        }
        private native String native_getBusinessInfo(long _nativeRef);

        @Override
        public String getCustomGreeting()
        {
            return native_getCustomGreeting(this.nativeRef);
        }
        private native String native_getCustomGreeting(long _nativeRef);

        @Override
        public String getCustomFooter()
        {
            return native_getCustomFooter(this.nativeRef);
        }
        private native String native_getCustomFooter(long _nativeRef);

        @Override
        public String getCashierName()
        {
            return native_getCashierName(this.nativeRef);
        }
        private native String native_getCashierName(long _nativeRef);

        @Override
        public String getTransactionInformation()
        {
            return native_getTransactionInformation(this.nativeRef);
        }
        private native String native_getTransactionInformation(long _nativeRef);

        @Override
        public String getPaymentInformation()
        {
            return native_getPaymentInformation(this.nativeRef);
        }
        private native String native_getPaymentInformation(long _nativeRef);

        @Override
        public String getOnlineUrl()
        {
            return native_getOnlineUrl(this.nativeRef);
        }
        private native String native_getOnlineUrl(long _nativeRef);

        @Override
        public String getQrCodeImage()
        {
            return native_getQrCodeImage(this.nativeRef);
        }
        private native String native_getQrCodeImage(long _nativeRef);

        @Override
        public String getFooter()
        {
            return native_getFooter(this.nativeRef);
        }
        private native String native_getFooter(long _nativeRef);

        @Override
        public String getOriginalHtml()
        {
            return native_getOriginalHtml(this.nativeRef);
        }
        private native String native_getOriginalHtml(long _nativeRef);

        @Override
        public Image getOriginalImage()
        {
            // Returns a Java Image built by the native side; its lifetime is separate from this
            // receipt.
            return native_getOriginalImage(this.nativeRef);
        }
        private native Image native_getOriginalImage(long _nativeRef);

        @Override
        public String getAsHtml()
        {
            return native_getAsHtml(this.nativeRef);
        }
        private native String native_getAsHtml(long _nativeRef);

        @Override
        public String getAsPlainText()
        {
            return native_getAsPlainText(this.nativeRef);
        }
        private native String native_getAsPlainText(long _nativeRef);

        @Override
        public ReceiptData getData()
        {
            return native_getData(this.nativeRef);
        }
        private native ReceiptData native_getData(long _nativeRef);

        @Override
        public ReceiptDataTyped getDataTyped()
        {
            return native_getDataTyped(this.nativeRef);
        }
        private native ReceiptDataTyped native_getDataTyped(long _nativeRef);

        @Override
        public boolean insertTextAtSection(String text, ReceiptSection section)
        {
            // The return value reports whether native code stored the text. Callers must check it,
            // since a false result is not raised as an exception.
            return native_insertTextAtSection(this.nativeRef, text, section);
        }
        private native boolean native_insertTextAtSection(long _nativeRef, String text, ReceiptSection section);
    }
}

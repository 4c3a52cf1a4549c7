package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameters describing the content of a request shown on the terminal's UI.
 */
public abstract class RequestParameters {

    /**
     * Convenience static method for POS implementations.
     */
    public static RequestParameters createRequest(InputType inputType) {
        // Every factory delegates to the static natives on CppProxy, so the returned object is
        // always a proxy backed by native state.
        return CppProxy.createRequest(inputType);
    }

    /**
     * Convenience static method for POS implementations.
     */
    public static RequestParameters create() {
        return CppProxy.create();
    }

    /**
     * Convenience static method for POS implementations.
     */
    public static RequestParameters createPrompt(String title, String message, String defaultValue, CharacterMaskType maskType, Integer minimumLength, Integer maximumLength, InputType inputType) {
        // minimumLength and maximumLength are boxed Integers and may be null; this side does not
        // check their order.
        return CppProxy.createPrompt(title, message, defaultValue, maskType, minimumLength, maximumLength, inputType);
    }

    /**
     * Convenience static method for POS implementations.
     */
    public static RequestParameters createQuestion(String title, String message, String defaultValue, String expectedResponseMask) {
        return CppProxy.createQuestion(title, message, defaultValue, expectedResponseMask);
    }

    /**
     * Convenience static method for POS implementations.
     */
    public static RequestParameters createQrcodeRequest(String title, String content, String defaultContent) {
        return CppProxy.createQrcodeRequest(title, content, defaultContent);
    }

    /**
     * Returns input type of the parameters.
     */
    public abstract InputType getInputType();

    /**
     * Sets informations about the input type.
     */
    public abstract void setInputType(InputType inputType);

    /**
     * Returns sub command that is associated with the input type.
     */
    public abstract InputSubcommand getInputSubcommand();

    /**
     * Sets the sub command for the input type.
     */
    public abstract void setInputSubcommand(InputSubcommand inputSubcommand);

    /**
     * Returns a signature submitted by the cardholder.
     */
    public abstract Image getSignature();

    /**
     * Sets the signature.
     */
    public abstract void setSignature(Image signature);

    /**
     * Returns character mask associated with the string.
     */
    public abstract String getStringMask();

    /**
     * Set mask which will be used to verify user input against.
     */
    public abstract void setStringMask(String stringMask);

    /**
     * Determines if entered field should be filled from right to left.
     */
    public abstract boolean isFromRightToLeft();

    /**
     * Determines if entered field should be filled from right to left.
     */
    public abstract void setFromRightToLeft(boolean isFromRightToLeft);

    /**
     * Returns default value of displayed string which user input the value is modified from.
     */
    public abstract String getDefaultValue();

    /**
     * Sets default value of displayed string which user input the value is modified from.
     */
    public abstract void setDefaultValue(String defaultValue);

    /**
     * Returns list of menu entries.
     */
    public abstract ArrayList<MenuEntry> getMenuEntries();

    /**
     * Adds one menu entry into the menu entry list.
     */
    public abstract void addMenuEntry(MenuEntry menuEntry);

    /**
     * Sets list of menu entries.
     */
    public abstract void setMenuEntries(ArrayList<MenuEntry> menuEntries);

    /**
     * Returns content type of the parameters.
     */
    public abstract ContentType getContentType();

    /**
     * Sets information about content type.
     */
    public abstract void setContentType(ContentType contentType);

    /**
     * Sets content of the object returned by getContentType().
     */
    public abstract void setContent(String content);

    /**
     * Returns title text that is represented on the UI.
     */
    public abstract String getTitle();

    /**
     * Returns content text that is represented on the UI.
     */
    public abstract String getContent();

    /**
     * Sets title text that is represented on the UI.
     */
    public abstract void setTitle(String title);

    /**
     * Determines if response for the form is required or not.
     */
    public abstract boolean isResponseRequired();

    /**
     * Determines if response for the form is required or not.
     */
    public abstract void setResponseRequired(boolean isResponseRequired);

    /**
     * Returns the maximum time for a response before the request is aborted.
     */
    public abstract Integer getMaximumInputTime();

    /**
     * Sets the maximum time for a response before the request is aborted.
     */
    public abstract void setMaximumInputTime(Integer maximumInputTime);

    /**
     * Determines if response should be sent immediately after receiving the event.
     */
    public abstract boolean shouldRespondImmediately();

    /**
     * Determines if response should be sent immediately after receiving the event.
     */
    public abstract void setShouldRespondImmediately(boolean shouldRespondImmediately);

    /**
     * Returns the minimum length of entered string.
     */
    public abstract Integer getMinimumLength();

    /**
     * Sets the minimum length of entered string.
     */
    public abstract void setMinimumLength(Integer minimumLength);

    /**
     * Returns the maximum length of entered string.
     */
    public abstract Integer getMaximumLength();

    /**
     * Sets the maximum length of entered string.
     */
    public abstract void setMaximumLength(Integer maximumLength);

    /**
     * Returns the maximum decimal length of entered string.
     */
    public abstract Integer getMaximumDecimalLength();

    /**
     * Sets the maximum decimal length of entered string.
     */
    public abstract void setMaximumDecimalLength(Integer maximumDecimalLength);

    /**
     * Determines if request for the form should be modal, until action is finished.
     */
    public abstract boolean shouldWaitForUserValidation();

    /**
     * Determines if request for the form should be modal, until action is finished.
     */
    public abstract void setShouldWaitForUserValidation(boolean shouldWaitForUserValidation);

    /**
     * Returns boolean if characters of input string should be masked or not.
     */
    public abstract boolean shouldMaskCharacters();

    /**
     * Sets boolean if characters of input string should be masked or not.
     */
    public abstract void setShouldMaskCharacters(boolean shouldMaskCharacters);

    /**
     * Returns an image taken from terminal which will be shown on POS screen.
     */
    public abstract Image getImage();

    /**
     * Sets an image that will be shown on terminal screen.
     */
    public abstract void setImage(Image image);

    /**
     * Returns AVS CSC validation result.
     */
    public abstract AvsCscResult getAvsCscResult();

    /**
     * Proxy for native request parameters; each setter writes into native state and each getter
     * reads it back, so nothing is cached on the Java side.
     */
    private static final class CppProxy extends RequestParameters
    {
        /**
         * Non-zero handle to the native parameters object, released exactly once through
         * _djinni_private_destroy.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected, so the static create methods can never yield a proxy that
            // points at nothing.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first destroy call reaches nativeDestroy; a later call, including one from
            // finalize, does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object when the owner never destroyed it explicitly.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public InputType getInputType()
        {
            return native_getInputType(this.nativeRef);
        }
        private native InputType native_getInputType(long _nativeRef);

        @Override
        public void setInputType(InputType inputType)
        {
            native_setInputType(this.nativeRef, inputType);
        }
        private native void native_setInputType(long _nativeRef, InputType inputType);

        @Override
        public InputSubcommand getInputSubcommand()
        {
            return native_getInputSubcommand(this.nativeRef);
        }
        private native InputSubcommand native_getInputSubcommand(long _nativeRef);

        @Override
        public void setInputSubcommand(InputSubcommand inputSubcommand)
        {
            native_setInputSubcommand(this.nativeRef, inputSubcommand);
        }
        private native void native_setInputSubcommand(long _nativeRef, InputSubcommand inputSubcommand);

        @Override
        public Image getSignature()
        {
            return native_getSignature(this.nativeRef);
        }
        private native Image native_getSignature(long _nativeRef);

        @Override
        public void setSignature(Image signature)
        {
            native_setSignature(this.nativeRef, signature);
        }
        private native void native_setSignature(long _nativeRef, Image signature);

        @Override
        public String getDefaultValue()
        {
            return native_getDefaultValue(this.nativeRef);
        }
        private native String native_getDefaultValue(long _nativeRef);

        @Override
        public void setDefaultValue(String defaultValue)
        {
            native_setDefaultValue(this.nativeRef, defaultValue);
        }
        private native void native_setDefaultValue(long _nativeRef, String defaultValue);

        @Override
        public ArrayList<MenuEntry> getMenuEntries()
        {
            // Returns a list built by native code; adding to it does not change the stored
            // entries, so use addMenuEntry or setMenuEntries instead.
            return native_getMenuEntries(this.nativeRef);
        }
        private native ArrayList<MenuEntry> native_getMenuEntries(long _nativeRef);

        @Override
        public void addMenuEntry(MenuEntry menuEntry)
        {
            // Adds to the native list rather than to any list returned earlier by getMenuEntries.
            native_addMenuEntry(this.nativeRef, menuEntry);
        }
        private native void native_addMenuEntry(long _nativeRef, MenuEntry menuEntry);

        @Override
        public void setMenuEntries(ArrayList<MenuEntry> menuEntries)
        {
            // Replaces the whole native menu list with the given one.
            native_setMenuEntries(this.nativeRef, menuEntries);
        }
        private native void native_setMenuEntries(long _nativeRef, ArrayList<MenuEntry> menuEntries);

        @Override
        public ContentType getContentType()
        {
            return native_getContentType(this.nativeRef);
        }
        private native ContentType native_getContentType(long _nativeRef);

        @Override
        public void setContentType(ContentType contentType)
        {
            native_setContentType(this.nativeRef, contentType);
        }
        private native void native_setContentType(long _nativeRef, ContentType contentType);

        @Override
        public void setContent(String content)
        {
            // Stores the content text; how it is read depends on the value set through
            // setContentType.
            native_setContent(this.nativeRef, content);
        }
        private native void native_setContent(long _nativeRef, String content);

        @Override
        public void setTitle(String title)
        {
            native_setTitle(this.nativeRef, title);
        }
        private native void native_setTitle(long _nativeRef, String title);

        @Override
        public String getContent()
        {
            return native_getContent(this.nativeRef);
        }
        private native String native_getContent(long _nativeRef);

        @Override
        public String getTitle()
        {
            return native_getTitle(this.nativeRef);
        }
        private native String native_getTitle(long _nativeRef);

        @Override
        public boolean isResponseRequired()
        {
            return native_isResponseRequired(this.nativeRef);
        }
        private native boolean native_isResponseRequired(long _nativeRef);

        @Override
        public void setResponseRequired(boolean isResponseRequired)
        {
            native_setResponseRequired(this.nativeRef, isResponseRequired);
        }
        private native void native_setResponseRequired(long _nativeRef, boolean isResponseRequired);

        @Override
        public Integer getMaximumInputTime()
        {
            // Boxed Integer, so the value may be null when no limit is set.
            return native_getMaximumInputTime(this.nativeRef);
        }
        private native Integer native_getMaximumInputTime(long _nativeRef);

        @Override
        public void setMaximumInputTime(Integer maximumInputTime)
        {
            // Null is passed through to native code, which allows the limit to be left unset.
            native_setMaximumInputTime(this.nativeRef, maximumInputTime);
        }
        private native void native_setMaximumInputTime(long _nativeRef, Integer maximumInputTime);

        @Override
        public boolean shouldRespondImmediately()
        {
            return native_shouldRespondImmediately(this.nativeRef);
        }
        private native boolean native_shouldRespondImmediately(long _nativeRef);

        @Override
        public void setShouldRespondImmediately(boolean shouldRespondImmediately)
        {
            native_setShouldRespondImmediately(this.nativeRef, shouldRespondImmediately);
        }
        private native void native_setShouldRespondImmediately(long _nativeRef, boolean shouldRespondImmediately);

        @Override
        public Integer getMinimumLength()
        {
            // Boxed, so null can mean there is no minimum; callers must unbox with care.
            return native_getMinimumLength(this.nativeRef);
        }
        private native Integer native_getMinimumLength(long _nativeRef);

        @Override
        public void setMinimumLength(Integer minimumLength)
        {
            native_setMinimumLength(this.nativeRef, minimumLength);
        }
        private native void native_setMinimumLength(long _nativeRef, Integer minimumLength);

        @Override
        public Integer getMaximumLength()
        {
            // Boxed, so null can mean there is no maximum.
            return native_getMaximumLength(this.nativeRef);
        }
        private native Integer native_getMaximumLength(long _nativeRef);

        @Override
        public void setMaximumLength(Integer maximumLength)
        {
            native_setMaximumLength(this.nativeRef, maximumLength);
        }
        private native void native_setMaximumLength(long _nativeRef, Integer maximumLength);

        @Override
        public Integer getMaximumDecimalLength()
        {
            // Boxed, so null can mean the decimal length is not set.
            return native_getMaximumDecimalLength(this.nativeRef);
        }
        private native Integer native_getMaximumDecimalLength(long _nativeRef);

        @Override
        public void setMaximumDecimalLength(Integer maximumDecimalLength)
        {
            native_setMaximumDecimalLength(this.nativeRef, maximumDecimalLength);
        }
        private native void native_setMaximumDecimalLength(long _nativeRef, Integer maximumDecimalLength);

        @Override
        public boolean shouldWaitForUserValidation()
        {
            return native_shouldWaitForUserValidation(this.nativeRef);
        }
        private native boolean native_shouldWaitForUserValidation(long _nativeRef);

        @Override
        public void setShouldWaitForUserValidation(boolean shouldWaitForUserValidation)
        {
            native_setShouldWaitForUserValidation(this.nativeRef, shouldWaitForUserValidation);
        }
        private native void native_setShouldWaitForUserValidation(long _nativeRef, boolean shouldWaitForUserValidation);

        @Override
        public String getStringMask()
        {
            return native_getStringMask(this.nativeRef);
        }
        private native String native_getStringMask(long _nativeRef);

        @Override
        public void setStringMask(String stringMask)
        {
            native_setStringMask(this.nativeRef, stringMask);
        }
        private native void native_setStringMask(long _nativeRef, String stringMask);

        @Override
        public boolean isFromRightToLeft()
        {
            return native_isFromRightToLeft(this.nativeRef);
        }
        private native boolean native_isFromRightToLeft(long _nativeRef);

        @Override
        public void setFromRightToLeft(boolean isFromRightToLeft)
        {
            native_setFromRightToLeft(this.nativeRef, isFromRightToLeft);
        }
        private native void native_setFromRightToLeft(long _nativeRef, boolean isFromRightToLeft);

        @Override
        public boolean shouldMaskCharacters()
        {
            return native_shouldMaskCharacters(this.nativeRef);
        }
        private native boolean native_shouldMaskCharacters(long _nativeRef);

        @Override
        public void setShouldMaskCharacters(boolean shouldMaskCharacters)
        {
            native_setShouldMaskCharacters(this.nativeRef, shouldMaskCharacters);
        }
        private native void native_setShouldMaskCharacters(long _nativeRef, boolean shouldMaskCharacters);

        @Override
        public Image getImage()
        {
            return native_getImage(this.nativeRef);
        }
        private native Image native_getImage(long _nativeRef);

        @Override
        public void setImage(Image image)
        {
            native_setImage(this.nativeRef, image);
        }
        private native void native_setImage(long _nativeRef, Image image);

        @Override
        public AvsCscResult getAvsCscResult()
        {
            return native_getAvsCscResult(this.nativeRef);
        }
        private native AvsCscResult native_getAvsCscResult(long _nativeRef);

        /**
         * Native factories used by the public static create methods above; each returns a new
         * native-backed proxy.
         */
        public static native RequestParameters createRequest(InputType inputType);

        public static native RequestParameters create();

        public static native RequestParameters createPrompt(String title, String message, String defaultValue, CharacterMaskType maskType, Integer minimumLength, Integer maximumLength, InputType inputType);

        public static native RequestParameters createQuestion(String title, String message, String defaultValue, String expectedResponseMask);

        public static native RequestParameters createQrcodeRequest(String title, String content, String defaultContent);
    }
}

/*
 * Exposes image bytes and a format string through an abstract API whose only implementation here
 * forwards each call to a native object. create() obtains that object from native code, and every
 * getter or setter passes the stored native handle to a matching native method. The native object
 * is released through _djinni_private_destroy, either when it is called directly or when finalize
 * runs.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

// Image data and its format, backed by a native object
public abstract class Image {

    public abstract void setData(byte[] data);

    public abstract byte[] getData();

    public abstract byte[] getDataBinary();

    public abstract String getDataBase64();

    public abstract void setFormat(String format);

    public abstract String getFormat();

    public static Image create()
    {
        return CppProxy.create();
    }

    private static final class CppProxy extends Image
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef)
        {
            // A zero handle means no native object exists, so construction fails here rather than
            // passing zero to later native calls.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public static native Image create();

        /**
         * getAndSet(true) returns the previous flag, so only the first caller reaches
         * nativeDestroy; a later finalize or a second thread calling this skips the release.
         */
        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Runs the same guarded release as an explicit call, so a proxy destroyed earlier is
            // not freed twice when collected.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setData(byte[] data)
        {
            native_setData(this.nativeRef, data);
        }
        private native void native_setData(long _nativeRef, byte[] data);

        @Override
        public byte[] getData()
        {
            return native_getData(this.nativeRef);
        }
        private native byte[] native_getData(long _nativeRef);

        @Override
        public byte[] getDataBinary()
        {
            return native_getDataBinary(this.nativeRef);
        }
        private native byte[] native_getDataBinary(long _nativeRef);

        @Override
        public String getDataBase64()
        {
            return native_getDataBase64(this.nativeRef);
        }
        private native String native_getDataBase64(long _nativeRef);

        @Override
        public void setFormat(String format)
        {
            native_setFormat(this.nativeRef, format);
        }
        private native void native_setFormat(long _nativeRef, String format);

        @Override
        public String getFormat()
        {
            return native_getFormat(this.nativeRef);
        }
        private native String native_getFormat(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}

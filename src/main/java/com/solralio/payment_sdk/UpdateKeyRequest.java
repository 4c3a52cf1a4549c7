/*
 * Builds a key update request held by a native object. createWith passes the key ID, key type,
 * encryption type and key bytes to a static native factory, and the setters then attach the
 * initialization vector, property data and key check value. The nested CppProxy forwards each
 * setter with its nonzero native handle and releases that handle once, either explicitly or from
 * finalize().
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This interface represents the data of a key update request.
 */
public abstract class UpdateKeyRequest {
    /**
     * Instantiate a new UpdateKeyRequest.
     */
    static public UpdateKeyRequest createWith(String keyId, String keyType, EncryptionType encryptionType, byte[] keyData) {
        // Delegates to the native factory without checking any argument in Java, so null or empty
        // byte arrays reach native code unchanged.
        return CppProxy.createWith(keyId, keyType, encryptionType, keyData);
    }

    /**
     * Set the initialization-vector data needed to use this key.
     */
    abstract public void setInitializationVector(byte[] initializationVector);

    /**
     * Set the property-data needed to use this key.
     */
    abstract public void setPropData(byte[] propData);

    /**
     * Set the Key Check Value.
     */
    abstract public void setKeyCheckVal(byte[] keyCheckVal);

    private static final class CppProxy extends UpdateKeyRequest
    {

        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle, so every proxy built through this constructor holds a nonzero
            // nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Only the first release calls nativeDestroy; later or concurrent calls see true and
            // return.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        public void setInitializationVector(byte[] initializationVector)
        {
            native_setInitializationVector(this.nativeRef, initializationVector);
        }
        private native void native_setInitializationVector(long _nativeRef, byte[] initializationVector);

        public void setPropData(byte[] propData)
        {
            native_setPropData(this.nativeRef, propData);
        }
        private native void native_setPropData(long _nativeRef, byte[] propData);

        public void setKeyCheckVal(byte[] keyCheckVal)
        {
            native_setKeyCheckVal(this.nativeRef, keyCheckVal);
        }
        private native void native_setKeyCheckVal(long _nativeRef, byte[] keyCheckVal);

        private native void nativeDestroy(long nativeRef);
        /**
         * Static native factory behind UpdateKeyRequest.createWith(), declared on the proxy so its
         * native implementation is bound to this nested class.
         */
        public static native UpdateKeyRequest createWith(String keyId, String keyType, EncryptionType encryptionType, byte[] keyData);
    }
}

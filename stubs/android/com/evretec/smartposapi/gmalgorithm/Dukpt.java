// Stand-in for com.evretec.smartposapi.gmalgorithm.Dukpt, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// DUKPT encryption by the PIN pad's key store; EmvL2.getTag encrypts track-2 data (tag 57) with it
// once setDukptParam was called. The PIN pad is absent here: encryptData throws the SDK's
// communication error, and EmvL2 then leaves tag 57 out.
package com.evretec.smartposapi.gmalgorithm;

import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;

public class Dukpt {

    private static Dukpt instance;

    public static synchronized Dukpt getInstance() {
        if (instance == null) {
            instance = new Dukpt();
        }
        return instance;
    }

    /** Ciphertext (hex) of the data (hex) under the DUKPT key keyId. */
    public EncryptDataResult encryptData(byte keyId, byte encryptType, byte algorithmModel, String data,
            byte[] cbcInitVec) throws SDKException, PINPADException {
        throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
    }

    /** Result of encryptData. */
    public static class EncryptDataResult {
        private final String ciphertext;

        public EncryptDataResult(String ciphertext) {
            this.ciphertext = ciphertext;
        }

        public String getCiphertext() {
            return ciphertext;
        }
    }
}

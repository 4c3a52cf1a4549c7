// Stand-in for com.evretec.smartposapi.ped.Ped, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// PIN pad keys of the terminal; EMVL2.inputPin encrypts the online PIN with it. The PIN pad is
// absent here: encryption throws the SDK's PIN pad error, which EMVL2 catches.
package com.evretec.smartposapi.ped;

import com.evretec.exception.PINPADException;

public class Ped {

    private static Ped instance;

    public static synchronized Ped getInstance() {
        if (instance == null) {
            instance = new Ped();
        }
        return instance;
    }

    /** PIN block of the PAN under the PIN key keyIndex, as hex. */
    public String encryptPIN(byte keyType, byte keyIndex, byte pinLength, byte[] pan, String pinBlock)
            throws PINPADException {
        throw new PINPADException(PINPADException.PINPAD_CODE_ERR_OTHER);
    }
}

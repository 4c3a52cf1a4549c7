// Stand-in for com.evretec.command.pinpad.offline.OfflinePinCommand, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Offline PIN verification by the PIN pad (the pad takes the PIN and sends it to the card,
// enciphered under the card's RSA key when given); EmvL2's kernel callbacks call it and read the
// card's status word from the reply. The PIN pad is absent here: it throws the SDK's
// communication error, which EmvL2 reports to the kernel as -4.
package com.evretec.command.pinpad.offline;

import com.evretec.exception.SDKException;

public class OfflinePinCommand {

    private static OfflinePinCommand instance;

    public static synchronized OfflinePinCommand getInstance() {
        if (instance == null) {
            instance = new OfflinePinCommand();
        }
        return instance;
    }

    /** Card's status word (e.g. 90 00) for the PIN entered; type 1 = enciphered PIN. */
    public byte[] verifyOfflinePin(byte type, byte[] pubkeyExp, byte[] pubkeyModulus) throws SDKException {
        throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
    }
}

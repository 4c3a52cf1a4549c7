// Stand-in for com.evretec.smartposapi.emv.emvl2.EMVL2Callback, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Listener of an EMV transaction run by EMVL2 / EmvFlow: each step is reported as a key
// (CALLBACKRESULT_CODE_*) with its data in a Bundle.
package com.evretec.smartposapi.emv.emvl2;

import android.os.Bundle;

public interface EMVL2Callback {
    void callback(int key, Bundle result);
}

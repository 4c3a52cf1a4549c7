// Stand-in for the com.dorvovan external-device SDK callback OnFrameListener, not served by any
// registry; the device is absent. ExternalComm.sendFrameData and ElectronicSignComm.dealFrameData
// report the outcome of one framed exchange through it.
package com.dorvovan.external;

public interface OnFrameListener {

    /** result is 0 on success (data holds the reply frame's data) or a negative error, data null. */
    void onCommResult(int result, byte[] data);
}

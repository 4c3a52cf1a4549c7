// Stand-in for com.solralio.payment_sdk.ScannerListener of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase.initScanListener.
package com.solralio.payment_sdk;

import java.util.HashMap;

/** Receives barcodes read by the scanner (key and attribute map). */
public interface ScannerListener {
    void onBarcodeResult(String key, HashMap<String, Object> data);
}

package com.solralio.payment_sdk;

import java.util.ArrayList;

/**
 * Scanner settings holding the trigger mode, the beep setting and the formats to enable.
 */
public final class BarcodeConfig {
    /*package*/ final BarcodeTriggerModeEnum mTriggerMode;

    /*package*/ final BarcodeAutoBeepEnum mAutoBeep;

    /*package*/ final ArrayList<ScannerBarcodeFormatEnum> mScannerFormats;

    public BarcodeConfig(
            BarcodeTriggerModeEnum mTriggerMode,
            BarcodeAutoBeepEnum mAutoBeep,
            ArrayList<ScannerBarcodeFormatEnum> mScannerFormats) {
        this.mTriggerMode = mTriggerMode;
        this.mAutoBeep = mAutoBeep;
        // Keeps the caller's list itself, so later changes to that list show through this object.
        this.mScannerFormats = mScannerFormats;
    }

    /**
     *  Configures how the trigger on the scanner functions
     *  TRIGGER_EDGE - The scanner will scan the first barcode it detects after the trigger is pulled.
     *  TRIGGER_LEVEL The scanner will scan barcodes continuously as long as the trigger is pulled.
     * */
    public BarcodeTriggerModeEnum getTriggerMode() {
        return mTriggerMode;
    }

    /**
     *  Turns beeping on or off when a barcode is scanned
     * */
    public BarcodeAutoBeepEnum getAutoBeep() {
        return mAutoBeep;
    }

    /**
     *  List of ScannerBarcodeFormatEnum for the barcode formats to enable
     * */
    public ArrayList<ScannerBarcodeFormatEnum> getScannerFormats() {
        // Returns the stored list itself; changing it changes this config.
        return mScannerFormats;
    }

    @Override
    public String toString() {
        return "BarcodeConfig{" +
                "mTriggerMode=" + mTriggerMode +
                ",mAutoBeep=" + mAutoBeep +
                ",mScannerFormats=" + mScannerFormats +
                "}";
    }

}

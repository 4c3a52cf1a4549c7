// Stand-in for com.printer.sdk.Barcode, part of the SPRT/T9 Bluetooth printer SDK the tree carries
// (com.printer.sdk; not served by any registry), written from the calls of PosPrinter
// (TYPE_T9_BT_SPRT) and QrCodeCreator.getQrT9Method: new Barcode(102, version, 76, moduleSize,
// data), then getBarcodeData() for the printer command bytes.
package com.printer.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** A barcode for the printer; type 102 is a QR code. */
public class Barcode {

    /** Barcode type of a QR code. */
    public static final byte QRCODE = 102;

    private final byte barcodeType;
    private final int param1;
    private final int param2;
    private final int param3;
    private final String content;

    /**
     * @param barcodeType 102 for a QR code
     * @param param1 for a QR code, the symbol version (0: automatic)
     * @param param2 for a QR code, the error correction level as a letter code ('L', 'M', 'Q', 'H')
     * @param param3 for a QR code, the module size in dots
     * @param content the data to encode
     */
    public Barcode(byte barcodeType, int param1, int param2, int param3, String content) {
        this.barcodeType = barcodeType;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.content = content;
    }

    /** The ESC/POS commands (GS ( k) that store and print this QR code. */
    public byte[] getBarcodeData() {
        if (barcodeType != QRCODE) {
            throw new IllegalArgumentException("Unsupported barcode type: " + barcodeType);
        }
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // model 2
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00}, 0, 9);
        // module size
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) param3}, 0, 8);
        // error correction level: 48..51 for L, M, Q, H
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) errorLevel()}, 0, 8);
        // store the data
        int len = data.length + 3;
        out.write(new byte[] {0x1D, 0x28, 0x6B, (byte) (len & 0xFF), (byte) ((len >> 8) & 0xFF), 0x31, 0x50, 0x30}, 0, 8);
        out.write(data, 0, data.length);
        // print the symbol
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30}, 0, 8);
        return out.toByteArray();
    }

    private int errorLevel() {
        switch (param2) {
            case 'M':
                return 49;
            case 'Q':
                return 50;
            case 'H':
                return 51;
            default:
                return 48;
        }
    }

    @Override
    public String toString() {
        return "qr[version " + param1 + ",module " + param3 + "]: " + content;
    }
}

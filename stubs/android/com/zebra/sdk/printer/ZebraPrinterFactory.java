// Stand-in for com.zebra.sdk.printer.ZebraPrinterFactory, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.printer;

import android.graphics.Bitmap;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

import java.nio.charset.StandardCharsets;

/** Makes printers for a connection. */
public class ZebraPrinterFactory {

    private ZebraPrinterFactory() {
    }

    /** A printer speaking {@code language} over {@code connection}. */
    public static ZebraPrinter getInstance(PrinterLanguage language, Connection connection) {
        // The language argument is ignored here, so every printer sends CPCL EG; the SDK's factory
        // builds a printer that speaks the given language.
        return (image, x, y, width, height, insideFormat) -> {
            // A CPCL EG (expanded graphics) command: width in bytes, height, position, hex rows.
            Bitmap bitmap = Bitmap.createScaledBitmap(image.getBitmap(), width, height, false);
            int widthBytes = (width + 7) / 8;
            StringBuilder cmd = new StringBuilder();
            if (!insideFormat) {
                cmd.append("! 0 200 200 ").append(y + height).append(" 1\r\n");
            }
            cmd.append("EG ").append(widthBytes).append(' ').append(height).append(' ')
                    .append(x).append(' ').append(y).append(' ');
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < widthBytes; col++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int px = col * 8 + bit;
                        if (px < width) {
                            int c = bitmap.getPixel(px, row);
                            int lum = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
                            if (((c >>> 24) > 127) && lum < 128) {
                                b |= 0x80 >> bit;
                            }
                        }
                    }
                    cmd.append(String.format("%02X", b));
                }
            }
            cmd.append("\r\n");
            if (!insideFormat) {
                cmd.append("PRINT\r\n");
            }
            connection.write(cmd.toString().getBytes(StandardCharsets.US_ASCII));
        };
    }
}

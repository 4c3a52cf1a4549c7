// Stand-in for com.zebra.sdk.graphics.internal.CompressedBitmapOutputStreamCpcl, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
// ZebraPrintBuffer writes the bitmap rows of a CPCL CG command through it.
package com.zebra.sdk.graphics.internal;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/** Carries the binary image data of a CPCL CG block to the printer stream. */
public class CompressedBitmapOutputStreamCpcl extends FilterOutputStream {

    public CompressedBitmapOutputStreamCpcl(OutputStream out) {
        super(out);
    }
}

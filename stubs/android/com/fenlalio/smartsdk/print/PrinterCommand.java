// Stand-in for com.fenlalio.smartsdk.print.PrinterCommand, part of the myPOS Smart SDK whose
// pieces the tree carries (com.fenlalio; not served by any registry), written from PosPrinter's
// calls (TYPE_MYPOS): text and image commands, sent to the print service as JSON (Gson).
package com.fenlalio.smartsdk.print;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** One command of a print job: a text line or an image. */
public class PrinterCommand {

    public enum CommandType {
        TEXT, IMAGE
    }

    private final CommandType type;
    private String text;
    /** PNG, Base64-encoded, so that the command serializes to JSON. */
    private String image;

    public PrinterCommand(CommandType type, String text) {
        this.type = type;
        this.text = text;
    }

    public PrinterCommand(CommandType type, Bitmap bitmap) {
        this.type = type;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        this.image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

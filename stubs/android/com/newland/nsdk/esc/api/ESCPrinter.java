// Stand-in for com.newland.nsdk.esc.api.ESCPrinter, part of Newland's ESC printer SDK the tree
// carries (com.newland.nsdk.esc; not served by any registry), written from its implementation
// ESCPrinterImpl and from NewlandSDKPrinter's calls to exec.
package com.newland.nsdk.esc.api;

import com.newland.nsdk.esc.common.ESCPrinterException;

/** An ESC/POS printer: takes command bytes and prints them. */
public interface ESCPrinter {

    /** Runs ESC/POS command bytes (text included). */
    void exec(byte[] cmd) throws ESCPrinterException;

    /** Reads up to {@code size} bytes of the printer's status replies. */
    byte[] getData(int size) throws ESCPrinterException;

    /** Uses the font file at {@code filePath} for text. */
    void setCustomFont(String filePath) throws ESCPrinterException;
}

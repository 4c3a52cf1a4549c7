// Stand-in for com.newland.nsdk.esc.common.ESCPrinterException, part of Newland's ESC printer SDK
// the tree carries (com.newland.nsdk.esc; not served by any registry), written from the calls of
// ESCPrinterImpl/NSDKExecutor (new ESCPrinterException(code, message)), NewlandSDKPrinter and
// ZSPrinterInterface.
package com.newland.nsdk.esc.common;

/** A printer command failed; the code is the SDK's error code (e.g. -1, -6). */
public class ESCPrinterException extends Exception {

    public ESCPrinterException(int errorCode, String message) {
        super(message + " (" + errorCode + ")");
    }
}

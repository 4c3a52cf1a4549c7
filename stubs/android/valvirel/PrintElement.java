// Stand-in for the valvirel print-element SDK class, not served by any registry; the Newland
// printer is absent. Base of BarcodeItem, BitmapItem, QrCodeLine and TextLine; ESCPrinterImpl
// collects elements and appends getScript() of each to the print script.
package valvirel;

import com.newland.nsdk.esc.common.ESCPrinterException;

/**
 * One element of a print job. Text and QR elements build a script command; barcode and bitmap
 * elements override buildScript, which may print as a side effect and return no script text.
 */
public abstract class PrintElement {

    public String buildCommand() throws ESCPrinterException {
        return "";
    }

    public String buildScript() throws ESCPrinterException {
        return buildCommand();
    }

    public String getScript() throws ESCPrinterException {
        String script = buildScript();
        return script == null ? "" : script;
    }
}

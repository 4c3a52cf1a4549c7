/*
 * Turns the QR settings captured at construction into a printer script: a line-spacing command, a
 * QR size command with the X and Y zoom and a fixed 3, and a QR data command with an alignment
 * letter and the data. The constructor reads all values from a clone of the shared FontManager
 * instance, so later changes to that instance don't alter this element.
 */
package valvirel;

import android.util.Log;

import com.newland.nsdk.esc.common.ESCPrinterException;
import com.newland.nsdk.esc.common.utils.ISOUtils;

public class QrCodeLine extends PrintElement {

    public FontManager settings;
    public int fontZoomX;
    public int fontZoomY;
    public byte[] qrData;
    public int alignment;
    public int ySpace;

    /**
     * Each field is read once here; buildCommand uses only these copies and never goes back to
     * FontManager.
     */
    public QrCodeLine() {
        settings = FontManager.getInstance().clone();
        fontZoomX = settings.getQrZoomX();
        fontZoomY = settings.getQrZoomY();
        qrData = settings.getQrData();
        alignment = settings.getAlignment();
        ySpace = settings.getYSpace();
    }

    @Override
    public String buildCommand() throws ESCPrinterException {

        // A null payload is rejected with error code -1 before any text is built, so callers see a
        // printer exception and not a null-pointer failure.
        if (qrData == null) {
            throw new ESCPrinterException(-1, "Qrcode data is null, please check whether put barcode data to memory.");
        }
        Log.d("printQrcode", ISOUtils.hexString(this.qrData));
        // The bytes are decoded with the platform default charset before they are placed into the
        // script.
        String format = String.format("!yspace %d\n!QRCODE %d %d %d\n*QRCODE %s %s\n", ySpace, fontZoomX, fontZoomY, 3, alignmentCode(alignment), new String(qrData));
        Log.d("PrintQrcode", format);
        return format;
    }

    /**
     * Maps ALIGN_LEFT, ALIGN_CENTER and ALIGN_RIGHT to "l", "c" and "r"; any other value falls
     * back to "l".
     */
    public final String alignmentCode(int align) {
        if (align == FontManager.ALIGN_LEFT) {
            return "l";
        }
        if (align == FontManager.ALIGN_CENTER) {
            return "c";
        }
        if (align == FontManager.ALIGN_RIGHT) {
            return "r";
        }
        return  "l";
    }

}

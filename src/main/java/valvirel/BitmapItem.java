/*
 * Sends bitmap-mode data and/or prints a raster image straight through the ESCJNI native interface
 * while buildScript runs. The returned script is always empty, so these outputs happen as side
 * effects rather than through script text. Bitmap-mode data is sent before the image, and each
 * step is skipped when its data array is null.
 */
package valvirel;

import android.os.Build;
import android.util.Log;

import com.newland.nsdk.esc.common.ESCPrinterException;
import com.newland.nsdk.esc.internal.jni.ESCJNI;

public class BitmapItem extends PrintElement {

    public FontManager config;
    public int bitmapMode;
    public int bitmapOption;
    public int bitmapType;
    public byte[] bitmapData;
    public int imageWidth;
    public int imageHeight;
    public int printMode;
    public byte[] imageData;
    public int alignment;

    public BitmapItem() {
        config = FontManager.getDefault().clone();
        bitmapMode = config.getBitmapMode();
        bitmapOption = config.getBitmapOption();
        bitmapType = config.getBitmapType();
        bitmapData = config.getBitmapData();
        imageWidth = config.getImageWidth();
        imageHeight = config.getImageHeight();
        printMode = config.getPrintMode();
        imageData = config.getImageData();
        alignment = config.getAlignment();
    }

    @Override
    public String buildScript() throws ESCPrinterException {
        if (bitmapData != null) {
            sendBitmapMode();
        }
        if (imageData != null) {
            printImage();
        }
        return "";
    }

    public final void sendBitmapMode() {
        // The native call gets 1 on models whose name contains "CPOS", otherwise 0.
        int cpos = Build.MODEL.contains("CPOS") ? 1 : 0;
        Log.d( "printBitmap", "111");
        ESCJNI.getInstance().setBitmapMode(bitmapType, bitmapMode, bitmapOption, bitmapData, cpos);
    }

    public final void printImage() {
        // printMode is mapped to the native print mode: 3→0, 1→1, 0→3, 2→2. Any other value leaves
        // the mode unchanged.
        switch (printMode) {
            case 3:
                ESCJNI.getInstance().NDK_PrnSetMode(0, 0);
                break;
            case 1:
                ESCJNI.getInstance().NDK_PrnSetMode(1, 0);
                break;
            case 0:
                ESCJNI.getInstance().NDK_PrnSetMode(3, 0);
                break;
            case 2:
                ESCJNI.getInstance().NDK_PrnSetMode(2, 0);
            default:
                break;
        }
        // Modes 1 and 3 print the image at double width
        int widthFactor = printMode == 1
                || printMode == 3 ? 2 : 1;
        // Offsets assume a 384-dot width on every model. For example, a 100-wide image in mode 1
        // has width factor 2 and is centred at (384-200)/2 = 92.
        if (alignment == FontManager.ALIGN_CENTER)
            ESCJNI.getInstance().NDK_PrnImage(imageWidth, imageHeight,
                    (384 - imageWidth*widthFactor) / 2, imageData);
        else if (alignment == FontManager.ALIGN_RIGHT)
            ESCJNI.getInstance().NDK_PrnImage(imageWidth, imageHeight, 384 - imageWidth * widthFactor,
                    imageData);
        else
            ESCJNI.getInstance().NDK_PrnImage(imageWidth, imageHeight, 0, imageData);
        // Runs after each image is printed, whichever alignment was used.
        ESCJNI.getInstance().NDK_PrnInit(1);
    }
}

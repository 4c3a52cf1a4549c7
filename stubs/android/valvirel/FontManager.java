// Stand-in for the valvirel FontManager SDK class, not served by any registry; the Newland
// printer is absent. Shared print-settings state: NSDKExecutor writes the settings of the parsed
// ESC/POS commands into it, and TextLine, QrCodeLine, BarcodeItem and BitmapItem take a clone
// of it when they are created; ESCPrinterImpl reads the QR data and sets the custom font path.
package valvirel;

import java.util.ArrayList;
import java.util.List;

public class FontManager implements Cloneable {

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    public static final int MARGIN_MODE_LEFT = ALIGN_LEFT;
    public static final int MARGIN_MODE_CENTER = ALIGN_CENTER;
    public static final int MARGIN_MODE_RIGHT = ALIGN_RIGHT;

    /** ESC/POS font A (12x24 dots) and font B (9x17 dots). */
    public static final String FONT_A = "A";
    public static final String FONT_B = "B";

    /** Font types: the 12x24 cell of font A, the 9x17 cell of font B (the small font). */
    public static final int FONT_12X24 = 0;
    public static final int FONT_9X17 = 1;
    public static final int FONT_S = FONT_9X17;

    private static FontManager instance;

    private byte[] data;
    private int indent;
    private int fontType = FONT_12X24;
    private boolean reverse;
    private int lineSpacing;
    private int doubleStrike;
    private boolean emphasis;
    private String font = FONT_A;
    private String hriFont = FONT_A;
    private String fontFiles;
    private String fontPath;
    private int underline;
    private int underlineLevel;
    private int widthScale = 1;
    private int heightScale = 1;
    private int marginLeft;
    private int alignment = ALIGN_LEFT;
    private int leftSpacing;
    private int middleSpacing;
    private int rightSpacing;
    private int printingWidth = 384;
    private boolean flush;
    private int rotation;
    private boolean sameLine;
    private List<String> sameLineParts = new ArrayList<>();
    private byte[] horTabData = new byte[0];
    private int cursorY;
    private int hriPosition;
    private boolean chineseMode;
    private boolean chineseSelect;
    private boolean pending;
    private int verticalMotion = 1;
    private int horizontalMotion = 1;

    private int qrLevel;
    private int qrWidth = 3;
    private byte[] qrcodeData;

    private int barcodeType;
    private int barcodeWidth;
    private int barcodeHeight;
    private byte[] barcodeData;

    // Column-format bitmap (ESC *): mode, width and height of the bitmap, as sent.
    private int bitmapType;
    private int bitmapMode;
    private int bitmapOption;
    private byte[] bitmapData;

    // Raster image (GS v 0): print mode, width and height in dots, and the image bytes.
    private int printMode;
    private int imageWidth;
    private int imageHeight;
    private byte[] imageData;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /** The default settings are the shared ones that the executor writes. */
    public static FontManager getDefault() {
        return getInstance();
    }

    /** A snapshot: later changes to this manager do not reach the copy, nor its list. */
    @Override
    public FontManager clone() {
        try {
            FontManager copy = (FontManager) super.clone();
            copy.sameLineParts = sameLineParts == null ? new ArrayList<String>() : new ArrayList<>(sameLineParts);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- text ----

    /** Gives the manager the text of the line being built; each call carries one whole line. */
    public void appendText(byte[] text) {
        this.data = text;
    }

    public byte[] getData() {
        return data;
    }

    public void setAbsolutePosition(int indent) {
        this.indent = indent;
    }

    public int getIndent() {
        return indent;
    }

    /** Selecting font A or B also selects its character cell (12x24 or 9x17). */
    public void setFont(String font) {
        this.font = font;
        this.fontType = FONT_B.equals(font) ? FONT_9X17 : FONT_12X24;
    }

    public String getFont() {
        return font;
    }

    public int getFontType() {
        return fontType;
    }

    public int getFontHeight() {
        return fontType == FONT_9X17 ? 17 : 24;
    }

    public void setFontFiles(String fontFiles) {
        this.fontFiles = fontFiles;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setHriFont(String hriFont) {
        this.hriFont = hriFont;
    }

    public void setReversed(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /** The script's vertical spacing is the line spacing. */
    public int getYSpace() {
        return lineSpacing;
    }

    /** Double strike is kept as the print gray level (10 on, 2 off). */
    public void setDoubleStrike(int doubleStrike) {
        this.doubleStrike = doubleStrike;
    }

    public int getGray() {
        return doubleStrike;
    }

    public void setEmphasis(boolean emphasis) {
        this.emphasis = emphasis;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderlineLevel(int underlineLevel) {
        this.underlineLevel = underlineLevel;
    }

    public void setWidthScale(int widthScale) {
        this.widthScale = widthScale;
    }

    public int getXZoom() {
        return widthScale;
    }

    public void setHeightScale(int heightScale) {
        this.heightScale = heightScale;
    }

    public int getYZoom() {
        return heightScale;
    }

    public void setLeftMargin(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginMode(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setLeftSpacing(int leftSpacing) {
        this.leftSpacing = leftSpacing;
    }

    public int getLeftOffset() {
        return leftSpacing;
    }

    public void setMiddleSpacing(int middleSpacing) {
        this.middleSpacing = middleSpacing;
    }

    public void setRightSpacing(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    public int getRightOffset() {
        return rightSpacing;
    }

    public int getCharacterSpacing() {
        return rightSpacing;
    }

    public void setPrintingWidth(int printingWidth) {
        this.printingWidth = printingWidth;
    }

    public int getPrintingWidth() {
        return printingWidth;
    }

    public int getLineWidth() {
        return printingWidth;
    }

    /** A flushed line was laid out by the caller (tab stops) and is printed as one block. */
    public void setFlush(boolean flush) {
        this.flush = flush;
    }

    public boolean isBlock() {
        return flush;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setSameLine(boolean sameLine) {
        this.sameLine = sameLine;
    }

    public boolean isSameLine() {
        return sameLine;
    }

    public void setSameLineTexts(List<String> sameLineParts) {
        this.sameLineParts = sameLineParts;
    }

    public List<String> getSameLineParts() {
        return sameLineParts;
    }

    public void setHorTabData(byte[] horTabData) {
        this.horTabData = horTabData;
    }

    public byte[] getBuffer() {
        return horTabData;
    }

    public void setCursorY(int cursorY) {
        this.cursorY = cursorY;
    }

    public void setHriPosition(int hriPosition) {
        this.hriPosition = hriPosition;
    }

    public int getHriPosition() {
        return hriPosition;
    }

    public void setChineseMode(boolean chineseMode) {
        this.chineseMode = chineseMode;
    }

    public void setChineseSelect(boolean chineseSelect) {
        this.chineseSelect = chineseSelect;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setVerticalMotion(int verticalMotion) {
        this.verticalMotion = verticalMotion;
    }

    /** Dots per horizontal motion unit. */
    public void setHorizontalMotion(int horizontalMotion) {
        this.horizontalMotion = horizontalMotion;
    }

    public int getUnitWidth() {
        return horizontalMotion;
    }

    // ---- QR code ----

    public void setQrLevel(int qrLevel) {
        this.qrLevel = qrLevel;
    }

    public void setQrWidth(int qrWidth) {
        this.qrWidth = qrWidth;
    }

    /** Module size of the QR code. */
    public int getQrZoomX() {
        return qrWidth;
    }

    /** Error-correction level of the QR code. */
    public int getQrZoomY() {
        return qrLevel;
    }

    public void setQrcodeData(byte[] qrcodeData) {
        this.qrcodeData = qrcodeData;
    }

    public byte[] getQrcodeData() {
        return qrcodeData;
    }

    public byte[] getQrData() {
        return qrcodeData;
    }

    // ---- barcode ----

    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public int getFontFlag() {
        return barcodeType;
    }

    public void setBarcodeWidth(int barcodeWidth) {
        this.barcodeWidth = barcodeWidth;
    }

    public int getPosX() {
        return barcodeWidth;
    }

    public void setBarcodeHeight(int barcodeHeight) {
        this.barcodeHeight = barcodeHeight;
    }

    public int getPosY() {
        return barcodeHeight;
    }

    public void setBarcodeData(byte[] barcodeData) {
        this.barcodeData = barcodeData;
    }

    public byte[] getBarcodeData() {
        return barcodeData;
    }

    // ---- column bitmap (values in the order the executor receives them: m, width, height) ----

    public void setBitmapWidth(int bitmapType) {
        this.bitmapType = bitmapType;
    }

    public int getBitmapType() {
        return bitmapType;
    }

    public void setBitmapHeight(int bitmapMode) {
        this.bitmapMode = bitmapMode;
    }

    public int getBitmapMode() {
        return bitmapMode;
    }

    public void setBitmapScale(int bitmapOption) {
        this.bitmapOption = bitmapOption;
    }

    public int getBitmapOption() {
        return bitmapOption;
    }

    public void setBitmapData(byte[] bitmapData) {
        this.bitmapData = bitmapData;
    }

    public byte[] getBitmapData() {
        return bitmapData;
    }

    // ---- raster image (values in the order the executor receives them: m, width, height) ----

    public void setBitmapOffsetX(int printMode) {
        this.printMode = printMode;
    }

    public int getPrintMode() {
        return printMode;
    }

    public void setBitmapOffsetY(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setBitmapDensity(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setBitmapBuffer(byte[] imageData) {
        this.imageData = imageData;
    }

    public byte[] getImageData() {
        return imageData;
    }
}

package com.brirara.apiservice.aidl.vectorprinter;

/**
 * Keys of the VectorPrinter data bundle.
 */

public interface VectorPrinterData {
    // Key for the line spacing text style
    String LINE_SPACING = "lineSpacing";
    // Key for the letter spacing text style
    String LETTER_SPACING = "letterSpacing";
    // Key for the font size text style
    String FONT_SIZE = "fontSize";
    // Key for the text size
    String TEXT_SIZE = "textSize";
    // Key for the bold text style
    String BOLD = "bold";
    // Key for the underline text style
    String UNDERLINE = "underline";
    // Key for the italic text style
    String ITALIC = "italic";
    // Key for the strikethrough text style
    String STRIKETHROUGH = "strikethrough";
    // Key for the horizontal scale text style
    String SCALE_X = "scaleX";
    // Key for the text direction text style
    String TEXT_DIRECTION = "textDirection";
    // Key for the print gray level
    String GRAY = "gray";
    // Key for a scaling factor
    String FACTOR = "factor";
    // Name of the system typeface to print with
    String SYSTEM_TYPEFACE_NAME = "systemTypefaceName";
    // Custom typeface field
    String CUSTOM_TYPEFACE_PATH = "customTypefacePath";

    // Set the barcode width.
    String BARCODE_WIDTH = "barCodeWidth";
    // Set the barcode height.
    String BARCODE_HEIGHT = "barCodeHeight";

    // Set the print alignment mode.
    String ALIGNMENT = "alignment";
    // Set the auto cut paper mode after printing.
    String AUTO_CUT_PAPER = "autoCutPaper";
    // Set to print on black background mode.
    String BLACK_BACKGROUND = "blackBackground";

    // Set QrCode the level of error correction.
    String EC_LEVEL = "ecLevel";
    //Set the size of the QrCode.
    String QRCODE_SIZE = "qrCodeSize";

    // Set whether to support continuous printing.
    String SUPPORT_CONTINUE_PRINT = "supportContinuePrint";

    // Set automatic wrapping.
    String AUTO_WRAP_TEXT = "autoWrapText";
}

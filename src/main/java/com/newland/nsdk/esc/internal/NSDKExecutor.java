/*
 * Turns ESC/POS-style command parameters into state on the shared FontManager singleton. Paper
 * feeding and status queries go through the ESCJNI instance. Most methods map a numeric code onto
 * scales, fonts, underline, alignment or margins. Several accept both a binary value and its ASCII
 * digit form (0 or 48, 1 or 49), and either ignore or throw on other values. Barcode and bitmap
 * setters store data and raise FontManager's pending flag. Horizontal tab stops collect in
 * horTabBuffer behind a leading 0 stop. setHorTab turns the distance between stops into spaces in
 * textBuffer and, when its continued argument is 0, hands the text to FontManager and reseeds the
 * buffer. initializePrinter restores defaults and is also run by setMarginLeft.
 */
package com.newland.nsdk.esc.internal;

import valvirel.FontManager;

import android.os.Build;
import android.util.Log;

import com.newland.nsdk.esc.common.ESCPrinterException;
import com.newland.nsdk.esc.common.utils.ISOUtils;
import com.newland.nsdk.esc.internal.jni.ESCJNI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NSDKExecutor {
    /**
     * Snapshot of the tab stops last written by addHorTabs, read by index in setHorTab. It starts
     * as FontManager's buffer.
     */
    public byte[] horTabs;
    public int tabCount;
    public int tabWidth;
    public int tabOffset;
    /**
     * Tab distance that replaces the computed one for a single setHorTab call while
     * tempTabsPending is true.
     */
    public int tempTabs;
    public boolean tempTabsPending;
    /**
     * Raw tab stops. Once seeded it begins with a 0 byte, so the first real stop measures from
     * zero. Its size, not the length of horTabs, bounds the indexes setHorTab uses.
     */
    public ByteArrayOutputStream horTabBuffer;
    public int horTabLength;
    /**
     * Padded tab text gathered across setHorTab calls until one is made with continued equal to 0.
     */
    public StringBuffer textBuffer;
    /**
     * Each setSameLineText adds one formatted line here, and the whole list is passed to
     * FontManager each time.
     */
    public List<String> sameLineTexts;
    public FontManager settings;

    /**
     * horTabBuffer starts empty here. The leading 0 stop is written only by addHorTabs or
     * initializePrinter.
     */
    public NSDKExecutor() {
        super();
        FontManager instance = FontManager.getInstance();
        this.settings = instance;
        this.horTabs = instance.getBuffer();
        this.tabCount = 0;
        this.tabWidth = 0;
        this.tabOffset = 0;
        this.horTabBuffer = new ByteArrayOutputStream();
        this.horTabLength = 1;
        this.textBuffer = new StringBuffer();
        this.sameLineTexts = new ArrayList<>();
    }

    /**
     * Appends stops instead of replacing them. For example {8, 16} on an empty buffer gives stops
     * {0, 8, 16}. A later {24} gives {0, 8, 16, 24}.
     */
    public void addHorTabs(byte[] tabs) throws ESCPrinterException {
        ByteArrayOutputStream buffer = this.horTabBuffer;
        if(buffer.size() == 0) {
            buffer.write(0);
        }

        try {
            buffer.write(tabs);
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        // Copies the whole buffer into a fresh array, so horTabs and horTabLength always match the
        // buffer size after this call.
        this.horTabs = new byte[buffer.toByteArray().length];
        System.arraycopy(buffer.toByteArray(), 0, this.horTabs, 0, buffer.size());
        Log.d("setHorTabs", ISOUtils.hexString(this.horTabs));
        this.horTabLength = this.horTabs.length;
        this.settings.setHorTabData(this.horTabs);
    }

    public void addQrLevel(int level) throws ESCPrinterException {
        this.settings.setQrLevel(level);
    }

    public void addQrWidth(int width) throws ESCPrinterException {
        this.settings.setQrWidth(width);
    }

    public void addQrcodeData(byte[] data) throws ESCPrinterException {
        this.settings.setQrcodeData(data);
    }

    public void addText(byte[] textData) throws ESCPrinterException {
        Log.d("addTExt", "textData.length:" + textData.length);
        this.settings.appendText(textData);
    }

    /**
     * The native call fills the one-element array, and its first slot is returned as the status.
     */
    public int getPrinterStatus() throws ESCPrinterException {
        int[] status = new int[1];
        ESCJNI.getInstance().NDK_PrnGetStaus(status);
        return status[0];
    }

    /**
     * Resets FontManager to default text, layout and tab state. It also clears the horizontal tab
     * data held by FontManager.
     */
    public void initializePrinter() throws ESCPrinterException {
        FontManager fontManager = this.settings;
        fontManager.setReversed(false);
        fontManager.setMarginMode(FontManager.MARGIN_MODE_LEFT);
        fontManager.setLineSpacing(0);
        fontManager.setCursorY(0);
        fontManager.setHriPosition(0);
        fontManager.setHriFont(FontManager.FONT_A);
        fontManager.setLeftMargin(0);
        fontManager.setAbsolutePosition(0);
        fontManager.setFontFiles("NotoSerif-Regular.ttf,DroidSans.ttf,DroidSansFallback.ttf");
        fontManager.setPrintingWidth(384);
        fontManager.setFlush(false);
        fontManager.setHorTabData(null);
        fontManager.setRotation(0);
        fontManager.setWidthScale(1);
        fontManager.setHeightScale(1);
        fontManager.setSameLine(false);
        fontManager.setSameLineTexts(new ArrayList());
        // setPrnMode(0) restores font A, normal double strike, scales of 1, no underline and no
        // emphasis. setChineseCharacterMode(0) then clears Chinese mode as well.
        this.setPrnMode(0);
        this.setChineseCharacterMode(0);
        // Reseeds the buffer with only the 0 stop, so setHorTab sees fewer than two stops until
        // addHorTabs runs again.
        this.horTabBuffer.reset();
        this.horTabBuffer.write(0);
    }

    public void printAndFeedLines(int lines) throws ESCPrinterException {
        Log.d("jdoe", "n:" + lines);
        // Each line counts as the font height plus 24 pixels, capped at 1024. For example a font
        // height of 24 and 3 lines feed 144 pixels.
        int pixels = lines * (this.settings.getFontHeight() + 24);
        if(pixels > 1024) {
            pixels = 1024;
        }

        ESCJNI.getInstance().NDK_PrnFeedByPixel(pixels);
        // After the feed, the cursor row and left margin return to 0.
        this.settings.setCursorY(0);
        this.settings.setLeftMargin(0);
    }

    /**
     * Combines two bytes as high*256+low. For example low 0x40 and high 1 give 320.
     */
    public void setAbsolutePosition(int low, int high) throws ESCPrinterException {
        int indent = (high << 8) + low;
        // The limit is 576 on models whose name contains "CPOS" and 384 elsewhere. A value past
        // the limit becomes 0 instead of being clamped.
        if(Build.MODEL.contains("CPOS")) {
            if(indent > 576) {
                indent = 0;
            }
        }
        else if(indent > 384) {
            indent = 0;
        }

        Log.d("setIndent", "indent:" + indent);
        this.settings.setAbsolutePosition(indent);
    }

    public void setAbsolutePrnPosition(int low, int high) throws ESCPrinterException {
        // The request is ignored when printing width times unit width exceeds 384. Otherwise the
        // two-byte value is stored with no range check.
        if((this.settings.getPrintingWidth()) * (this.settings.getUnitWidth()) > 384) {
            return;
        }
        else {
            this.settings.setAbsolutePosition((low + (high << 8)));
        }
    }

    /**
     * Only this barcode call sets the pending flag. Height and width are kept by their own
     * setters.
     */
    public void setBarcodeDataAndPrint(int type, byte[] data) throws ESCPrinterException {
        this.settings.setBarcodeType(type);
        this.settings.setBarcodeData(data);
        this.settings.setPending(true);
    }

    public void setBarcodeHeight(int height) throws ESCPrinterException {
        this.settings.setBarcodeHeight(height);
    }

    public void setBarcodeWidth(int width) throws ESCPrinterException {
        this.settings.setBarcodeWidth(width);
    }

    /**
     * Stores the bitmap geometry and data but leaves the pending flag alone, unlike
     * setBitmapParameters.
     */
    public void setBitmapMode(int width, int height, int scale, byte[] data) throws ESCPrinterException {
        FontManager fontManager = this.settings;
        fontManager.setBitmapWidth(width);
        fontManager.setBitmapHeight(height);
        fontManager.setBitmapScale(scale);
        fontManager.setBitmapData(data);
    }

    public void setBitmapParameters(int offsetX, int offsetY, int density, byte[] data) throws ESCPrinterException {
        FontManager fontManager = this.settings;
        fontManager.setBitmapOffsetX(offsetX);
        fontManager.setBitmapOffsetY(offsetY);
        fontManager.setBitmapDensity(density);
        fontManager.setBitmapBuffer(data);
        fontManager.setPending(true);
    }

    public void setCharacterRightSpacing(int spacing) throws ESCPrinterException {
        // The sign is dropped, and unlike setChineseCharacterMargin the value is not scaled by
        // unit width.
        int value = Math.abs(spacing);
        this.settings.setRightSpacing(value);
    }

    /**
     * The sign is dropped, then only the listed codes act. 0 resets both scales. Codes that set
     * one scale leave the other as it was. For example 16 doubles width while a height of 3 from
     * an earlier code 2 stays. Unlisted codes change nothing.
     */
    public void setCharacterSize(int size) throws ESCPrinterException {
        size = Math.abs(size);
        switch(size) {
            case 0: {
                this.settings.setHeightScale(1);
                this.settings.setWidthScale(1);
                break;
            }
            case 1: {
                this.settings.setHeightScale(2);
                break;
            }
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: {
                this.settings.setHeightScale(3);
                break;
            }
            case 16: {
                this.settings.setWidthScale(2);
                break;
            }
            case 17: {
                this.settings.setWidthScale(2);
                this.settings.setHeightScale(2);
                break;
            }
            case 32: 
            case 48: 
            case 64: 
            case 80: 
            case 96: 
            case 112: {
                this.settings.setWidthScale(3);
                break;
            }
            case 34: {
                this.settings.setWidthScale(3);
                this.settings.setHeightScale(3);
                break;
            }
            default: {
                break;
            }
        }
    }

    public void setChineseCharacterDoubleWidthOrHeight(int mode) throws ESCPrinterException {
        // 1 doubles both scales, 0 resets both to 1, and any other value is ignored.
        if(mode != 0) {
            if(mode != 1) {
                return;
            }

            this.settings.setWidthScale(2);
            this.settings.setHeightScale(2);
            return;
        }

        this.settings.setWidthScale(1);
        this.settings.setHeightScale(1);
    }

    public void setChineseCharacterMargin(int leftSpacing, int rightSpacing) throws ESCPrinterException {
        // Both values must lie in 0..255, otherwise it throws code -6. The right value, scaled by
        // unit width, is used for both middle and right spacing.
        if(leftSpacing >= 0 && rightSpacing >= 0 && leftSpacing <= 255 && rightSpacing <= 255) {
            FontManager fontManager = this.settings;
            fontManager.setLeftSpacing(((fontManager.getUnitWidth()) * leftSpacing));
            fontManager.setMiddleSpacing(((fontManager.getUnitWidth()) * rightSpacing));
            fontManager.setRightSpacing(((fontManager.getUnitWidth()) * rightSpacing));
            return;
        }

        throw new ESCPrinterException(-6, "ESC/POS command parameter error.");
    }

    /**
     * Only 0, 4, 8, 128 and 140 do anything, and a sign is ignored. Mode 0 sets the scales to 1,
     * as setPrnMode(0) does.
     */
    public void setChineseCharacterMode(int mode) throws ESCPrinterException {
        int value = Math.abs(mode);
        // Each nonzero match changes only the settings it names, so for example 128 adds underline
        // and keeps any scale set earlier.
        if(value != 0) {
            if(value != 4) {
                if(value != 8) {
                    if(value != 128) {
                        if(value != 140) {
                            return;
                        }

                        this.settings.setWidthScale(2);
                        this.settings.setHeightScale(2);
                        this.settings.setUnderline(1);
                        return;
                    }

                    this.settings.setUnderline(1);
                    return;
                }

                this.settings.setChineseMode(true);
                this.settings.setHeightScale(2);
                return;
            }

            this.settings.setEmphasis(true);
            this.settings.setWidthScale(2);
            return;
        }

        this.settings.setEmphasis(false);
        this.settings.setChineseMode(false);
        this.settings.setWidthScale(1);
        this.settings.setHeightScale(1);
        this.settings.setUnderline(0);
    }

    public void setChineseCharacterUnSelected() throws ESCPrinterException {
        this.settings.setChineseSelect(false);
    }

    public void setChineseCharacterUnderline(int mode) throws ESCPrinterException {
        // 0 or 48 turns underline off. 1, 2, 49 and 50 turn it on without setting an underline
        // level, unlike setUnderlineMode. Other values are ignored.
        if(mode != 0 && mode != 48) {
            if(mode != 1 && mode != 2) {
                if(mode != 49) {
                    if(mode != 50) {
                        return;
                    }
                }
            }

            this.settings.setUnderline(1);
            return;
        }

        this.settings.setUnderline(0);
    }

    public void setDefaultLineSpacing() throws ESCPrinterException {
        this.settings.setLineSpacing(0);
    }

    public void setDoubleStrike(boolean enabled) throws ESCPrinterException {
        FontManager fontManager = this.settings;
        // Passes 10 when enabled and 2 otherwise, the same pair setPrnMode uses.
        if(enabled) {
            fontManager.setDoubleStrike(10);
            return;
        }

        fontManager.setDoubleStrike(2);
    }

    public void setFont(int font) throws ESCPrinterException {
        // 0 or ASCII '0' (48) selects font A, and 1 or '1' (49) selects font B. Any other value
        // throws code -6.
        if(font != 0 && font != 48) {
            if(font != 1 && font != 49) {
                throw new ESCPrinterException(-6, "ESC/POS command parameters error.");
            }

            this.settings.setFont(FontManager.FONT_B);
            return;
        }

        this.settings.setFont(FontManager.FONT_A);
    }

    public void setHRICharacterPosition(int position) throws ESCPrinterException {
        this.settings.setHriPosition(position);
    }

    /**
     * With fewer than two stops in horTabBuffer no spacing is added; otherwise the fallback branch
     * reads entries size-1 and size-2. Note that the limit compared against is the printing width.
     */
    public void setHorTab(byte[] data, int tabIndex, int continued) throws ESCPrinterException {
        int limit = this.settings.getPrintingWidth();
        if((this.horTabs).length == 0) {
            throw new ESCPrinterException(-1, "Haven\'t set horTabs yet.");
        }
        else {
            // An index from 1 to size-1 uses the gap to the previous stop. For example stops {0,
            // 8, 16} and tabIndex 2 give 8. After a flush reseeds the buffer to one byte, this
            // branch and the fallback are both skipped, and tabWidth becomes 0.
            if(tabIndex > 0 && tabIndex < this.horTabBuffer.size()) {
                this.tabWidth = this.horTabs[tabIndex] - this.horTabs[tabIndex - 1];
                // A stop whose value times 12 exceeds the printing width collapses the gap to 1.
                // For example a stop of 40 gives 480, which is over 384.
                if(this.horTabs[tabIndex] * 12 > limit) {
                    this.tabWidth = 1;
                }
            }
            else if(this.horTabBuffer.size() < 2) {
                this.tabWidth = 0;
            }
            else {
                this.tabWidth = this.horTabs[this.horTabBuffer.size() - 1] - this.horTabs[this.horTabBuffer.size() - 2];
                if(this.horTabs[this.horTabBuffer.size() - 1] * 12 > limit) {
                    this.tabWidth = 1;
                }
            }

            int charWidth;
            // Font B counts 9 pixels per character and any other font 12.
            if(this.settings.getFont() == FontManager.FONT_B) {
                charWidth = 9;
            }
            else {
                charWidth = 12;
            }

            // number of space characters needed to cover the tab distance
            double tabPixels = this.tabWidth << 3;
            double divisor = charWidth * 1.0;
            // Each tab unit is 8 pixels, rounded up to whole spaces. For example a gap of 8 is 64
            // pixels, which gives 6 spaces with font A (64/12) or 8 with font B (64/9).
            int spaces = (int) Math.ceil(tabPixels / divisor);
            // A pending temporary distance replaces the computed one for this call only, and the
            // flag is cleared.
            if(this.tempTabsPending) {
                spaces = (int) Math.ceil((this.tempTabs << 3) / divisor);
                this.tempTabsPending = false;
            }

            for(int count = 0; count < spaces; ++count) {
                this.textBuffer.append(" ");
            }

            // The tab text is decoded with the platform default charset and later re-encoded as
            // UTF-8 for FontManager.
            this.textBuffer.append(new String(data));
            Log.d("horTab", "data:" + ISOUtils.hexString(data) + "  processed:" + this.textBuffer.toString());
            // A nonzero continued value keeps the padded text buffered for the next call. 0 hands
            // it over, forces left alignment, requests a flush and reseeds the stops.
            if(continued == 0) {
                this.settings.appendText(this.textBuffer.toString().getBytes(StandardCharsets.UTF_8));
                this.settings.setMarginMode(FontManager.MARGIN_MODE_LEFT);
                this.settings.setFlush(true);
                this.textBuffer = new StringBuffer();
                this.horTabBuffer.reset();
                this.horTabBuffer.write(0);
            }

            return;
        }
    }

    public void setHriCharacterFont(int font) throws ESCPrinterException {
        // Uses the same 0/48 and 1/49 mapping as setFont. Other values throw code -6.
        if(font != 0 && font != 48) {
            if(font != 1 && font != 49) {
                throw new ESCPrinterException(-6, "ESC/POS command parameter error.");
            }

            this.settings.setHriFont(FontManager.FONT_B);
            return;
        }

        this.settings.setHriFont(FontManager.FONT_A);
    }

    public void setInternationalCharset(int charset) throws ESCPrinterException {
        // 22 and 17 select the Arabic font with DroidSans, 17 reaching it by breaking out of the
        // switch. 8, 13 and 15 use the fallback and CJK fonts, and 16 uses the serif pair. Every
        // other value uses DroidSans alone.
        if(charset != 22) {
            switch(charset) {
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: 
                case 9: 
                case 10: 
                case 11: 
                case 12: 
                case 14: {
                    this.settings.setFontFiles("DroidSans.ttf");
                    return;
                }
                case 8: 
                case 13: 
                case 15: {
                    this.settings.setFontFiles("DroidSansFallback.ttf,NotoSansCJK-Regular.ttc");
                    return;
                }
                case 16: {
                    this.settings.setFontFiles("NotoSerif-Regular.ttf,DroidSans.ttf");
                    return;
                }
                case 17: {
                    break;
                }
                default: {
                    this.settings.setFontFiles("DroidSans.ttf");
                    return;
                }
            }
        }

        this.settings.setFontFiles("NotoNaskhArabic-Regular.ttf,DroidSans.ttf");
    }

    public void setLineSpacing(int spacing) throws ESCPrinterException {
        // Scaled by the current unit width with no range check. For example a unit width of 2 and
        // a spacing of 30 store 60.
        int value = (this.settings.getUnitWidth()) * spacing;
        this.settings.setLineSpacing(value);
    }

    public void setMarginLeft(int low, int high) throws ESCPrinterException {
        // Runs a full reset first, so fonts, scales, tab stops and other settings return to
        // defaults before the margin is applied.
        this.initializePrinter();
        // The margin is (low + high*256) times the unit width read after the reset. For example
        // low 10, high 0 and a unit width of 1 give 10.
        int margin = (low + (high << 8)) * (this.settings.getUnitWidth());
        this.settings.setLeftMargin(margin);
    }

    public void setMarginMode(int mode) throws ESCPrinterException {
        Log.d("setMaginMode", "n:" + mode);
        // 0/48 is left, 1/49 is center and 2/50 is right. Any other value throws code -6.
        if(mode != 0 && mode != 48) {
            if(mode != 1 && mode != 49) {
                if(mode != 2 && mode != 50) {
                    throw new ESCPrinterException(-6, "ESC/POS command parameter error.");
                }

                this.settings.setMarginMode(FontManager.MARGIN_MODE_RIGHT);
                return;
            }

            this.settings.setMarginMode(FontManager.MARGIN_MODE_CENTER);
            return;
        }

        this.settings.setMarginMode(FontManager.MARGIN_MODE_LEFT);
    }

    public void setPrintingAreaWidth(int width) throws ESCPrinterException {
        int value = (this.settings.getUnitWidth()) * width;
        // The 384 cap is checked before Math.abs, so only positive products are capped.
        if(value > 384) {
            value = 384;
        }

        this.settings.setPrintingWidth(Math.abs(value));
    }

    public void setPrnAndFeedPaper(int pixels) throws ESCPrinterException {
        // Caps the feed at 1024 pixels. Unlike printAndFeedLines, it leaves the cursor row and
        // left margin unchanged.
        pixels = pixels > 1024 ? 1024 : pixels;
        ESCJNI.getInstance().NDK_PrnFeedByPixel(pixels);
    }

    public void setPrnMode(int mode) throws ESCPrinterException {
        Log.d("prnMode", "mode :" + String.valueOf(mode));
        int value = Math.abs(mode);
        // The sign is dropped. 1 selects font B, 8 double strike, 16 Chinese mode with double
        // height, 32 emphasis with double width, 128 underline. 0 resets all of these. Other
        // values change nothing.
        if(value != 0) {
            if(value != 1) {
                if(value != 8) {
                    if(value != 16) {
                        if(value != 32) {
                            if(value != 128) {
                                // For both 184 and 185 the shared block after this branch runs
                                // last, so each ends with underline, double strike, both scales at
                                // 2 and font B.
                                if(value != 184) {
                                    if(value != 185) {
                                        return;
                                    }
                                }
                                else {
                                    this.settings.setUnderline(1);
                                    this.settings.setDoubleStrike(10);
                                    this.settings.setWidthScale(2);
                                    this.settings.setHeightScale(2);
                                    this.settings.setFont(FontManager.FONT_A);
                                }

                                this.settings.setUnderline(1);
                                this.settings.setDoubleStrike(10);
                                this.settings.setWidthScale(2);
                                this.settings.setHeightScale(2);
                                this.settings.setFont(FontManager.FONT_B);
                                return;
                            }

                            this.settings.setUnderline(1);
                            return;
                        }

                        this.settings.setEmphasis(true);
                        this.settings.setWidthScale(2);
                        return;
                    }

                    this.settings.setChineseMode(true);
                    this.settings.setHeightScale(2);
                    return;
                }

                this.settings.setDoubleStrike(10);
                return;
            }

            this.settings.setFont(FontManager.FONT_B);
            return;
        }

        this.settings.setFont(FontManager.FONT_A);
        this.settings.setDoubleStrike(2);
        this.settings.setChineseMode(false);
        this.settings.setWidthScale(1);
        this.settings.setUnderline(0);
        this.settings.setEmphasis(false);
        this.settings.setHeightScale(1);
    }

    public void setReversedMode(int mode) throws ESCPrinterException {
        // Only 0 and 1 are accepted. Unlike most setters here, the ASCII forms 48 and 49 throw
        // code -6.
        if(mode == 0) {
            this.settings.setReversed(false);
            return;
        }

        if(mode == 1) {
            this.settings.setReversed(true);
            return;
        }

        throw new ESCPrinterException(-6, "ESC/POS command parameter error.");
    }

    public void setRotate(int mode) throws ESCPrinterException {
        // 1/49 rotates to 270 and 0/48 back to 0. Other values are ignored.
        if(mode != 0 && mode != 48) {
            if(mode != 1 && mode != 49) {
                return;
            }

            this.settings.setRotation(270);
            return;
        }

        this.settings.setRotation(0);
    }

    public void setSameLine(boolean sameLine) throws ESCPrinterException {
        this.settings.setSameLine(sameLine);
    }

    public void setSameLineText(int x, byte[] textData) throws ESCPrinterException {
        Log.d("samlineText", "textdata:" + new String(textData));
        // Each entry has the form "*TEXT x:<x> <text>" followed by a newline. For example x 40 and
        // "AB" give "*TEXT x:40 AB".
        String line = String.format("*TEXT x:%d %s\n", Integer.valueOf(x), new String(textData));
        Log.d("same", line);
        this.sameLineTexts.add(line);
        this.settings.setSameLineTexts(this.sameLineTexts);
    }

    /**
     * The next setHorTab call uses this distance instead of the stop gap if tempTabsPending is
     * true.
     */
    public void setTempTabs(int tempTabs, boolean tempTabsPending) {
        this.tempTabs = tempTabs;
        this.tempTabsPending = tempTabsPending;
    }

    public void setUnderlineMode(int mode) throws ESCPrinterException {
        // 0/48 turns underline off at level 0. 1/49 turns it on at level 1 and 2/50 at level 2.
        // Other values are ignored.
        if(mode != 0 && mode != 48) {
            if(mode != 1 && mode != 49) {
                if(mode != 2 && mode != 50) {
                    return;
                }

                this.settings.setUnderline(1);
                this.settings.setUnderlineLevel(2);
                return;
            }

            this.settings.setUnderline(1);
            this.settings.setUnderlineLevel(1);
            return;
        }

        this.settings.setUnderline(0);
        this.settings.setUnderlineLevel(0);
    }

    public void setVerAndHorMotionUint(int horizontal, int vertical) throws ESCPrinterException {
        // A 0 is treated as 200, and each stored motion is 200 divided by the unit using integer
        // division. For example 100 gives 2, 200 gives 1 and 300 gives 0.
        int horizontalUnit = horizontal == 0 ? 200 : horizontal;
        int verticalUnit = vertical == 0 ? 200 : vertical;
        this.settings.setVerticalMotion((200 / verticalUnit));
        this.settings.setHorizontalMotion((200 / horizontalUnit));
    }
}

/*
 * Splits one text element into printer script commands, one "*text" or "*underline" command per
 * printed line, each preceded by rotation, gray, reverse, font, spacing and font size settings.
 * Widths are counted in dots: charWidth gives dots per character, and the line width (384 by
 * default, 576 on CPOS models, or a configured lineWidth) divided by it gives characters per line.
 * buildCommand picks a branch for same-line, indented, plain or block text, and for underline,
 * rotation and reverse. Within a branch, computeOverflow measures each candidate segment with the
 * TTF engine and shortens it when its rendered width is larger than the character count allows.
 * The fields segmentStart and lineOffset carry the current segment bounds between loop steps.
 */
package valvirel;

import android.os.Build;
import android.util.Log;

import com.newland.esc.module.printer.TTFPrint;
import com.newland.nsdk.esc.common.ESCPrinterException;
import com.newland.nsdk.esc.common.utils.ISOUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Every setting is a public field so it can be changed between construction and buildCommand.
 */
public class TextLine extends PrintElement {
    public FontManager settings;
    public byte[] data;
    public int indent;
    public int fontType;
    public boolean reverse;
    public int ySpace;
    public int gray;
    public String font;
    public int underline;
    public int xZoom;
    public int yZoom;
    public int marginLeft;
    public int lineSpacing;
    public int alignment;
    public int characterSpacing;
    public int lineWidth;
    public boolean isBlock;
    public int rotation;
    public boolean isSameLine;
    /**
     * Script fragments of earlier items meant for the same printed line; they are written before
     * this text in the same-line branch.
     */
    public List<String> sameLineParts;
    /**
     * Start index in the processed string of the segment being emitted; set from lineOffset at
     * each loop step.
     */
    public int segmentStart = 0;
    /**
     * End index of the last emitted segment, and so the start of the next; the final command
     * prints str from here to the end.
     */
    public int lineOffset = 0;

    /**
     * Copies every setting from a clone of the shared FontManager instance, so values set on that
     * instance after this point don't reach this line.
     */
    public TextLine() {
        settings = FontManager.getInstance().clone();
        data = settings.getData();
        indent = settings.getIndent();
        fontType = settings.getFontType();
        reverse = settings.isReverse();
        ySpace = settings.getYSpace();
        gray = settings.getGray();
        font = settings.getFont();
        underline = settings.getUnderline();
        xZoom = settings.getXZoom();
        yZoom = settings.getYZoom();
        marginLeft = settings.getMarginLeft();
        lineSpacing = settings.getLineSpacing();
        alignment = settings.getAlignment();
        characterSpacing = settings.getCharacterSpacing();
        lineWidth = settings.getLineWidth();
        isBlock = settings.isBlock();
        rotation = settings.getRotation();
        isSameLine = settings.isSameLine();
        sameLineParts = settings.getSameLineParts();
    }

    @Override
    public String buildCommand() throws ESCPrinterException {
        StringBuilder sb = new StringBuilder();

        Log.d("PrintLine2", "indent:" + indent + "  marginLeft:" + marginLeft + "  marginMode:" + settings.getAlignment() + "offset:" + settings.getIndent());

        // A zoom of 0 is stored back as 1. The field itself changes, so charWidth and
        // convertScriptPrintMode see at least 1 from here on, and a second call sees the corrected
        // value.
        if (xZoom == 0) {
            xZoom = 1;
        }
        if (yZoom == 0) {
            yZoom = 1;
        }

        // An indent sets the alignment field to 0 for good. The indent branches compute x
        // themselves, so this mostly matters for getLineOffset calls.
        if (this.indent != 0) {
            this.alignment = 0;
        }

        String input = new String(this.data);
        // Spacing is added before the line count is taken, so the inserted spaces count as
        // characters when the text is split into lines.
        input = addCharSpacing(input);
        // Full-width parentheses and comma are replaced by their ASCII forms before the text is
        // measured and split.
        String str = input.replaceAll("（","(").replaceAll("）",")").replaceAll("，",",");

        // This local shadows the field of the same name for the rest of the method and always
        // holds the same value.
        int marginLeft = getMarginLeft();

        // 获取行数
        int lines = computeLineCount(str);

        // With an indent the first line holds fewer characters. Example: 12x24 font, zoom 1, width
        // 384, indent 48 gives 28 first-line characters against 32 per full line, so a
        // 70-character string gives lines = 1 + ceil(42 / 32) = 3.
        int textLength = firstLineLength();
        if (indent != 0 && str.length() > textLength) {
            lines = 1 + computeLineCount(str.substring(textLength));
        }

        Log.d("PrintLine2", "totalLines:" + lines);

        String text = null;
        Log.d("PrintLine2", "textLength:" + str.length());

        // Clamping lets short text be cut with substring(0, textLength) without going past its
        // end.
        if (str.length() < textLength){
            textLength = str.length();
        }

        // The accumulated parts come after this element's settings and before its own "*text"
        // command, so all of them print on one line with x taken from getLineOffset.
        if (this.isSameLine && sameLineParts.size() > 0) {
            Log.d("PrintLine2", "enter sameLine branch");
            StringBuilder partialContent = new StringBuilder();
            partialContent.append(String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n",rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode()));

            for (int i=0;i<sameLineParts.size();i++){
                partialContent.append(sameLineParts.get(i));
            }

            text = String.format("*text x:%d %s\n",getLineOffset(str),str);
            text = partialContent.append(text).toString();

            Log.d("PrintLine2",text);
            sb.append(text);

            // Clears the parts held by the shared FontManager instance, so a TextLine constructed
            // afterwards starts without these fragments.
            FontManager.getInstance().getSameLineParts().clear();

        } else if (!isBlock) {
            if (indent != 0) {
                if (underline == 0) {
                    Log.d("PrintLine2", "enter indent != 0 underline == 0");
                    // The first segment is placed at indent plus margin and holds up to
                    // firstLineLength characters.
                    text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),this.indent + marginLeft,str.substring(0,textLength));

                    lineOffset = textLength;
                    Log.d("PrintLine2",text);
                    sb.append(text);

                    // Subtracting the first and the last line leaves the count of full middle
                    // lines. If the text fit on one line the result is negative and nothing more
                    // is emitted. If it is 0, only the remainder after textLength follows.
                    lines = lines - 2;
                    if (lines > 0) {
                        int i = 0;
                        while (i < lines) {
                            segmentStart = lineOffset;
                            i++;
                            // When the measured width of the next charsPerLine characters is too
                            // large, the segment is shortened by the returned amount. Example: 32
                            // characters per line and a result of 2 give a 30-character segment. A
                            // result of 0 keeps the full 32.
                            int nextTextLen = computeOverflow(str.substring(segmentStart, segmentStart + charsPerLine()),charsPerLine());
                            if (nextTextLen > 0){
                                lineOffset = segmentStart + charsPerLine() - nextTextLen;
                            }else if (nextTextLen == 0){
                                lineOffset = segmentStart + charsPerLine();
                            }
                            String partialStr = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(segmentStart,lineOffset));
                            Log.d("PrintLine2",partialStr);
                            sb.append(partialStr);
                        }
                        Log.d("PrintLine2",i+"");
                        // The remainder after lineOffset uses the plain left margin, like the
                        // middle lines.
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(lineOffset));
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    } else if (lines == 0) {
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(textLength));
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    }
                } else {
                    // Rotated or reversed text follows the same splitting as the plain indented
                    // case, with "*text" commands and no underline.
                    if ((rotation != 0) || (this.reverse)) {
                        Log.d("PrintLine2", "enter indent != 0 underline != 0 rotate != 0 or indent != 0 underline != 0 rotate != 0 isReverse = true");
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),this.indent + marginLeft,str.substring(0,textLength));

                        lineOffset = textLength;
                        Log.d("PrintLine2",text);
                        sb.append(text);


                        lines = lines - 2;
                        if (lines > 0) {
                            int j = 0;
                            while (j < lines) {
                                segmentStart = lineOffset;
                                j++;
                                int r = computeOverflow(str.substring(segmentStart, segmentStart + charsPerLine()),charsPerLine());
                                if (r>0){
                                    lineOffset = segmentStart + charsPerLine() - r;
                                }else if (r==0){
                                    lineOffset = segmentStart + charsPerLine();
                                }
                                String partialStr = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(segmentStart,lineOffset));
                                Log.d("PrintLine2", partialStr);
                                sb.append(partialStr);
                            }
                            text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(lineOffset));
                            Log.d("PrintLine2",text);
                            sb.append(text);
                        } else if (lines == 0) {
                            text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(textLength));
                            Log.d("PrintLine2",text);
                            sb.append(text);
                        }

                    } else {
                        Log.d("PrintLine2", "enter indent != 0 underline != 0 rotate = 0 ");
                        // Without rotation or reverse, an underline is drawn by using "*underline"
                        // in place of "*text" on every line of the indented text.
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*underline x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),this.indent + marginLeft,str.substring(0,textLength));
                        lineOffset = textLength;
                        Log.d("PrintLine2",text);
                        sb.append(text);

                        lines = lines - 2;
                        if (lines > 0) {
                            int j = 0;
                            while (j < lines) {
                                segmentStart = lineOffset;
                                j++;
                                int r = computeOverflow(str.substring(segmentStart, segmentStart + charsPerLine()),charsPerLine());
                                if (r>0){
                                    lineOffset = segmentStart + charsPerLine() - r;
                                }else if (r==0){
                                    lineOffset = segmentStart + charsPerLine();
                                }
                                String partialStr = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*underline x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(segmentStart,lineOffset));
                                Log.d("PrintLine2",partialStr);
                                sb.append(partialStr);
                            }
                            text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*underline x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(lineOffset));
                            Log.d("PrintLine2",text);
                            sb.append(text);
                        } else if (lines == 0) {
                            text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*underline x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(textLength));
                            Log.d("PrintLine2",text);
                            sb.append(text);
                        }
                    }
                }
            } else {
                if (underline == 0) {
                    // For unindented plain text, every line except the last is placed at the left
                    // margin and sends 0 as the last FONTSIZE argument. Only the last line is
                    // positioned by getLineOffset, so alignment affects it alone.
                    if (lines > 1) {
                        Log.d("PrintLine2", "enter indent = 0 underline = 0");
                        for (int i = 0; i < lines - 1; i++) {
                            segmentStart = lineOffset;
                            // On the first pass lineOffset is still 0, so the first charsPerLine
                            // characters are taken; after that, the window starts at the previous
                            // segment's end.
                            String lineStr = lineOffset == 0 ? str.substring(i*charsPerLine(), (i+1)*charsPerLine()) : str.substring(lineOffset, lineOffset+charsPerLine());
                            Log.d("PrintLine2","partStr:" + lineStr);
                            int r = computeOverflow(lineStr,charsPerLine());
                            if (r>0){
                                lineOffset = segmentStart + charsPerLine() - r;
                            }else if (r==0){
                                lineOffset = segmentStart + charsPerLine();
                            }
                            Log.d("PrintDebug","result:" + r);
                            String partialStr = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 0\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(segmentStart,lineOffset));
                            Log.d("PrintLine2",partialStr);
                            sb.append(partialStr);
                        }

                        // The last line's x is computed from the remaining text only, so centering
                        // or right alignment uses its own length.
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),getLineOffset(str.substring(lineOffset)),str.substring(lineOffset));
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    } else {
                        // Single-line text is placed by getLineOffset of the whole string and also
                        // sends 0 as the last FONTSIZE argument.
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 0\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),getLineOffset(str),str);
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    }
                } else if ((rotation != 0) || (this.reverse)) {
                    Log.d("PrintLine2", "enter indent = 0 underline != 0 rotate != 0 or  indent = 0 underline != 0 isReverse = true");
                    if (lines > 1) {
                        for (int i = 0; i < lines - 1; i++) {
                            segmentStart = lineOffset;
                            int r = computeOverflow(str.substring(segmentStart, segmentStart + charsPerLine()), charsPerLine());
                            if (r>0){
                                lineOffset = segmentStart + charsPerLine() - r;
                            }else if (r==0){
                                lineOffset = segmentStart + charsPerLine();
                            }
                            String partialStr = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(segmentStart,lineOffset));
                            Log.d("PrintLine2",partialStr);
                            sb.append(partialStr);
                        }
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),getLineOffset(str.substring(lineOffset)),str.substring(lineOffset));
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    } else {
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),getLineOffset(str),str);
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    }
                } else {
                    Log.d("PrintLine2", "enter indent = 0 underline != 0 rotate = 0");
                    if (lines > 1) {
                        for (int i = 0; i < lines - 1; i++) {
                            segmentStart = lineOffset;
                            int r = computeOverflow(str.substring(segmentStart, segmentStart + charsPerLine()), charsPerLine());
                            if (r>0){
                                lineOffset = segmentStart + charsPerLine() - r;
                            }else if (r==0){
                                lineOffset = segmentStart + charsPerLine();
                            }
                            text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*underline x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),marginLeft,str.substring(segmentStart,lineOffset));
                            Log.d("PrintLine2",text);
                            sb.append(text);
                        }

                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*underline x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),getLineOffset(str.substring(lineOffset)),str.substring(lineOffset));
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    } else {
                        text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*underline x:%d %s\n", rotationState(),this.gray,this.reverse ? "on" : "off",this.font,this.ySpace,fontTypeStr(),fontTypeStr(),convertScriptPrintMode(),getLineOffset(str),str);
                        Log.d("PrintLine2",text);
                        sb.append(text);
                    }
                }
            }
        } else {
            // 块打印
            String _str = new String(this.data);

            // Block text uses the raw data without added character spacing, punctuation
            // replacement or splitting, and goes out as one "*text" command.
            text = String.format("!ROTATE %s\n!gray %d\n!reverse %s\n!font %s\n!yspace %d\n!FONTSIZE %s %s %d 1\n*text x:%d %s\n", rotationState(), this.gray, this.reverse ? "on" : "off", this.font, this.ySpace, fontTypeStr(), fontTypeStr(), convertScriptPrintMode(), getLineOffset(_str), _str);
            Log.d("PrintLine2", text);
            sb.append(text);
        }
        if (!sb.toString().isEmpty()) {
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Chars per line is the floor of the line width over the character width, and the line count
     * is the ceiling of the length over that. Example: width 384 and 24-dot characters give 16 per
     * line, so 40 characters give 3 lines. An empty string gives 0.
     */
    public final int computeLineCount(String text) {
        int t = charWidth();
        int lineMaxLen = 384;
        if (isCposDevice()) {
            lineMaxLen = 576;
        }
        lineMaxLen = lineWidth != 384 ? lineWidth : lineMaxLen;
        Log.d("PrintLine2", "times:" + t + "   lineMaxLen:" + lineMaxLen);
        int lineLen = (int) Math.floor(lineMaxLen / (t * 1.0));
        return (int) Math.ceil(text.length() / (lineLen * 1.0));
    }

    /**
     * 9 dots per character for FONT_9X17, otherwise 12, times the horizontal zoom. Example: 12x24
     * font at xZoom 2 gives 24.
     */
    public final int charWidth() {
        int t = 12;
        if (fontType == FontManager.FONT_9X17) {
            t = 9;
        }
        return t * xZoom;
    }

    /**
     * Uses the same width rule as computeLineCount: 384, or 576 on CPOS models, unless lineWidth
     * holds a value other than 384.
     */
    public final int charsPerLine() {
        int eachLineLength = 384;
        if (isCposDevice()) {
            eachLineLength = 576;
        }
        eachLineLength = lineWidth != 384 ? lineWidth : eachLineLength;
        eachLineLength = (int) Math.floor(eachLineLength / (charWidth() * 1.0));
        Log.d("PrintLine2","EachLineTextLength:" + eachLineLength);
        return eachLineLength;
    }

    public final String fontTypeStr() {
        String type = "12x24";
        if (fontType == FontManager.FONT_9X17) {
            type = "9x17";
        }
        return type;
    }

    /**
     * Maps the zoom pair to a mode number: 2x2 gives 0, 2x1 gives 1, 1x2 gives 2, 1x1 gives 3, 3x3
     * gives 4, 3x1 gives 5, 1x3 gives 6. Any other pair, such as 2x3, falls back to 3.
     */
    public int convertScriptPrintMode() {
        Log.d("getPrnMode", "xFontzoom:" + xZoom + "  yFontZoom:" + yZoom);
        int scriptPrintMode;
        if ((xZoom == 2) && (yZoom == 2)) {
            scriptPrintMode = 0;
        } else if ((xZoom == 2) && (yZoom == 1)) {
            scriptPrintMode = 1;
        } else if ((xZoom == 1) && (yZoom == 2)) {
            scriptPrintMode = 2;
        } else if ((xZoom == 1) && (yZoom == 1)) {
            scriptPrintMode = 3;
        } else if ((xZoom == 3) && (yZoom == 3)) {
            scriptPrintMode = 4;
        } else if ((xZoom == 3) && (yZoom == 1)) {
            scriptPrintMode = 5;
        } else if ((xZoom == 1) && (yZoom == 3)) {
            scriptPrintMode = 6;
        } else {
            scriptPrintMode = 3;
        }
        return scriptPrintMode;
    }

    /**
     * Width left after the indent, divided by the character width and floored. Example: 384 dots,
     * indent 48 and 12-dot characters give 28.
     */
    public final int firstLineLength() {
        int times = charWidth();
        int lineMaxLen = 384;
        if (isCposDevice()) {
            lineMaxLen = 574;
        }
        lineMaxLen = lineWidth != 384 ? lineWidth : lineMaxLen;
        int lineLen = (int) Math.floor((lineMaxLen - indent) / (times * 1.0));
        Log.d("PrintLine2", "reduceLength:" + lineLen);
        return lineLen;
    }

    public final String reverseState() {
        String str = "off";
        if (reverse) {
            str = "on";
        }
        return str;
    }

    /**
     * 90, 180 and 270 become "on" followed by the angle; any other value, including 0, gives
     * "off".
     */
    public final String rotationState() {
        String result = "off";
        switch (rotation) {
            case 90:
                result = "on 90";
                break;
            case 180:
                result = "on 180";
                break;
            case 270:
                result = "on 270";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The model check runs on each call; a match switches the default line width from 384 to 576
     * dots.
     */
    public final boolean isCposDevice() {
        if (Build.MODEL.contains("CPOS")) {
            return true;
        }
        return false;
    }

    /**
     * Spacing in dots is turned into whole spaces by rounding up. Example: spacing 10 with 12-dot
     * characters adds 1 space after every character, the last one included, so "AB" becomes "A B
     * ".
     */
    public final String addCharSpacing(String input) {
        Log.d("PrintLine2", "characterRightSpacing:" + characterSpacing);
        if (characterSpacing == 0) {
            return input;
        }
        int t = charWidth();
        int space = (int) Math.ceil(characterSpacing / (t * 1.0));
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < input.length(); i++) {
            sb.append(input.substring(i, i + 1));
            for (int j = 0; j < space; j++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public final int getMarginLeft() {
        int m = 0;
        if (marginLeft != 0) {
            m = marginLeft;
        }
        return m;
    }

    /**
     * Returns the x position in dots for text on one line. The usable width is the line width
     * minus the left margin, and the text length is capped at charsPerLine. Example: 384 dots, no
     * margin or indent, ten 12-dot characters: center gives (384 - 120) / 2 = 132 and right gives
     * 264. An unrecognised alignment gives 0.
     */
    public final int getLineOffset(String input) {
        int offset;
        int totalLength = 384;
        if (isCposDevice()) {
            totalLength = 576;
        }
        totalLength = lineWidth != 384 ? lineWidth : totalLength;
        if (marginLeft != 0) {
            totalLength = totalLength - marginLeft;
        }

        int length = input.length();
        int perLineTextLength = charsPerLine();
        Log.d("PrintLine2","getCurrentLienOffset textLength:" + length);
        if(length > perLineTextLength) {
            length = perLineTextLength;
        }

        // Left alignment adds margin and indent. Center adds only the indent, because the margin
        // is already taken out of totalLength. Right alignment adds neither.
        if (alignment == FontManager.ALIGN_LEFT) {
            offset = marginLeft + indent;
        } else if (alignment == FontManager.ALIGN_CENTER) {
            offset = (totalLength - length * charWidth()) / 2 + indent;
        } else if (alignment == FontManager.ALIGN_RIGHT) {
            offset = totalLength - length * charWidth();
        } else {
            offset = 0;
        }

        Log.d("PrintLine2","current lineoffset:" + offset);
        return offset;
    }

    // Measures s with the TTF engine and compares its width in characters with realWidth; -999 if measuring fails.
    public final int computeOverflow(String s, int realWidth) {
        // The engine gets the current font size first so the measurement below uses the same size
        // as the printed line.
        String msg = String.format("!FONTSIZE %s %s %d 1\n", fontTypeStr(), fontTypeStr(), convertScriptPrintMode());
        TTFPrint.getInstance().PrintScipt(msg.getBytes(StandardCharsets.UTF_8), msg.getBytes(StandardCharsets.UTF_8).length, 1);

        byte[] utf8Data = s.getBytes(StandardCharsets.UTF_8);
        int textDataLen = utf8Data.length;
        int[] width1 = new int[1];
        int[] width2 = new int[1];
        Log.d("PrintLine2","textData:" + ISOUtils.hexString(utf8Data) + "   textDataLen:" + textDataLen);
        int result = TTFPrint.getInstance().GetStrPrnSize(utf8Data, textDataLen, width1, width2);
        Log.d("PrintDebug","width1:" + width1[0]);
        // The measured dot width is turned into characters by rounding up. Example: 400 dots at 24
        // dots per character is 17; against a realWidth of 16 the method returns 17 - 16 + 1 = 2,
        // and callers cut the segment by that many characters.
        int realLen = (int) Math.ceil(width1[0] / (charWidth() * 1.0));
        if(result != 0) {
            return -999;
        }
        if (realLen <= realWidth) {
            return 0;
        }
        return realLen - realWidth + 1;
    }

}

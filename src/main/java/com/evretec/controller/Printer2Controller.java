/*
 * Turns Unicode text into monochrome bitmap lines and sends them to the printer through
 * PrinterCommand2, and also passes scripts, images, QR codes, paper moves and status queries
 * straight through. In the text path, appendPrintString has parseStringWithFormat split the text
 * into lines of CharItems with inline style toggles. getBuffExtern draws each line into a
 * 384-column grid of "0"/"1" strings, and fillPrintBuff packs it with a 6-byte header into the
 * buffs queue, which startPrint sends line by line. Font size, alignment, scaling, line spacing
 * and the style toggles are fields of the singleton and persist between calls until
 * initDefaultParam resets them. The FreeType library and its loaded-font flags are static, and
 * startPrint returns Printer_NO_TTF until a line with at least one character has been drawn, since
 * only initTTFPath sets isInitFontPath.
 */
package com.evretec.controller;

import android.content.Context;
import android.util.Log;

import com.evretec.command.printer.PrinterCommand2;
import com.evretec.exception.SDKException;
import com.evretec.freetype.FreeTypeLib;
import com.evretec.smartposapi.printer.PrintRespCode;
import com.evretec.utils.BCDDecode;
import com.evretec.utils.BinaryUtils;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.LengthUtil;
import com.evretec.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Printer2Controller {
    public final static int ALGORITHM_CODE128A = 0x00;
    public final static int ALGORITHM_CODE128B = 0x01;
    public final static int ALGORITHM_CODE128C = 0x02;
    public final static int ALGORITHM_QRCODE   = 0xff;

    /** 一维码  */
    public final static int BARCODE_TYPE_ONE    = 0x00;
    /** 二维码  */
    public final static int BARCODE_TYPE_TWO    = 0x01;

    /** 左对齐 */
    public final static int ALIGN_TYPE_LEFT   = 1;
    /** 居中 */
    public final static int ALIGN_TYPE_CENTER = 2;
    /** 右对齐 */
    public final static int ALIGN_TYPE_RIGHT  = 3;


    /**
     * getRealFontSize maps these codes to glyph pixel heights 16, 24, 32 and 48; any other value
     * set through setFont renders at 24.
     */
    public final static int FONT_HZ16ST_ASC8x16E = 1 ;	    //	(8x16)半角ASCII字符集
    public final static int FONT_HZ24ST_ASC12x24E = 2;		//	(12x24)半角ASCII字符集
    public final static int FONT_HZ32ST_ASC16x32E = 3;		//	(16x32)半角ASCII字符集
    public final static int FONT_HZ48ST_ASC24x48E = 4;		//	(24x48)半角ASCII字符集

    /**
     * 字库路径：
     */
    private static FreeTypeLib Chineselib = new FreeTypeLib();
    /**
     * The normal font is loaded by default; the bold one is swapped into the same shared library
     * whenever a bold character is drawn.
     */
    private static String normalTTFPath = "system/fonts/fzzdx.ttf";
    private static String boldTTFPath = "system/fonts/fzzdxct.ttf";

    /**
     * These flags record which of the two fonts Chineselib currently holds; each successful load
     * sets its own flag and clears the other.
     */
    private static boolean isInitNormalFontPath = false ;
    private static boolean isInitBoldFontPath   = false ;
    /**
     * Checked by startPrint before anything is sent; set only by initTTFPath.
     */
    private static boolean isInitFontPath       = false ;


    /**
     * Shared by both getInstance overloads, so whichever runs first decides whether a Context is
     * stored; later calls return the same object.
     */
    private static Printer2Controller printer2Controller = null;

    /**
     * Width of a printed line in dots; every drawn line grid is this many columns wide, and
     * alignment and wrapping are measured against it.
     */
    private static final int PRINTER_PAPER_WIDTH = 384;
    private Context context = null;

    /**
     * Succeeds only when the library's init returns 0.
     */
    private static boolean setFontPath(String path){
        Log.d("", "setFontPath = " + path);
        int n = Chineselib.init(path);
        if(n==0) return true;
        else return false;
    }
    /**
     * 构造私有方法
     */
    private Printer2Controller(Context context){
        this.context = context;
    }

    private Printer2Controller() {
        this.context = null ;
    }

    /**
     * 单例模式
     * */
    public static Printer2Controller getInstance() {
        if (printer2Controller == null) {
            synchronized (Printer2Controller.class) {
                if (printer2Controller == null) {
                    printer2Controller = new Printer2Controller();
                }
            }
        }
        return printer2Controller;
    }
    /**
     * 单例模式
     * */
    public static Printer2Controller getInstance(Context context) {
        // The context argument is used only when the instance is first created and is ignored on
        // every later call.
        if (printer2Controller == null) {
            synchronized (Printer2Controller.class) {
                if (printer2Controller == null) {
                    printer2Controller = new Printer2Controller(context);
                }
            }
        }
        return printer2Controller;
    }

    /**
     * Packed lines waiting to print, filled in order by getBuffExtern and emptied by startPrint.
     */
    private List<PrintBuffer> buffs = new ArrayList<>();
    /**
     * Set for the length of startPrint and cleared in its finally block, so a second call during a
     * print returns Printer_Busy.
     */
    private boolean isBusy = false;
    /**
     * Increased on each line break or wrap in parseStringWithFormat and reset to 0 by startPrint;
     * the shown code only logs it.
     */
    private int totalLine = 0;
    private int fontSize = FONT_HZ24ST_ASC12x24E;
    private int align = ALIGN_TYPE_LEFT;
    private int mulWidth = 1;
    private int mulHigh = 1;
    private int leftMargin = 0;
    private int rightMargin = 0;
    /**
     * Blank pixel rows added under each drawn text line.
     */
    private int lineSpace = 3;
    private int grayDeep = 0;
    /**
     * The three toggle states live on the controller, so a style switched on in one
     * appendPrintString call stays on for the next call until the same escape appears again.
     */
    private boolean curIsReverse = false;
    private boolean curIsBold = false;
    private boolean curIsUnderLine = false;

    /**
     * Exists only while appendPrintString runs; it is recreated at the start of each call and set
     * to null at the end.
     */
    private StringConfig stringConfig = null;

    /**
     * Restores every formatting field to its default and reloads the normal font. The return value
     * reflects only whether the font loaded.
     */
    private boolean initDefaultParam(){
        fontSize        = FONT_HZ24ST_ASC12x24E;
        align           = ALIGN_TYPE_LEFT;
        mulWidth        = 1;
        mulHigh         = 1;
        leftMargin      = 0;
        rightMargin     = 0;
        lineSpace       = 3;
        grayDeep        = 0;
        curIsReverse    = false;
        curIsBold       = false;
        curIsUnderLine  = false;

        if(setFontPath(normalTTFPath)){
            System.out.println("设置正常字库成功");
            isInitBoldFontPath = false;
            isInitNormalFontPath = true;
            return true;
        } else{
            System.out.println("设置正常字库失败");
            isInitNormalFontPath = false;
            return false ;
        }
    }

    /**
     * 复位打印机数据
     */
    public boolean initPrinter() throws SDKException{
        // The font-load result of initDefaultParam is discarded; the returned value comes only
        // from the printer reset command.
        initDefaultParam();
        return PrinterCommand2.getInstance().resetPrinter();
    }

    /**
     * 判断打印机状态
     */
    public byte getPrinterStatus() throws SDKException{
        // The response is turned into the byte codes of transformPrintRespCode, for example 8 for
        // Printer_PaperLack and -1 for any unmapped code.
        return transformPrintRespCode(PrinterCommand2.getInstance().getPrintStatus());
    }

    /**
     * 出纸指定的行数
     *
     */
    public boolean takePaperLine(int line) throws SDKException{
        // Only the low 8 bits of line are sent, so 256 feeds 0 lines and 300 feeds 44.
        return PrinterCommand2.getInstance().setPrintArea((byte)'L', (byte)((line) & 0xff));
    }

    /**
     * 回纸指定的行数
     *
     */
    public boolean takeBackPaperLine(int line) throws SDKException{
        return PrinterCommand2.getInstance().setPrintArea((byte)'B', (byte)((line) & 0xff));
    }

    /**
     * 设置打印字体大小
     */
    public boolean setFont(int font){
        // No validation; an unknown code still changes fontSize and later falls back to 24-pixel
        // glyphs.
        fontSize = font;
        return true;
    }
    /**
     * 获取当前打印机字体
     */
    public int getFont(){
        return fontSize;
    }

    /**
     * 设置打印机 行向对齐的方式
     * param1 居左：ALIGN_TYPE_LEFT、居中：ALIGN_TYPE_CENTER、居右：ALIGN_TYPE_RIGHT
     */
    public boolean setAligning(int alignType){
        // Any other value returns false and leaves the previous alignment in place.
        if (alignType == ALIGN_TYPE_LEFT ||
                alignType == ALIGN_TYPE_CENTER ||
                alignType == ALIGN_TYPE_RIGHT){
            align = alignType;
            return true;
        } else{
            return false ;
        }
    }
    public int getAligning(){
        return align;
    }
    /**
     * 设置打印机属性
     * param1 打印机属性类型见，<pre>Printer2Attribute</pre>
     * param2 设值值
     */
    public boolean setPrinterParam(Printer2Attribute key,int value){
        // Scale and line-space values only change local fields used at draw time, while
        // PRN_GRAYSET also sends the value to the printer.
        switch(key){
            case SCALE_X:	return setMulWidth(value);
            case SCALE_Y:	return setMulHigh(value);
            case LINE_SPACE:	return setLineSpace(value);
            case PRN_GRAYSET:	return setGrayDeep(value);
        }
        return false ;
    }
    private int getPrinterParam(Printer2Attribute key){
        switch(key){
            case SCALE_X:	return getMulWidth();
            case SCALE_Y:	return getMulHigh();
            case LINE_SPACE:	return getLineSpace();
            case PRN_GRAYSET:	return getGrayDeep();
        }
        return -1;
    }
    private boolean setMulWidth(int mul){
        // Only scale factors 1 and 2 are accepted; each glyph pixel becomes a block of mulWidth by
        // mulHigh dots.
        if(mul!=1&&mul!=2){
            return false;
        }
        mulWidth = mul;
        return true;
    }
    private int getMulWidth(){
        return mulWidth;
    }
    private boolean setMulHigh(int mul){
        if(mul!=1&&mul!=2){
            return false;
        }
        mulHigh = mul ;
        return true;
    }
    private int getMulHigh(){
        return mulHigh;
    }
    private boolean setLeftMargin(int margin){
        // Accepts 0 through 383, one less than the paper width.
        if(margin>=PRINTER_PAPER_WIDTH||margin<0){
            return false;
        }
        leftMargin = margin;
        return true;
    }
    private int getLeftMargin(){
        return leftMargin;
    }
    private boolean setRightMargin(int margin){
        if(margin>=PRINTER_PAPER_WIDTH||margin<0){
            return false;
        }
        rightMargin = margin;
        return true;
    }
    /**
     * Accepts any value without a range check.
     */
    private boolean setLineSpace(int space){
        lineSpace = space;
        return true;
    }
    private int getLineSpace(){
        return lineSpace;
    }
    private boolean setGrayDeep(int deep){
        // Depth must be 0 through 8. grayDeep is updated before the command is sent, so it holds
        // the new value even when the send fails.
        if(deep<0||deep>8){
            return false;
        }
        grayDeep = deep;
        try {
            return PrinterCommand2.getInstance().setParameter(
                    (byte)Printer2Attribute.PRN_GRAYSET.getValue(),
                    (byte)deep);
        } catch (SDKException e) {
            // A communication failure is logged and reported as false rather than thrown.
            e.printStackTrace();
        }
        return false;
    }
    private int getGrayDeep(){
        return grayDeep;
    }

    /**
     * Called for every character drawn and reloads a font only when the requested weight differs
     * from the one loaded. For "aXb" with only X bold, this loads bold, then normal again. A
     * failed load returns false before isInitFontPath is recomputed.
     */
    private  boolean initTTFPath(boolean isBold){
        if(isBold){
            if(!isInitBoldFontPath){
                if(setFontPath(boldTTFPath)){
                    System.out.println("设置加粗字库成功");
                    isInitBoldFontPath = true;
                    isInitNormalFontPath = false;
                } else{
                    System.out.println("设置加粗字库失败");
                    isInitBoldFontPath = false;
                    return false;
                }
            }
        } else{
            if(!isInitNormalFontPath){
                if(setFontPath(normalTTFPath)){
                    System.out.println("设置正常字库成功");
                    isInitBoldFontPath = false;
                    isInitNormalFontPath = true;
                } else{
                    System.out.println("设置正常字库失败");
                    isInitNormalFontPath = false;
                    return false ;
                }
            }
        }
        // After a successful load exactly one of the two flags is true, so this sets
        // isInitFontPath.
        if (isInitNormalFontPath || isInitBoldFontPath)
            isInitFontPath = true ;
        else
            isInitFontPath = false ;

        return true;
    }

    /**
     * 支持Unicode字符串
     * 添加打印的内容到buffer管理缓存，顺序存储
     */
    public int appendPrintString(String printText){
        if(stringConfig == null){
            stringConfig = new StringConfig();
        }
        System.out.println("---------> line space = "+lineSpace);

        // Fills stringConfig.lines and lineCount; the loop then draws each counted line and queues
        // it in buffs in order.
        parseStringWithFormat(printText);


        for(int i = 0; i < stringConfig.lineCount; i++){
            getBuffExtern(i);
        }
        // Always returns 0, whatever parsing or drawing produced.
        stringConfig = null ;
        return 0;
    }

    /**
     * 开始打印
     * @return 打印机应答代码
     */
    public PrintRespCode startPrint(){
        PrintRespCode respCode = null;
        stringConfig = null;

        if(isInitFontPath == false){
            System.out.println("没有字库...");
            return PrintRespCode.Printer_NO_TTF ;
        }
        if(isInitFontPath == true && isBusy == true){
            System.out.println("打印机忙");
            return PrintRespCode.Printer_Busy;
        }
        // The queue is copied and cleared before sending, so lines appended while this job runs
        // start the next job instead of being sent twice.
        if(!isBusy) isBusy = true;
        List<PrintBuffer> printBuffers = new ArrayList<PrintBuffer>();
        printBuffers.addAll(buffs);

        buffs.clear();
        // Eight 0xff bytes, passed as the marker argument of every printData call in this class.
        byte[] imgMarker = new byte[8]; // 背景标志
        Arrays.fill(imgMarker,(byte)0xff);
        try{

            // The finally block still runs on this early return and clears isBusy.
            if(printBuffers.size() <= 0)
                return PrintRespCode.Print_NO_CONTENT;

            System.out.println("totalLine---->" + totalLine);
            totalLine = 0;
            System.out.println("printBuffers.size()---->" + printBuffers.size() );

            // Each queued line goes out as one printData call. The first non-success code stops
            // the loop and is returned, and the remaining lines are lost because the queue was
            // already cleared.
            for(int i = 0; i < printBuffers.size(); i++) {
                respCode = PrinterCommand2.getInstance().printData(
                        (byte)0x4D, (byte)0xff, (byte)0,
                        printBuffers.get(i).header, imgMarker, printBuffers.get(i).body);
                if(respCode != PrintRespCode.Print_Success){
                    System.out.println("打印出错了....." + respCode);
                    break;
                }
            }

        }catch (SDKException e){
            e.printStackTrace();
            // A thrown SDKException is reported as print_Unknow instead of being passed on.
            respCode = PrintRespCode.print_Unknow;
        }finally {
            printBuffers.clear();
            buffs.clear();
            isBusy = false;
        }
        return respCode;
    }


    /**
     * Draws one parsed line into a grid fontHeight*mulHigh + lineSpace rows high and 384 columns
     * wide. For example, 24-pixel glyphs, mulHigh 2 and lineSpace 3 give 51 rows. The grid is
     * packed and queued in buffs; the returned value is always null.
     */
    private PrintBuffer getBuffExtern(int index) {
        StringBuffer printLineString;
        String[][] buff;

        int len = stringConfig.lines.get(index).width % 8;

        int fontHeight = stringConfig.lines.get(index).height;
        int ht = fontHeight * mulHigh + lineSpace; // 字体实际高度 + 行间距
        int wt = PRINTER_PAPER_WIDTH;


        int height = ht ;
        int widht  = wt ;
        buff = new String[height][widht];

        for (int i = 0; i < buff.length; i++) {
            for (int j = 0; j < buff[i].length; j++) {
                buff[i][j] = "0";
            }
        }


        // Bytes per glyph row in the bitmap, so a row spans w*8 bits; 24-pixel glyphs give w = 3
        // and rows of 24 bits.
        int w = fontHeight / 8; // 每行字模的字节数
        int l = 0;

        int align = this.align;

        //判断该行是否居中处理
        if (align == ALIGN_TYPE_CENTER){
            l = (PRINTER_PAPER_WIDTH - stringConfig.lines.get(index).width) / 2;
        }
        //判断该行是否居右处理
        if (align == ALIGN_TYPE_RIGHT){
            // Right alignment puts the line's end at the paper edge: a 96-dot line starts at
            // column 288.
            l = PRINTER_PAPER_WIDTH - stringConfig.lines.get(index).width;
        }


        // Running x offset of the next glyph within the line, added to the alignment offset l.
        int tt = 0 ;
        for (int i = 0; i < stringConfig.lines.get(index).chars.size(); i++) {
            CharItem charItem = stringConfig.lines.get(index).chars.get(i);
            int codePoint  = charItem.codePoint ;

            boolean bIsBold = charItem.bold ;
            // The font must match the character's weight before its bitmap is fetched, because
            // both weights share one library.
            initTTFPath(bIsBold);


            byte[] tmpBuff = Chineselib.getCharMonoBitmap(codePoint,fontHeight);

            // Code points below 0xff take half the glyph width (w*4 columns) and others take the
            // full w*8. At 24 pixels that is 12 and 24 columns, doubled when mulWidth is 2. This
            // must match the width parseStringWithFormat added for the line.
            int drawXCol = codePoint < 0xff ? (w << 2) : (w << 3);
            drawXCol *= mulWidth;


            // When no bitmap is returned nothing is drawn, but tt still advances, so the character
            // leaves a blank gap.
            if (null != tmpBuff) {
                printLineString = new StringBuffer(BinaryUtils.bytes2BinaryStr(tmpBuff));
                // j steps through output rows mulHigh at a time, and rowColIndex is the source
                // bitmap row they all come from.
                for (int j = 0; j < fontHeight * mulHigh; j+=mulHigh) {
                    int rowColIndex = j/mulHigh;
                    for (int x = 0; x < drawXCol; x+=mulWidth) {
                        // The bit index is the source column plus the row offset rowColIndex*w*8.
                        // For 24-pixel glyphs, row 5, column 3 reads index 3 + 120 = 123.
                        // Half-width glyphs read only the first half of each row.
                        char pixPoint = printLineString.charAt(x/mulWidth + ((rowColIndex * w) << 3));

                        // Reverse video inverts the pixel, so background dots inside the glyph
                        // cell print and the glyph's own dots stay blank.
                        if(charItem.reverse){
                            if(pixPoint=='0'){
                                for(int mi=0; mi<mulHigh;mi++){
                                    for(int mj=0;mj<mulWidth;mj++){
                                        buff[j+mi][x + l + tt + mj] = "1";
                                    }
                                }
                            }else{
                                for(int mi=0; mi<mulHigh;mi++){
                                    for(int mj=0;mj<mulWidth;mj++){
                                        buff[j+mi][x + l + tt + mj] = "0";
                                    }
                                }
                            }
                        }else{
                            // Normal rendering copies the source pixel into a mulHigh by mulWidth
                            // block.
                            if(pixPoint == '0'){
                                for(int mi=0; mi<mulHigh;mi++){
                                    for(int mj=0;mj<mulWidth;mj++){
                                        buff[j+mi][x + l + tt + mj] = "0";
                                    }
                                }
                            }else{
                                for(int mi=0; mi<mulHigh;mi++){
                                    for(int mj=0;mj<mulWidth;mj++){
                                        buff[j+mi][x + l + tt + mj] = "1";
                                    }
                                }
                            }
                        }

                        // 下划线
                        if(charItem.underline){
                            // Underline marks the bottom two rows of the scaled glyph area, above
                            // the lineSpace gap, at this column.
                            buff[fontHeight*mulHigh-1][x + l + tt] = "1";
                            buff[fontHeight*mulHigh-2][x + l + tt] = "1";
                        }
                    }
                }
            }

            tt += drawXCol;

        }


        // The row count passed here equals the grid height and becomes the second BCD field of the
        // header.
        buffs.add(fillPrintBuff(buff,fontHeight*mulHigh + lineSpace));
        System.out.println("-------- getBuffExtern: index  -----------"+ index + "    buffs.add.size:" + buffs.size());
        return null ;
    }


    /**
     * Each grid row is joined into a string of "0"/"1" characters, converted by
     * BinaryUtils.byte2String, and appended top to bottom to the body bytes.
     */
    private PrintBuffer fillPrintBuff(String[][] drawBuff ,int lineLen) {
        byte[] dataBuff = new byte[0];
        StringBuffer stringBuffer;
        for (int i = 0; i < drawBuff.length; i++) {
            stringBuffer = new StringBuffer();
            for (int j = 0; j < drawBuff[i].length; j++) {
                stringBuffer.append(drawBuff[i][j]);
            }
            dataBuff = ByteUtil.append(dataBuff, BinaryUtils.byte2String(stringBuffer.toString()));
        }

        // The header is 6 bytes: the paper width 384 as BCD "0384", then the row count as BCD (51
        // becomes "0051"), then two zero bytes. Each four-digit BCD value fills exactly two bytes.
        byte[] headBuff = new byte[6];


        byte[] bcdDrawBuffH = BCDDecode.str2Bcd(String.format(Locale.US, "%04d",PRINTER_PAPER_WIDTH ));
        byte[] bcdDrawBuffW = BCDDecode.str2Bcd(String.format(Locale.US, "%04d",lineLen));
        byte[] bPageUnit = new byte[]{0x00 , 0x00};
        System.arraycopy(bcdDrawBuffH,0,headBuff,0,2);
        System.arraycopy(bcdDrawBuffW,0,headBuff,2,2);
        System.arraycopy(bPageUnit,0,headBuff,4,2);

        return new PrintBuffer(headBuff, dataBuff);
    }



    /**
     * Holds the result of one parse: lines has one PrintLine per printed text row, and lineCount
     * says how many of them getBuffExtern draws.
     */
    private class StringConfig{
        int cursor = 0;
        int lineSpace = 3;
        int lineCount  = 0;
        List<PrintLine> lines = new ArrayList<PrintLine>();
    }

    /**
     * width is the running sum in dots of the character widths; height is the glyph pixel height
     * set by the last character added.
     */
    private class PrintLine{
        int width ;
        int height ;
        List<CharItem> chars = new ArrayList<CharItem>() ;
    }

    /**
     * A code point plus the underline, bold and reverse state that was active when it was read.
     */
    private class CharItem{
        private int codePoint ;
        private boolean reverse = false ;
        private boolean bold = false ;
        private boolean underline = false ;
    }

    /**
     * Walks the text by code point, so surrogate pairs count as one character. "\r" is dropped,
     * and "\n" starts a new line. A backslash followed by l, b or u toggles underline, bold or
     * reverse and prints neither character; a backslash before any other character, or at the end,
     * prints as itself.
     */
    private int parseStringWithFormat(String text){
        int length = text.length();

        System.out.printf("count = %d \r\n",length);
        System.out.printf("string = %s \r\n",text);


        int lineIndex = 0;
        int w = 0 ; // 当前行宽度

        stringConfig.lines.add(new PrintLine());
        for (int i = 0; i < length;) {
            CharItem charItem = new CharItem();

            int codePoint = text.codePointAt(i);
            if(codePoint=='\r') {
                i++;
                continue;
            }
            if(codePoint=='\n'){
                System.out.printf("找到一个NNNNN \n");
                // A newline that is the last character adds no new line, so a trailing "\n"
                // creates no empty line.
                if(i!=length-1)
                    stringConfig.lines.add(new PrintLine());
                lineIndex++;
                totalLine++;
                i++;
                w = 0 ;
                continue;
            }
            //判断是否是特殊字符 ,特殊字符只支持英文字符转义
            if(codePoint == 92 && i<length-1){
                int nameString = text.codePointAt(i+1);
                if(nameString == 108){ //l --下划线
                    i += 2;
                    curIsUnderLine = !curIsUnderLine;
                    charItem.underline = curIsUnderLine;
                    System.out.println("打印下划线："+curIsUnderLine);
                    continue;
                } else if(nameString == 98){ // b --加粗
                    i += 2;
                    curIsBold = !curIsBold;
                    charItem.bold = curIsBold;
                    System.out.println("加粗："+curIsBold);
                    continue;
                } else if(nameString == 117){ // u --反显
                    i += 2;
                    curIsReverse = !curIsReverse;
                    charItem.reverse = curIsReverse;
                    System.out.println("反显："+curIsReverse);
                    continue;
                }
            }


            // Each printable character copies the current toggle states, so a style applies from
            // the escape to the next matching escape.
            charItem.bold = curIsBold;
            charItem.reverse = curIsReverse;
            charItem.underline = curIsUnderLine;


            charItem.codePoint = codePoint;
            int fontWidth = getRealFontSize();

            // Adds the same widths getBuffExtern will draw: at 24 pixels and mulWidth 1, 12 dots
            // for a code point below 0xff and 24 for others.
            w +=   codePoint < 0xff ? ((fontWidth/8 * mulWidth) << 2) : ((fontWidth/8 * mulWidth) << 3);
            stringConfig.lines.get(lineIndex).chars.add(charItem);
            stringConfig.lines.get(lineIndex).width = w ;
            stringConfig.lines.get(lineIndex).height = fontWidth;

            //如果大于一行宽度，换行
            if (w > PRINTER_PAPER_WIDTH - ((fontWidth/8 * mulWidth) << 3) ){
                stringConfig.lines.add(new PrintLine());
                lineIndex++;
                totalLine++;
                w = 0;
            }

            i += Character.charCount(codePoint);
        }
        // The last line counts only if it holds characters: "AB\nCD" gives 2, "AB\n" gives 1 and
        // an empty string gives 0.
        stringConfig.lineCount = (lineIndex < stringConfig.lines.size()
                && !stringConfig.lines.get(lineIndex).chars.isEmpty()) ? lineIndex + 1 : lineIndex;
        System.out.println(" --- totalLineCnt-->" + stringConfig.lineCount);
        return 0;
    }

    /**
     * Unknown fontSize codes fall through the switch and keep the default of 24.
     */
    private int getRealFontSize(){
        int realFontSize = 24;
        switch (fontSize){
            case FONT_HZ16ST_ASC8x16E: realFontSize = 16; break;
            case FONT_HZ24ST_ASC12x24E: realFontSize = 24;  break;
            case FONT_HZ32ST_ASC16x32E: realFontSize = 32;  break;
            case FONT_HZ48ST_ASC24x48E: realFontSize = 48;  break;
        }
        return realFontSize;
    }


    /**
     * 脚本方式打印
     * @param script 打印脚本
     * @return int 0 --表示脚本打印成功，非0打印出错
     * @throws SDKException
     */
    public int printScript(String script) throws SDKException{
        // A null script is rejected before anything is sent; the text is sent as GBK bytes with no
        // header.
        if(script == null) throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        byte[] scriptBuff = StringUtil.str2bytesGBK(script);
        byte[] imgMarker = new byte[8]; // 背景标志
        Arrays.fill(imgMarker,(byte)0xff);
        PrintRespCode respCode = PrinterCommand2.getInstance().printData((byte)0x4a, (byte)0xff, (byte)0x00, null, imgMarker, scriptBuff);
        return transformPrintRespCode(respCode);
    }
    public PrintRespCode printBlack() throws SDKException{
        byte[] imgMarker = new byte[8]; // 背景标志
        Arrays.fill(imgMarker,(byte)0xff);

        // The marker array is sent as both the marker and the data.
        PrintRespCode respCode = PrinterCommand2.getInstance().printData((byte)0x4f, (byte)0xff, (byte)0x00,
                null, imgMarker, imgMarker);
        return respCode;
    }
    /**
     * 打印图片
     * @param width 指定打印的图片宽度
     * @param height 指定打印的图片高度
     * @param printImgAlgo 指定图片打印算法
     * @return int 0 --表示打印成功，非0打印出错
     * @throws SDKException
     */
    public int printImg(int width, int height, int printImgAlgo)	throws SDKException {
        // Zero width or height is rejected. Width is rounded up to a multiple of 8, so 100 becomes
        // 104 and 381 becomes 384, while 385 becomes 392 and is rejected as wider than the paper.
        if(0 == width || 0 == height)	throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        int imgWidth = width;
        int temp = imgWidth % 8;
        if (0 != temp)	imgWidth += (8 - temp);
        if(imgWidth > 384)	throw new SDKException(SDKException.COMMUNICATE_ERR_IMG_WIDTH);
        byte[] imgMarker = new byte[8]; // 背景标志
        Arrays.fill(imgMarker,(byte)0xff);
        byte[] lpszImgWidth = LengthUtil.len2LLVAR(imgWidth);
        byte[] lpszImgHeight = LengthUtil.len2LLVAR(height);
        byte[] lpszPrintImgAlgo = LengthUtil.len2LLVAR(printImgAlgo);
        // The header takes the first two bytes of each LLVAR encoding, in the order width, height,
        // algorithm.
        byte[] attr = { lpszImgWidth[0], lpszImgWidth[1], lpszImgHeight[0], lpszImgHeight[1], lpszPrintImgAlgo[0],
                lpszPrintImgAlgo[1] };
        PrintRespCode respCode = PrinterCommand2.getInstance().printData((byte)0xff, (byte)0xff, (byte)0x00,
                attr, imgMarker, imgMarker);
        return transformPrintRespCode(respCode);
    }
    /**
     * 打印图片
     * @param width 指定打印的图片宽度
     * @param height 指定打印的图片高度
     * @param printImgAlgo 指定图片打印算法
     * @param imgData 图片数据
     * @return int 0 --表示打印成功，非0打印出错
     * @throws SDKException
     */
    public int printBitmap(int width, int height, int printImgAlgo, byte[] imgData) throws SDKException {
        // Applies the same checks as printImg, and also rejects image data of 5000 bytes or more.
        if(0 == width || 0 == height || imgData.length >= 5000) throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        int imgWidth = width;
        int temp = imgWidth % 8;
        if (0 != temp)	imgWidth += (8 - temp);
        if(imgWidth > 384)	 throw new SDKException(SDKException.COMMUNICATE_ERR_IMG_WIDTH);
        byte[] imgMarker = new byte[8]; // 背景标志
        Arrays.fill(imgMarker,(byte)0xff);
        byte[] lpszImgWidth = LengthUtil.len2LLVAR(imgWidth);
        byte[] lpszImgHeight = LengthUtil.len2LLVAR(height);
        byte[] lpszPrintImgAlgo = LengthUtil.len2LLVAR(printImgAlgo);
        byte[] attr = { lpszImgWidth[0], lpszImgWidth[1], lpszImgHeight[0], lpszImgHeight[1], lpszPrintImgAlgo[0],
                lpszPrintImgAlgo[1] };
        PrintRespCode respCode = PrinterCommand2.getInstance().printData((byte)0x4d, (byte)0xff, (byte)0x00,
                attr, imgMarker, imgData);
        return transformPrintRespCode( respCode);
    }

    public int checkBlackmark() throws SDKException{
        // Sends the printer's self-test command and maps its response through
        // transformPrintRespCode.
        PrintRespCode respCode = PrinterCommand2.getInstance().printSelfTest();
        return transformPrintRespCode(respCode);
    }

    /**
     * 打印二维码
     * @param width 二维码宽度
     * @param height 二维码高度
     * @param printType  二维码打印方式
     * @param errLvl		二维码容错率
     * @param data		二维码数据
     * @return int 0 --表示打印成功，非0打印出错
     * @throws SDKException
     */
    public int printDimensionalBarCode(int width, int height, int printType, int errLvl, String data) throws SDKException{
        byte[] qrCodeData = StringUtil.str2bytesGBK(data);
        // The data is GBK-encoded, and printType is LLVAR-encoded before being passed with the
        // other arguments.
        PrintRespCode respCode = PrinterCommand2.getInstance().printGraphics(width, height, LengthUtil.len2LLVAR(printType), errLvl, qrCodeData);
        return transformPrintRespCode(respCode);
    }


    /**
     * Success gives 0, and the five printer conditions give 8, 16, 32, 64 and 0x80. As a byte,
     * 0x80 reads as -128, and every other code, including null, gives -1.
     */
    private  byte transformPrintRespCode( PrintRespCode respCode){
        if(PrintRespCode.Print_Success == respCode )
            return 0;
        if( PrintRespCode.Printer_PaperLack == respCode)
            return 8;
        if( PrintRespCode.Printer_PaperTypeError == respCode)
            return 16;
        if( PrintRespCode.Printre_TooHot == respCode)
            return 32;
        if( PrintRespCode.Printer_Busy == respCode)
            return 64;
        if( PrintRespCode.Printer_Vol_TooLow == respCode)
            return (byte)0x80;
        return -1;
    }

    /**
     * Each constant's value is the parameter id; in the shown code only PRN_GRAYSET's value is
     * sent to the printer.
     */
    public enum Printer2Attribute{
        SCALE_X(1),SCALE_Y(2),
        LINE_SPACE(5),
        PRN_GRAYSET(7);
        private final int value;
        Printer2Attribute(int value){
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * One queued text line: header is the 6-byte BCD size block from fillPrintBuff, and body is
     * the packed pixel rows.
     */
    private class PrintBuffer {
        int flag = 0;
        byte[] body;
        byte[] header;

        public PrintBuffer(byte[] header, byte[] body){
            this.body = body;
            this.header = header;
        }
    }
}

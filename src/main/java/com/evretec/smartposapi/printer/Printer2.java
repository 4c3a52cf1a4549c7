package com.evretec.smartposapi.printer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.evretec.command.magcard.CmdMagcard;
import com.evretec.command.printer.PrinterCommand2;
import com.evretec.exception.SDKException;
import com.evretec.freetype.FreeTypeLib;
import com.evretec.smartposapi.card.CardReader;
import com.evretec.utils.BCDDecode;
import com.evretec.utils.BinaryUtils;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.FileUtils;
import com.evretec.utils.LengthUtil;
import com.evretec.utils.Log;
import com.evretec.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: Printer2
 * @Description: 打印类
 */
public class Printer2 {

    /** 当前打印总长度 */
    private long printHeightPiex;
    /** 打印总长度的sharedPreference */
    private SharedPreferences mSpPrinter = null;

    /**
     * Paper-feed kinds for appendTakePaper and takePaper: FEEDING_PAPER builds a blank band of 24
     * rows per section with 1 as the first header field, and FEEDING_PAPER_DOT_MATRIX uses 8 as
     * the first field and sectionLen as the second.
     */
    public final static int FEEDING_PAPER = 0;
    public final static int FEEDING_PAPER_DOT_MATRIX = 1;

    /**
     * The values 1, 2 and 3 match the hri codes that addHri accepts (text above, below, or above
     * and below the barcode), and 0, like any other value, leaves the barcode without text.
     */
    public static final int CONTENT_TYPR_NONE = 0;
    public static final int CONTENT_TYPR_UP = 1;
    public static final int CONTENT_TYPR_DOWN = 2;
    public static final int CONTENT_TYPR_UP_DOWM = 3;

    /**
     * Same 384-dot width as BITMAP_MAX_WIDTH; at 8 dots per byte one full row is 48 bytes.
     */
    private static final int MAX_PX = 384;

    /**
     * SharedPreferences key under which savePrintHeightPiex stores the running printed height and
     * initDbLibrary and getHistoryPrintLength read it back.
     */
    private static final String PRINT_HEIGHT_PIEX = "height_piex";

    /** 系统打印灰度config */
    private final String GRAY_LEVEL_PATH = "data/Socsiconfig/print_greyscale.cfg";

    /**
     * Results returned by the appendImage overloads and the barcode and QR appenders; printBarCode
     * and the other print-now methods turn them into PrintRespCode values.
     */
    public static final int APPEND_RESULT_SUCCESS = 0;
    public static final int APPEND_RESULT_IMAGE_DATA_NULL = -1;
    public static final int APPEND_RESULT_WIDTH_OVERFLOW = -2;

    private final String TAG = Printer2.class.getSimpleName();
    /**
     * Outgoing packet queue in send order; initPrinter, startPrint, startPrintWithTextInLine and
     * getPrintBuffer empty it, and every append method adds to its end.
     */
    private List<PrintBuff> buffs = new ArrayList<PrintBuff>();
    /** 是否反向打印（旋转180度），默认为false */
    private boolean isInversion;

    /**
     * One native font engine shared by the whole instance: initFontLibrary only probes the two
     * font files with init and deinit, and appendTextEntity loads one of them for each call,
     * tracked by normalInited and boldInited.
     */
    private FreeTypeLib mFreeTypeLib = new FreeTypeLib();
    /**
     * Extra pixels placed after each text row in the bitmap renderers; in the FreeType path
     * addLineSpace turns it into a blank band, but only for values 1 to 98.
     */
    private int lineSpaceing = 0;
    /**
     * Pixels added after every character when line widths are measured, in both text paths;
     * setWordSpacing keeps it within 0 to 336.
     */
    private int wordSpacing = 0;
    /** 是否反白打印，默认为false */
    private boolean reverse = false;
    /** 是否正在打印 */
    private boolean isBusy = false;
    /** 是否默认打印为黑体字，默认为false */
    private boolean isBold = false;

    /**
     * Set only when both font files load in initFontLibrary; initPrinter, startPrint,
     * startPrintBuffer and startPrintWithTextInLine refuse to run while it is false.
     */
    private boolean isExistFontLibrary = false;

    /**
     * Shared instance created lazily by whichever getInstance overload runs first; that first call
     * decides whether the height counter is persisted.
     */
    private static Printer2 self;

    private final int BITMAP_MAX_WIDTH = 384;

    /**
     * Text waiting for layout; every append of an image or barcode, appendTakePaper,
     * getPrintBuffer and startPrint render it to a bitmap and clear it before they touch buffs.
     */
    private List<TextEntity> textEntities = new ArrayList<TextEntity>();

    /**
     * Set when a print stops with Printer_PaperLack; nopaperPrintBuffs then holds the packets from
     * shortly before the failing one to the end, for startPrint to resend when it is called with
     * an empty queue.
     */
    private boolean printerNoPaper = false;
    private List<PrintBuff> nopaperPrintBuffs = null;

    /**
     * Counter that limitTimePrint prints as a centred label before each pass; it restarts at 1 on
     * every call.
     */
    private int limitPrintNumber = 0;

    /**
     * System font files that initTypefaces tries to load once at construction; any file that fails
     * to load leaves its Typeface field null.
     */
    public final static String SYSTEM_FONTS_SIMKAI_TTF = "system/fonts/SIMKAI.TTF";

    public final static String SYSTEM_FONTS_SIMSUN_TTC = "system/fonts/simsun.ttc";

    public final static String SYSTEM_FONT_FZZDX_TTF = "system/fonts/fzzdx.ttf";

    public final static String SYSTEM_FONTS_AVENIR_NEXT_CONDENSED_BLOD_TTF = "system/fonts/AVENIR_NEXT_CONDENSED_BLOD.TTF";

    public final static String SYSTEM_FONTS_IMPACT_REGULAR_TTF = "system/fonts/IMPACT_REGULAR.TTF";

    public final static String SYSTEM_FONTS_MSGOTHIC_TTC = "system/fonts/MSGOTHIC.TTC";

    public final static String SYSTEM_FONTS_MSYH_TTF = "system/fonts/MSYH.TTF";

    /**
     * Record of which font appendTextEntity has loaded into mFreeTypeLib; at most one of the two
     * is true at a time.
     */
    private boolean normalInited = false;
    private boolean boldInited = false;

    /**
     * Bold font for the FreeType path; it is also one of the two files that must load for
     * isExistFontLibrary to become true.
     */
    public final static String boldTTFPath = "system/fonts/fzzdxct.ttf";

    private Typeface simsunTypeface = null;
    private Typeface simkaiTypeface = null;
    private Typeface fzzdxTypeface = null;
    private Typeface msgothicTypeface = null;
    private Typeface msyhTypeface = null;
    private Typeface impactRegularTypeface = null;
    private Typeface avenirNextCondensedBlodTypeface = null;

    /**
     * Typefaces supplied by setFontsDefineByApp; getFontTypeFace returns them only for
     * FontType.APP_SELF_DEFINE and only when they are not null.
     */
    private Typeface appSelfDefineChnTypeface = null;
    private Typeface appSelfDefineEngTypeface = null;

    /**
     * Entities for getDrawBitmapInLine, each drawn as its own row; appendTakePaper and
     * startPrintWithTextInLine flush this list, while startPrint does not.
     */
    private List<TextEntity> textInLineEntitys = new ArrayList<TextEntity>();

    /**
     * 获取实例
     * 
     * @return
     */
    public static Printer2 getInstance() {
        // Without a Context mSpPrinter stays null, so savePrintHeightPiex does nothing and
        // getHistoryPrintLength returns -1 for this instance.
        if (self == null) {
            self = new Printer2();
        }
        return self;
    }

    public static Printer2 getInstance(Context context) {
        // If the no-argument overload already created the instance, the context passed here is
        // ignored and persistence stays off.
        if (self == null) {
            self = new Printer2(context);
        }
        return self;
    }

    /**
     * 初始化打印总长度的存储
     * 
     * @param context
     */
    private void initDbLibrary(Context context) {

        // Runs before getSharedPreferences so that, when the redirect succeeds, the preferences
        // file is created in the redirected directory; on any failure the exception is only
        // printed and the context's own directory is used.
        createSharePreference(context, "printer");

        mSpPrinter = context.getSharedPreferences("Printer", Context.MODE_PRIVATE);

        if (mSpPrinter != null) {
            // -1 is the not-stored marker, so a fresh install keeps printHeightPiex at its initial
            // 0.
            long savePiex = mSpPrinter.getLong(PRINT_HEIGHT_PIEX, -1);
            if (savePiex != -1) {
                printHeightPiex = savePiex;
            }
        }
    }

    /**
     * 创建sp存入文件路径types
     * 
     * @param context
     * @param types
     */
    private void createSharePreference(Context context, String types) {
        try {
            // Reaches a private static getImpl method and the private mPreferencesDir field by
            // reflection; a missing class, method or field, or a refused access, ends up in the
            // catch block below.
            Class mContextImpl = Class.forName("android.app.ContextImpl");
            Method startMethod = mContextImpl.getDeclaredMethod(new String("getImpl"), new Class[] { Context.class });
            startMethod.setAccessible(true);
            Object mContextImplobj = startMethod.invoke(null, new Object[] { context });

            Log.d("csdn", "mContextImpl=" + mContextImplobj);

            Field f = mContextImpl.getDeclaredField("mPreferencesDir");
            f.setAccessible(true);

            // The field is replaced only when external storage is mounted; otherwise preferences
            // stay in the application's default location.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File("/mnt/sdcard/" + types, "new_shared_pres");
                // Creates the directory tree first so that the field points at a folder that
                // exists.
                if (!file.exists()) {
                    file.mkdirs();
                }
                f.set(mContextImplobj, file);
                Log.d("csdn", "修改sp路径成功");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored height first, then probes the FreeType fonts, then loads the Android
     * typefaces; the no-argument constructor skips only the first step.
     */
    public Printer2(Context context) {
        initDbLibrary(context);
        // 初始化字库文件
        initFontLibrary();
        initTypefaces();
    }

    /**
     * @Title: Printer2()
     * @Description: 新建打印类
     */
    public Printer2() {
        // 初始化字库文件
        initFontLibrary();
        initTypefaces();
    }

    /**
     * @Title: Printer2.java
     * @Description: 初始化字库文件，两个字库都可加载时标记字库存在
     */
    private void initFontLibrary() {
        // Each file is loaded and released at once, so no font stays loaded after construction;
        // this is why appendTextEntity starts with both init flags false and always loads its font
        // itself.
        int flag1 = -1, flag2 = -1;
        flag1 = mFreeTypeLib.init(boldTTFPath);
        mFreeTypeLib.deinit();
        flag2 = mFreeTypeLib.init(SYSTEM_FONT_FZZDX_TTF);
        mFreeTypeLib.deinit();
        // Both probes must return 0; if either font is missing, every print method that checks
        // isExistFontLibrary returns Printer_NO_TTF.
        if (flag1 == 0 && flag2 == 0) {
            isExistFontLibrary = true;
        }
    }

    /**
     * @Description: 获取系统打印灰度
     * @Return: -1:灰度文件不存在或为空，-2:灰度文件内容有误，其它数字为文件灰度
     */
    public int getSystemPrintGrayLevel() {
        // Stays -1 when the config file is absent or readFile2Bytes returns null.
        int level = -1;
        if (FileUtils.isFileExists(GRAY_LEVEL_PATH)) {
            byte[] data = FileUtils.readFile2Bytes(GRAY_LEVEL_PATH);
            if (data != null) {
                // The whole file is decoded with the platform charset and parsed with
                // Integer.valueOf, so any extra character, such as a trailing newline, fails the
                // parse and yields -2.
                String content = new String(data);
                try {
                    level = Integer.valueOf(content);
                }
                catch (Exception e) {
                    // 配置项内容有误
                    level = -2;
                    e.printStackTrace();
                }

            }
            else {
                // 配置项内容为空
            }
        }
        else {
            // 配置项文件不存在
        }
        return level;
    }

    /**
     * @Description: 设置系统打印灰度
     */
    public boolean setSystemPrintGrayLevel(int level) {
        boolean isSucc = false;
        // Writes only when the file already exists and never creates it; the false argument
        // replaces the content rather than appending, and the result of writeFileFromIS is
        // returned as is.
        if (FileUtils.isFileExists(GRAY_LEVEL_PATH)) {
            String content = String.valueOf(level);
            byte[] contentBytes = content.getBytes();
            isSucc = FileUtils.writeFileFromIS(GRAY_LEVEL_PATH, new ByteArrayInputStream(contentBytes), false);
        }
        else {
            // 配置项文件不存在
        }
        return isSucc;
    }

    /**
     * @Description: 获取打印灰度
     */
    public int getPrintGrayLevel() {
        int ret = 0;
        PrinterParameter printerParameter = new PrinterParameter();
        // Parameter type 7 is the same parameter that setPrintGrayLevel and setPrintConcentration
        // write.
        printerParameter.parameterType = 7;
        try {
            PrinterCommand2.getInstance().readParameter(printerParameter);
        }
        catch (SDKException e) {
            e.printStackTrace();
        }
        finally {
            // Runs even when readParameter throws, so on failure the method returns whatever
            // parameterNumber the new PrinterParameter already held.
            ret = printerParameter.parameterNumber;
        }
        return ret;
    }

    /**
     * @Description: 设置打印灰度
     */
    public void setPrintGrayLevel(int gray_level) {
        PrinterParameter printerParameter = new PrinterParameter();
        printerParameter.parameterType = 7;
        printerParameter.parameterNumber = gray_level;
        try {
            PrinterCommand2.getInstance().saveParameter(printerParameter);
        }
        catch (SDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: initPrinter()
     * @Description: 初始化打印机
     */
    public PrintRespCode initPrinter() throws SDKException {
        // The busy check comes before the font check; the reset clears both queues but leaves
        // textInLineEntitys and the saved paper-lack packets untouched.
        if (isBusy) {
            return PrintRespCode.Printer_Busy;
        }
        if (!isExistFontLibrary) {
            return PrintRespCode.Printer_NO_TTF;
        }
        if (buffs != null) {
            buffs.clear();
        }
        if (textEntities != null) {
            textEntities.clear();
        }
        // The result depends only on the boolean from resetPrinter.
        if (PrinterCommand2.getInstance().resetPrinter()) {
            return PrintRespCode.Print_Success;
        }
        else {
            return PrintRespCode.Printer_Fail;
        }
    }

    /**
     * @Title: getPrinterStatus()
     * @Description: 获取打印机状态
     */
    public PrintRespCode getPrinterStatus() throws SDKException {
        if (isBusy) {
            return PrintRespCode.Printer_Busy;
        }
        // The magnetic card reader is closed before the status queries and reopened afterwards
        // only if CardReader reports it as open.
        CmdMagcard.getInstance().colsedMagCardReader();
        PrintRespCode res = PrinterCommand2.getInstance().getPrintStatus();

        // When the first read is busy the loop reads up to ten more times, sleeping 100 ms after
        // each busy reply, so the wait is at most about one second and the last status read is
        // returned, which can still be Printer_Busy.
        if (res != null && res == PrintRespCode.Printer_Busy) {
            for (int i = 0; i < 10; i++) {
                res = PrinterCommand2.getInstance().getPrintStatus();
                if (res == PrintRespCode.Printer_Busy) {
                    try {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    break;
                }
            }
        }
        if (CardReader.getInstance().isMagOpen()) {
            CmdMagcard.getInstance().openMagCardReader();
        }
        return res;
    }

    /**
     * @param paperType
     *            走纸类型 FEEDING_PAPER 或 FEEDING_PAPER_DOT_MATRIX
     * @param sectionLen
     *            要走纸的段数，FEEDING_PAPER 时最大为50段（每段24像素）
     * @return PrintRespCode 打印回执码
     * @Title: appendTakePaper()
     * @Description: 添加走纸内容到打印缓存
     */
    public PrintRespCode appendTakePaper(int paperType, int sectionLen) {
        PrintBuff buff = null;

        // Pending in-line text and then pending regular text are flushed into bands first, so the
        // blank feed lands after them in the queue.
        if (textInLineEntitys != null && textInLineEntitys.size() > 0) {
            Bitmap drawBitmap = getDrawBitmapInLine(textInLineEntitys);
            textInLineEntitys.clear();
            appendImage(drawBitmap);
        }

        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }

        // The band holds 24 rows per section, all zero; for example, sectionLen 3 gives a header
        // built from 1 and 72 and a 72-byte zero array.
        if (paperType == FEEDING_PAPER) {
            // More than 50 sections is refused before the feed is queued, though the text flush
            // above has already happened.
            if (sectionLen > 50) {
                return PrintRespCode.Printer_Fail;
            }
            buff = getPrintBuff(1, 24 * sectionLen, new byte[24 * sectionLen]);
        }
        else if (paperType == FEEDING_PAPER_DOT_MATRIX) {// 针式

            // The dot-matrix band uses 8 as the first header field and sectionLen as the second,
            // with 8 zero bytes per section.
            buff = getPrintBuff(8, sectionLen, new byte[8 * sectionLen]);

        }
        buffs.add(buff);
        return PrintRespCode.Print_Success;
    }

    /**
     * @param paperType
     *            走纸类型 FEEDING_PAPER 或 FEEDING_PAPER_DOT_MATRIX
     * @param sectionLen
     *            要走纸的段数，FEEDING_PAPER 时最大为50段（每段24像素）
     * @return PrintRespCode 打印回执码
     * @Title: takePaper()
     * @Description: 走纸功能（阻塞式调用，一直等到走纸完成才返回）
     */
    public PrintRespCode takePaper(int paperType, int sectionLen) {
        PrintBuff buff = null;
        // Builds the same band as appendTakePaper but sends it at once; pending text is neither
        // flushed nor sent.
        if (paperType == FEEDING_PAPER) {
            if (sectionLen > 50) {
                return PrintRespCode.Printer_Fail;
            }
            buff = getPrintBuff(1, 24 * sectionLen, new byte[24 * sectionLen]);
        }
        else if (paperType == FEEDING_PAPER_DOT_MATRIX) {// 针式

            buff = getPrintBuff(8, sectionLen, new byte[8 * sectionLen]);

        }
        // Eight 0xFF bytes, the same fill that startPrint and startPrintBuffer pass in this
        // argument position.
        byte[] printerId = new byte[8];
        Arrays.fill(printerId, (byte) 0xFF);
        try {
            PrintRespCode resp = PrinterCommand2.getInstance().printData((byte) 0x4d, (byte) 0xff, (byte) 00,
                    buff.prnMsg, printerId, buff.prn);
            // The counter grows by 24 per section for either paper type, and only when printData
            // returns without throwing.
            printHeightPiex += 24 * sectionLen;
            savePrintHeightPiex(printHeightPiex);
            return resp;
        }
        catch (SDKException e) {
            e.printStackTrace();
        }
        // Reached only after printData threw an SDKException.
        return PrintRespCode.print_Unknow;
    }

    /**
     * 组装数据包
     * 
     * @param dataSegment
     *            ：数据段
     * @param actualSectionLen
     *            ：实际段长
     * @param _prn
     *            ：数据
     * @return 数据包
     * @Title: getPrintBuff()
     * @Description: 组装数据包
     */
    private PrintBuff getPrintBuff(int dataSegment, int actualSectionLen, byte[] _prn) {

        // Header layout: bytes 0-1 hold the first field and bytes 2-3 the second, each padded to
        // four decimal digits and packed by BCDDecode.str2Bcd, and bytes 4-5 stay zero; the
        // four-digit format means both values must stay at or below 9999 to fit their two bytes.
        byte[] printbuff = new byte[6];

        String dataSegmentStr = String.format(Locale.US, "%04d", dataSegment);
        byte[] dataSegmentBytes = BCDDecode.str2Bcd(dataSegmentStr);

        String actualSectionLenStr = String.format(Locale.US, "%04d", actualSectionLen);
        byte[] actualSectionLenBytes = BCDDecode.str2Bcd(actualSectionLenStr);

        byte[] paperMarkSection = new byte[]{00, 00};

        System.arraycopy(dataSegmentBytes, 0, printbuff, 0, 2);
        System.arraycopy(actualSectionLenBytes, 0, printbuff, 2, 2);
        System.arraycopy(paperMarkSection, 0, printbuff, 4, 2);

        return new PrintBuff(printbuff, _prn);
    }

    /**
     * @param lengthLine
     *            走纸的行数（单位是24Piex）
     * @return true 往前走正确，false走纸失败
     * @Title: takePaperLine()
     * @Description: 往前走纸功能
     */
    public boolean takePaperLine(int lengthLine) throws SDKException {
        // The counter is updated and saved before the command is sent, so it counts the feed even
        // when setPrintArea returns false or throws.
        printHeightPiex += 24 * lengthLine;
        savePrintHeightPiex(printHeightPiex);
        // lengthLine is narrowed to a byte, so only its low eight bits reach the device.
        return PrinterCommand2.getInstance().setPrintArea((byte) 0x4c, (byte) (lengthLine));
    }

    /**
     * @param lengthLine
     *            走纸的行数（单位是24Piex）
     * @return true 往后走正确，false走纸失败
     * @Title: takeBackPaperLine()
     * @Description: 往后走纸功能
     */
    public boolean takeBackPaperLine(int lengthLine) throws SDKException {
        // A backward feed lowers the stored total; once it drops below zero, getHistoryPrintLength
        // reports -1.
        printHeightPiex -= 24 * lengthLine;
        savePrintHeightPiex(printHeightPiex);
        return PrinterCommand2.getInstance().setPrintArea((byte) 0x42, (byte) (lengthLine));
    }

    /**
     * @Title: checkBlackmark()
     * @Description: 自检功能
     */
    public PrintRespCode checkBlackmark() throws SDKException {
        return PrinterCommand2.getInstance().printSelfTest();
    }

    /**
     * @Title: setLineSpace()
     * @Description: 设置行间距
     * @param _lineSpaceing
     */
    public void setLineSpace(int _lineSpaceing) {
        // No range check here; the bitmap renderers use any value, while addLineSpace acts only on
        // 1 to 98.
        lineSpaceing = _lineSpaceing;
    }

    /**
     * @Title: setWordSpacing()
     * @Description: 设置字符间距
     * @param _wordSpacing
     *            字符间距（pixel）单位：像素，范围0~336
     * @return
     */
    public boolean setWordSpacing(int _wordSpacing) {
        // Out-of-range values are refused and leave the previous spacing in place.
        if (_wordSpacing < 0 || _wordSpacing > 336) {
            return false;
        }
        wordSpacing = _wordSpacing;
        return true;
    }

    /**
     * @Title: setPrintConcentration()
     * @Description: 设置打印浓度
     * @param concentration
     *            浓度值（0~15），大于7时按7设置
     * @throws SDKException
     */
    public boolean setPrintConcentration(int concentration) throws SDKException {
        // Values from 0 to 15 are accepted but anything above 7 is saved as 7 (for example 12
        // becomes 7); values outside 0 to 15 throw before the device is contacted.
        if (concentration < 0 || concentration > 0x0f) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        if (concentration > 7) {
            concentration = 7;
        }
        PrinterParameter printerParameter = new PrinterParameter();
        printerParameter.parameterType = 7;
        printerParameter.parameterNumber = concentration;
        return PrinterCommand2.getInstance().saveParameter(printerParameter);
    }

    /**
     * @Title: setReverse()
     * @Description: 设置反白打印
     * @param _reverse
     *            true 反白，false 正常
     */
    public void setReverse(boolean _reverse) {
        reverse = _reverse;
    }

    /**
     * @Title: setInversion
     * @Description: 设置反向打印
     * @param _isInversion
     *            true 反向，false 正向
     */
    public void setInversion(boolean _isInversion) {
        isInversion = _isInversion;
    }

    /**
     * @Title: appendImage()
     * @Description: 设置打印图片
     * @param bitmap
     *            内存图片
     * @return
     */
    public int appendImage(Bitmap bitmap) {
        // Images wider than 384 dots are scaled down by BitmapUtils.ratio before being queued at
        // offset 0 with their full width and height.
        if (bitmap == null) {
            return APPEND_RESULT_IMAGE_DATA_NULL;
        }

        if (bitmap.getWidth() > BITMAP_MAX_WIDTH) {
            bitmap = BitmapUtils.ratio(bitmap, BITMAP_MAX_WIDTH, 0);
        }

        return appendImage(0, bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    /**
     * @Title: appendImage()
     * @Description: 设置打印图片
     * @param offSetX
     *            旁边顶格偏移量
     * @param width
     *            裁剪宽度
     * @param height
     *            裁剪高度
     * @param bitmap
     *            内存图片
     * @return
     */
    public int appendImage(int offSetX, int width, int height, Bitmap bitmap) {

        Log.d(TAG, "width =" + width + " height = " + height);
        // Pending text is flushed first through appendImage(Bitmap), which calls back into this
        // method; textEntities is cleared before that call, so the nested call finds it empty and
        // does not recurse again.
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }

        if (bitmap == null) {
            return APPEND_RESULT_IMAGE_DATA_NULL;
        }
        // The offset plus the width must fit in 384 dots; for example, offset 100 with width 300
        // gives 400, and nothing is queued.
        if ((width + offSetX) > BITMAP_MAX_WIDTH) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }

        // Converts the bitmap to rows of dot bytes using a fixed threshold of 200, honouring
        // reverse, and returns them as chunks; each chunk becomes one PrintBuff below, and the
        // headers assume chunks of 32 rows.
        byte[][] bitMapData = BitmapUtils.drawPxPonit(bitmap, width, height, offSetX, reverse, 200);

        // Example: height 100 leaves 4, so the chunks are labelled 32, 32, 32 and 4 rows; height
        // 64 leaves 0, so the last chunk is labelled 32.
        int mod = height % 32;

        for (int i = 0; i < bitMapData.length; i++) {

            if (i == (bitMapData.length - 1)) {
                if (mod > 0) {
                    buffs.add(new PrintBuff(getPrintTitle(BITMAP_MAX_WIDTH, mod), bitMapData[i]));
                }
                else {
                    buffs.add(new PrintBuff(getPrintTitle(BITMAP_MAX_WIDTH, 32), bitMapData[i]));
                }

            }
            else {
                buffs.add(new PrintBuff(getPrintTitle(BITMAP_MAX_WIDTH, 32), bitMapData[i]));
            }
        }
        return APPEND_RESULT_SUCCESS;
    }

    /**
     * Same as the four-argument overload except that the caller's level replaces the fixed
     * threshold of 200.
     */
    public int appendImage(int offSetX, int width, int height, Bitmap bitmap, int level) {
        Log.d(TAG, "width =" + width + " height = " + height);
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }

        if (bitmap == null) {
            return APPEND_RESULT_IMAGE_DATA_NULL;
        }
        if ((width + offSetX) > BITMAP_MAX_WIDTH) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }
        byte[][] bitMapData = BitmapUtils.drawPxPonit(bitmap, width, height, offSetX, reverse, level);

        int mod = height % 32;

        for (int i = 0; i < bitMapData.length; i++) {

            if (i == (bitMapData.length - 1)) {
                if (mod > 0) {
                    buffs.add(new PrintBuff(getPrintTitle(BITMAP_MAX_WIDTH, mod), bitMapData[i]));
                }
                else {
                    buffs.add(new PrintBuff(getPrintTitle(BITMAP_MAX_WIDTH, 32), bitMapData[i]));
                }

            }
            else {
                buffs.add(new PrintBuff(getPrintTitle(BITMAP_MAX_WIDTH, 32), bitMapData[i]));
            }
        }
        return APPEND_RESULT_SUCCESS;
    }

    /**
     * @param width
     *            图片宽度（包头中固定使用384）
     * @param height
     *            图片高度
     * @return byte数组 包头
     * @Title: getPrintTitle()
     * @Description: 设置打印图片包头
     */
    private byte[] getPrintTitle(int width, int height) {
        // Builds the same six-byte layout as getPrintBuff, with 384 as the first field and the
        // chunk's row count as the second.
        byte[] printbuff = new byte[6];

        String dataSegmentStr = String.format(Locale.US, "%04d", 384);
        byte[] dataSegmentBytes = BCDDecode.str2Bcd(dataSegmentStr);

        String actualSectionLenStr = String.format(Locale.US, "%04d", height);
        byte[] actualSectionLenBytes = BCDDecode.str2Bcd(actualSectionLenStr);

        byte[] paperMarkSection = new byte[]{00, 00};

        System.arraycopy(dataSegmentBytes, 0, printbuff, 0, 2);
        System.arraycopy(actualSectionLenBytes, 0, printbuff, 2, 2);
        System.arraycopy(paperMarkSection, 0, printbuff, 4, 2);

        return printbuff;
    }

    /**
     * 方法说明 按对齐方式添加打印图片，超宽时等比缩放
     * 
     * @param bitmap
     *            内存图片
     * @param Align
     *            位置
     */
    public int appendImage(Bitmap bitmap, Align Align) {
        // Centre alignment halves the free space, left alignment uses 0, and every other value
        // keeps all the free space on the left; for a 200-dot image that gives offsets 92, 0 and
        // 184. The image is queued with threshold 128.
        if (bitmap == null) {
            return APPEND_RESULT_IMAGE_DATA_NULL;
        }

        if (bitmap.getWidth() > BITMAP_MAX_WIDTH) {
            bitmap = BitmapUtils.ratio(bitmap, BITMAP_MAX_WIDTH, 0);
        }
        int offset = (BITMAP_MAX_WIDTH - bitmap.getWidth());

        if (Align == Align.CENTER) {
            offset = offset / 2;
        }
        else if (Align == Align.LEFT) {
            offset = 0;
        }
        return appendImage(offset, bitmap.getWidth(), bitmap.getHeight(), bitmap, 128);
    }

    public PrintRespCode printDimensionalBarCode(int lenghth, int width, int hight, int codeType, String barcode)
            throws SDKException {
        // The device draws the code itself from the GBK bytes of barcode; the counter is raised by
        // hight before the command is sent.
        printHeightPiex += hight;
        savePrintHeightPiex(printHeightPiex);
        return PrinterCommand2.getInstance().printGraphics(lenghth, width, LengthUtil.len2LLVAR(hight), codeType,
                StringUtil.str2bytesGBK(barcode));
    }

    /**
     * 
     * 功能： 条形码生成并打印
     * 
     * @param width
     *            ： 条形码宽度(单位px)
     * @param height
     *            ：条形码高度
     * @param offset
     *            ：左边顶格偏移量
     * @param textSize
     *            ：未使用
     * @param barcode
     *            ：条形码内容
     * @Title: printBarCode()
     * @return 打印回执码
     */
    public PrintRespCode printBarCode(int width, int height, int offset, int textSize, String barcode) {

        BarcodeFormat format = BarcodeFormat.CODE_128;

        // A first pass at scale 1 gives the natural width of the CODE_128 symbol; a null result
        // means it could not be generated within the requested width.
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, 1);

        if (bitMap == null) {
            return PrintRespCode.Printer_Bitmap_TooWide;
        }

        // 按宽度倍数放大条码
        int spacing = width / bitMap.getWidth();
        if (spacing > 1) {
            bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, spacing);
        }
        // The code is queued and then startPrint sends the whole queue, including anything
        // appended earlier.
        int result = appendImage(offset, bitMap.getWidth(), bitMap.getHeight(), bitMap);
        if (result == APPEND_RESULT_SUCCESS) {
            return startPrint();
        }
        else if (result == APPEND_RESULT_WIDTH_OVERFLOW) {
            return PrintRespCode.Printer_Bitmap_TooWide;
        }
        else if (result == APPEND_RESULT_IMAGE_DATA_NULL) {
            return PrintRespCode.Print_NO_CONTENT;
        }
        else {
            return PrintRespCode.print_Unknow;
        }
    }

    /***
     *
     * 功能： 二维码生成并打印
     * @param width ： 二维码宽度(单位px)
     * @param height
     *            ：二维码高度
     * @param offset
     *            ：左边顶格偏移量
     * @param barcode
     *            ：二维码内容
     * @Title: printQrCode()
     * @return 打印回执码
     */
    public PrintRespCode printQrCode(int width, int height, int offset, String barcode) {


        // The QR bitmap goes through the same append-then-print path and result mapping as
        // printBarCode.
        Bitmap bitMap = GraphicsCodeUtils.generateQRCode(barcode, width, height);

        int result = appendImage(offset, bitMap.getWidth(), bitMap.getHeight(), bitMap);
        if (result == APPEND_RESULT_SUCCESS) {
            return startPrint();
        }
        else if (result == APPEND_RESULT_WIDTH_OVERFLOW) {
            return PrintRespCode.Printer_Bitmap_TooWide;
        }
        else if (result == APPEND_RESULT_IMAGE_DATA_NULL) {
            return PrintRespCode.Print_NO_CONTENT;
        }
        else {
            return PrintRespCode.print_Unknow;
        }
    }


    /**
     * Queues a CODE_128 barcode without printing it; a failed generation is reported as
     * APPEND_RESULT_WIDTH_OVERFLOW and the bitmap is queued with threshold 128.
     */
    public int appendBarCode(int width, int height, int offset, int textSize, String barcode) {
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }
        BarcodeFormat format = BarcodeFormat.CODE_128;
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, 1);
        if (bitMap == null) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }

        // 按宽度倍数放大条码
        int spacing = width / bitMap.getWidth();
        if (spacing > 1) {
            bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, spacing);

        }
        if (bitMap == null) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }
        return appendImage(offset, bitMap.getWidth(), bitMap.getHeight(), bitMap, 128);
    }

    /**
     *
     * 功能： 条形码生成
     *
     * @param pixelPoint
     *            ：像素点宽度
     * @param height
     *            ：条形码高度
     * @param offset
     *            ：左边顶格偏移量
     * @param size
     *            ：未使用
     * @param barcode
     *            ：条形码内容
     * @Title: appendBarCodeByPixel()
     * @return 0：成功 -1：图片为空 -2：宽度超出
     */
    public int appendBarCodeByPixel(int pixelPoint, int height, int offset, int size, String barcode) {
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }

        BarcodeFormat format = BarcodeFormat.CODE_128;

        // pixelPoint sets the width of one bar module, and the symbol must fit in the 384 - offset
        // dots to the right of the offset; the generator returns null when it does not.
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, BITMAP_MAX_WIDTH - offset, height, format,
                pixelPoint);

        if (bitMap == null) {
            Log.e("width out of bounds");
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }
        return appendImage(offset, bitMap.getWidth(), bitMap.getHeight(), bitMap, 128);
    }
    /**
     * @Description:增加Hri
     * @param align 1在上，2在下，3上下都有，其它不显示
     * @param content
     * @param bitMap
     */
    private Bitmap addHri(int align,String content,Bitmap bitMap){
        // Widens the barcode bitmap downwards with its own content as centred text; the result
        // keeps the barcode's width and adds height only.
        int bitMapWidth = bitMap.getWidth();
        int bitMapHeight = bitMap.getHeight();
        int textPadding = 7;
        // Integer division runs before the doubling, so a 200-dot barcode of 20 characters gives
        // 170 / 20 = 8, then 16; 300 dots and 10 characters gives 54, which is capped at 24.
        // content must not be empty, since its length is the divisor.
        int textSize = (bitMapWidth - 30) / content.length() * 2;
        if (textSize >= 24) {
            textSize = 24;
        }
        // Codes outside 1 to 3 return the original bitmap unchanged.
        if (align <= 3 && align >= 1) {
            //需要在增加一个高度的bitmap,并画上文字
            int fakeHeight = (align == 3 ? textSize * 2 : textSize) + bitMapHeight;
            Bitmap fakeBitmap = Bitmap.createBitmap(bitMapWidth,
                    align == 3 ? fakeHeight + 2 * textPadding : fakeHeight + textPadding, Bitmap.Config.RGB_565);
            fakeBitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(fakeBitmap);
            Paint textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(textSize);
            textPaint.setStyle(Style.FILL);
            // Centres the text on the barcode width using the measured string width.
            float x = (bitMapWidth - textPaint.measureText(content)) / 2;
            float yRect;
            switch (align) {
                case 1:
                    // Text above: its baseline is at textSize and the barcode is drawn lower, at
                    // textSize plus the padding.
                    yRect = textSize + textPadding;
                    canvas.drawText(content, x, textSize, textPaint);
                    break;
                case 2:
                    // Text below: the barcode stays at the top and the baseline sits textSize
                    // under its bottom edge.
                    canvas.drawText(content, x, bitMapHeight + textSize, textPaint);
                    yRect = 0;
                    break;
                case 3:
                    yRect = textSize + textPadding;
                    canvas.drawText(content, x, textSize, textPaint);
                    // The second baseline is measured from the barcode's shifted position: its top
                    // at textSize + padding plus its height, plus textSize.
                    canvas.drawText(content, x, bitMapHeight + textSize * 2 + textPadding, textPaint);
                    break;
                default:
                    yRect = 0;
                    break;
            }

            Paint rectPaint = new Paint();
            rectPaint.setColor(Color.BLACK);
            //将原本的bitMap画上去
            canvas.drawBitmap(bitMap, 0, yRect, rectPaint);
            return fakeBitmap;
        }
        return bitMap;
    }

    /***
     * 条形码生成
     *
     * @param width
     *            ： 条形码宽度(单位px)
     * @param height
     *            ：条形码高度
     * @param offset
     *            ：左边顶格偏移量
     * @param textSize
     *            ：未使用
     * @param hri
     *            ：条码内容显示位置
     * @param barcode
     *            ：条形码内容
     * @Title: appendBarCode()
     * @return 0：成功 -1：图片为空 -2：宽度超出
     */
    public int appendBarCode(int width, int height, int offset,int textSize, int hri, String barcode) {
        // Like the five-argument appendBarCode but adds the human-readable text through addHri and
        // queues the image with the default threshold of 200.
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }
        BarcodeFormat format = BarcodeFormat.CODE_128;
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, 1);
        if (bitMap == null) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }

        // 按宽度倍数放大条码
        int spacing = width / bitMap.getWidth();
        if (spacing > 1) {
            bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, spacing);

        }
        bitMap = addHri(hri, barcode, bitMap);
        return appendImage(offset, bitMap.getWidth(), bitMap.getHeight(), bitMap);
    }
    /***
     * 条形码生成
     *
     * @param width
     *            ： 条形码宽度(单位px)
     * @param height
     *            ：条形码高度
     * @param offset
     *            ：左边顶格偏移量
     * @param textSize
     *            ：未使用
     * @param hri
     *            ：条码内容显示位置
     * @param barcode
     *            ：条形码内容
     * @param level
     *            ：图片二值化阈值
     * @Title: appendBarCode()
     * @return 0：成功 -1：图片为空 -2：宽度超出
     */
    public int appendBarCode(int width, int height, int offset,int textSize, int hri, String barcode, int level) {
        // Same as the overload above except that level is passed to appendImage as the threshold.
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }
        BarcodeFormat format = BarcodeFormat.CODE_128;
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, 1);
        if (bitMap == null) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }

        // 按宽度倍数放大条码
        int spacing = width / bitMap.getWidth();
        if (spacing > 1) {
            bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, spacing);

        }
        bitMap = addHri(hri, barcode, bitMap);
        return appendImage(offset, bitMap.getWidth(), bitMap.getHeight(), bitMap, level);
    }

    /**
     * @param pixelPoint
     *            像素点宽度
     * @param height
     *            条形码高度
     * @param Align
     *            条形码在整体内容中的位置
     * @param hri
     *            条码内容显示位置
     * @param barcode
     *            条形码内容
     * @return 打印回执码
     * @Title: printBarCodeWithContentByPixel()
     * @Description: 根据像素点和高度，生成条形码并和接口现有的打印内容拼接打印
     */
    public PrintRespCode printBarCodeWithContentByPixel(int pixelPoint, int height, Align Align, int textSize, int hri,
            String barcode) {
        // Flushes pending text, builds the barcode with a fixed module width inside the full 384
        // dots, adds the text, aligns the image, and prints the whole queue.
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }

        BarcodeFormat format = BarcodeFormat.CODE_128;

        // With pixelPoint as the module width the symbol's size follows from the content; null
        // means it does not fit in 384 dots.
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, BITMAP_MAX_WIDTH, height, format, pixelPoint);

        if (bitMap == null) {
            return PrintRespCode.Printer_Bitmap_TooWide;
        }

        bitMap = addHri(hri, barcode, bitMap);
        int result = appendImage(bitMap, Align);
        if (result == APPEND_RESULT_SUCCESS) {
            return startPrint();
        }
        else if (result == APPEND_RESULT_WIDTH_OVERFLOW) {
            return PrintRespCode.Printer_Bitmap_TooWide;
        }
        else if (result == APPEND_RESULT_IMAGE_DATA_NULL) {
            return PrintRespCode.Print_NO_CONTENT;
        }
        else {
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * @param width
     *            条形码宽度
     * @param height
     *            条形码高度
     * @param Align
     *            条形码在整体内容中的位置
     * @param hri
     *            条码内容显示位置
     * @param barcode
     *            条形码内容
     * @return 打印回执码
     * @Title: printBarCodeWithContent()
     * @Description: 将条形码与接口现有的打印内容拼接打印
     */
    public PrintRespCode printBarCodeWithContent(int width, int height, Align Align, int textSize, int hri,
            String barcode) {
        // Same as printBarCodeWithContentByPixel except that the symbol is sized from a target
        // width by the scale-up step below.
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }
        BarcodeFormat format = BarcodeFormat.CODE_128;
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, 1);

        if (bitMap == null) {
            return PrintRespCode.Printer_Bitmap_TooWide;
        }

        // 按宽度倍数放大条码
        int spacing = width / bitMap.getWidth();
        if (spacing > 1) {
            bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, width, height, format, spacing);

        }
        bitMap = addHri(hri, barcode, bitMap);
        int result = appendImage(bitMap, Align);
        if (result == APPEND_RESULT_SUCCESS) {
            return startPrint();

        }
        else if (result == APPEND_RESULT_WIDTH_OVERFLOW) {
            return PrintRespCode.Printer_Bitmap_TooWide;
        }
        else if (result == APPEND_RESULT_IMAGE_DATA_NULL) {
            return PrintRespCode.Print_NO_CONTENT;
        }
        else {
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * @param width
     *            图片宽度
     * @param height
     *            图片高度
     * @param offset
     *            左边偏移量
     * @param data
     *            图片数据，长度需小于10000
     * @return
     * @Title: printBitmap()
     * @Description: 打印图片
     * @throws SDKException
     */
    @Deprecated
    public PrintRespCode printBitmap(int width, int height, int offset, byte[] data) throws SDKException {
        // Sends one raw image directly, bypassing the queue, the pending text and the paper-lack
        // handling.
        android.util.Log.d(TAG,
                "printBitmap: width=" + width + ", height=" + height + ", offset=" + offset + ", data.length=" + data.length);
        // 打印数据校验
        if (width == 0 || height == 0) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        if (data.length >= 10000) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        // 8对齐
        int widthLimit = 0;
        if (width % 8 != 0) {
            widthLimit = 8 - (width % 8);
        }
        if (widthLimit + width > 384) {
            throw new SDKException(SDKException.COMMUNICATE_ERR_IMG_WIDTH);
        }

        // This check uses the unpadded width plus the offset.
        if ((width + offset) > BITMAP_MAX_WIDTH) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }

        byte[] printbuff = new byte[8];
        Arrays.fill(printbuff, (byte) 0xFF);

        // This header is built with LengthUtil.len2LLVAR rather than the BCD packing used for
        // queued bands, and its last two bytes carry the offset instead of zeros.
        byte[] widthBytes = LengthUtil.len2LLVAR(widthLimit + width);
        byte[] heightBytes = LengthUtil.len2LLVAR(height);
        byte[] offsetBytes = LengthUtil.len2LLVAR(offset);

        byte[] head = new byte[6];
        System.arraycopy(widthBytes, 0, head, 0, 2);
        System.arraycopy(heightBytes, 0, head, 2, 2);
        System.arraycopy(offsetBytes, 0, head, 4, 2);

        // The counter is raised by the image height before the data is sent.
        printHeightPiex += height;
        savePrintHeightPiex(printHeightPiex);

        PrintRespCode res = PrinterCommand2.getInstance().printData((byte) 0x4D, (byte) 0xFF, (byte) 00, head, printbuff,
                data);

        return res;
    }

    /**
     * @Description 条形码生成
     * @param width
     *            条形码宽度
     * @param height
     *            条形码高度
     * @param barcode
     *            条形码内容
     * @param Align
     * @return 0：成功 -1：图片为空 -2：生成失败或宽度超出
     */
    public int appendBarCode(int width, int height, Align Align,int textSize, String barcode) {
        BarcodeFormat format = BarcodeFormat.CODE_128;

        // Built through Create2DCode with the CODE_128 format and level 3; a null result is
        // reported as width overflow.
        Bitmap bitMap = GraphicsCodeUtils.Create2DCode(barcode, format, width, height, 3);

        if (bitMap == null) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }

        // Stretches only horizontally by the integer factor; for example, a 100-dot symbol with a
        // 250-dot target is widened to 200 dots and keeps its height. Pending text is flushed
        // inside appendImage before these rows.
        int spacing = width / bitMap.getWidth();
        if (spacing > 1) {
            bitMap = BitmapUtils.ratio2(bitMap, bitMap.getWidth() * spacing, bitMap.getHeight());

        }
        return appendImage(bitMap, Align);
    }

    /**
     * @Descripttion Bitmap转byte[]
     * @param bitmap
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        // Encodes the bitmap as PNG; PNG is lossless, so the quality value 100 has no effect on
        // the output.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * @param width
     *            : 像素点宽度
     * @param height
     *            ：条形码高度
     * @param Align
     *            ：条形码位置
     * @param barcode
     *            ：条形码内容
     * @Title: appendBarCodeByPixel()
     * @return 0：成功 -1：图片为空 -2：宽度超出
     */
    public int appendBarCodeByPixel(int width, int height, Align Align,int textSize, String barcode) {
        // Here width is the module width; a null bitmap from the generator reaches appendImage and
        // comes back as APPEND_RESULT_IMAGE_DATA_NULL rather than as width overflow.
        Log.d("tag", "pixelPoint:" + width + "  barcode:" + barcode);
        BarcodeFormat format = BarcodeFormat.CODE_128;
        Bitmap bitMap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, BITMAP_MAX_WIDTH, height, format, width);

        return appendImage(bitMap, Align);
    }

    /**
     * 方法:二维码
     * 
     * @param width
     *            :二维码宽度
     * @param height
     *            :二维码高度
     * @param offset
     *            :左边偏移量
     * @param barcode
     *            :二维码内容
     * @return
     */
    public int appendQrCode(int width, int height, int offset, String barcode) {
        // Forwards error-correction level 2 to the five-argument overload.
        return appendQrCode(width, height, offset, barcode, 2);
    }

    public int appendQrCode(int width, int height, int offset, String barcode, int level) {
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }
        // Pending text has already been flushed above, so the QR rows follow it in the queue.
        Bitmap bitMap = GraphicsCodeUtils.Create2DCode(barcode, BarcodeFormat.QR_CODE, width, height, level);
        return appendImage(offset, bitMap.getWidth(), bitMap.getHeight(), bitMap);

    }

    /**
     * 描述:生成打印二维码带文字布局
     * 
     * @param qrCodeEntity
     *            ：二维码数据源
     * @param leftTextEntity
     *            ：左侧文字属性
     * @param leftPadding
     *            ：左侧文字距四周边距
     * @param rightTextEntity
     *            ：右侧文字属性
     * @param rightPadding
     *            ：右侧文字距四周边距
     * @param align
     *            ：左右文字纵向对齐 TOP 顶部, BOTTOM 底部, 其它居中
     * @return
     */
    public int appendQrCodeWithText(QrCodeEntity qrCodeEntity, TextEntity leftTextEntity, int leftPadding,
            TextEntity rightTextEntity, int rightPadding, Align align) {
        // Lays out one 384-dot band: optional text in the area left of the QR code, the code
        // itself, and optional text in the area to its right, all as tall as the code.
        if (qrCodeEntity == null) {
            return APPEND_RESULT_IMAGE_DATA_NULL;
        }

        if ((qrCodeEntity.leftOffset + qrCodeEntity.width) > BITMAP_MAX_WIDTH) {
            return APPEND_RESULT_WIDTH_OVERFLOW;
        }

        // Example: leftOffset 100 and width 150 give 100 dots for the left text and 384 - 250 =
        // 134 dots for the right text.
        int qrCodeLeftMaxWidth = qrCodeEntity.leftOffset;
        int qrCodeRightMaxWidth = BITMAP_MAX_WIDTH - qrCodeEntity.leftOffset - qrCodeEntity.width;

        List<TextEntity> list = new ArrayList<TextEntity>();
        // 描绘二维码
        Bitmap barcodeBold = GraphicsCodeUtils.Create2DCode(qrCodeEntity.barcode, BarcodeFormat.QR_CODE,
                qrCodeEntity.width, qrCodeEntity.height, qrCodeEntity.errorCorrectionLevel);
        // 描绘左侧文字或区域并记录高度
        Bitmap leftContentBitmap = null;
        // Left text is rendered only when an entity is given and there is space left of the code;
        // a padding wider than that space is refused.
        if (leftTextEntity != null && qrCodeLeftMaxWidth > 0) {
            if (leftPadding > qrCodeLeftMaxWidth) {
                return APPEND_RESULT_WIDTH_OVERFLOW;
            }
            list.add(leftTextEntity);
            // Centred text is padded on both sides, other alignments on one side; with a 100-dot
            // area and padding 10, centred text gets an 80-dot bitmap and other text a 90-dot
            // bitmap.
            if (leftTextEntity.align == Align.CENTER) {
                if (2 * leftPadding > qrCodeLeftMaxWidth) {
                    return APPEND_RESULT_WIDTH_OVERFLOW;
                }
                int bitMapWidth = qrCodeLeftMaxWidth - 2 * leftPadding;
                // 获取文本行的集合，集合存有每行文本所占的位数信息
                List<TextLine> lines = parseTextEntities(list, bitMapWidth);
                // 描绘打印内容
                leftContentBitmap = getDrawBitmap(lines, bitMapWidth);
            }
            else {
                int bitMapWidth = qrCodeLeftMaxWidth - leftPadding;
                // 获取文本行的集合，集合存有每行文本所占的位数信息
                List<TextLine> lines = parseTextEntities(list, bitMapWidth);
                // 描绘打印内容
                leftContentBitmap = getDrawBitmap(lines, bitMapWidth);
            }
            list.clear();
            // 文字高度不能超过二维码高度
            if (leftContentBitmap.getHeight() > qrCodeEntity.height) {
                return APPEND_RESULT_WIDTH_OVERFLOW;
            }
        }

        // 描绘右侧文字或区域并记录高度
        Bitmap rightContentBitmap = null;
        // The right side follows the same padding rules as the left side, within the space after
        // the code.
        if (rightTextEntity != null && qrCodeRightMaxWidth > 0) {
            if (rightPadding > qrCodeRightMaxWidth) {
                return APPEND_RESULT_WIDTH_OVERFLOW;
            }
            list.add(rightTextEntity);
            if (rightTextEntity.align == Align.CENTER) {
                if (2 * rightPadding > qrCodeRightMaxWidth) {
                    return APPEND_RESULT_WIDTH_OVERFLOW;
                }
                int bitMapWidth = qrCodeRightMaxWidth - 2 * rightPadding;
                // 获取文本行的集合，集合存有每行文本所占的位数信息
                List<TextLine> lines = parseTextEntities(list, bitMapWidth);
                // 描绘打印内容
                rightContentBitmap = getDrawBitmap(lines, bitMapWidth);
            }
            else {
                int bitMapWidth = qrCodeRightMaxWidth - rightPadding;
                // 获取文本行的集合，集合存有每行文本所占的位数信息
                List<TextLine> lines = parseTextEntities(list, bitMapWidth);
                // 描绘打印内容
                rightContentBitmap = getDrawBitmap(lines, bitMapWidth);
            }
            list.clear();
            if (rightContentBitmap.getHeight() > qrCodeEntity.height) {
                return APPEND_RESULT_WIDTH_OVERFLOW;
            }
        }

        // White canvas the full printable width and exactly as tall as the QR code.
        Bitmap bitMap = Bitmap.createBitmap(BITMAP_MAX_WIDTH, qrCodeEntity.height, Config.ARGB_8888);
        Canvas cv = new Canvas(bitMap);
        cv.drawRGB(255, 255, 255);

        // 添加左侧内容
        if (leftContentBitmap != null) {
            // 上顶
            if (align == Align.TOP) {
                // Left and centred text start after the padding; right-aligned text starts at x 0,
                // and because its bitmap was made narrower by the padding, the gap ends up on its
                // right side.
                if (leftTextEntity.align == Align.LEFT || leftTextEntity.align == Align.CENTER) {
                    cv.drawBitmap(leftContentBitmap, leftPadding, 0, null);
                }
                else {
                    cv.drawBitmap(leftContentBitmap, 0, 0, null);
                }

            }
            // 底部
            else if (align == Align.BOTTOM) {
                int mattop = qrCodeEntity.height - leftContentBitmap.getHeight();
                if (leftTextEntity.align == Align.LEFT || leftTextEntity.align == Align.CENTER) {
                    cv.drawBitmap(leftContentBitmap, leftPadding, mattop, null);
                }
                else {
                    cv.drawBitmap(leftContentBitmap, 0, mattop, null);
                }

            }
            // 居中
            else {
                int mattop = (qrCodeEntity.height - leftContentBitmap.getHeight()) / 2;
                if (leftTextEntity.align == Align.LEFT || leftTextEntity.align == Align.CENTER) {
                    cv.drawBitmap(leftContentBitmap, leftPadding, mattop, null);
                }
                else {
                    cv.drawBitmap(leftContentBitmap, 0, mattop, null);
                }

            }
        }

        // 添加二维码
        if (barcodeBold != null) {
            // The code sits at leftOffset from the band's left edge, flush with the top.
            cv.drawBitmap(barcodeBold, qrCodeEntity.leftOffset, 0, null);
        }

        // 右侧内容
        if (rightContentBitmap != null) {
            // 上顶
            if (align == Align.TOP) {
                // Right-side text starts just after the code, plus the padding for left and
                // centred text, following the same vertical rule as the left side.
                if (rightTextEntity.align == Align.LEFT || rightTextEntity.align == Align.CENTER) {
                    cv.drawBitmap(rightContentBitmap, (qrCodeEntity.leftOffset + qrCodeEntity.width + rightPadding), 0, null);
                }
                else {
                    cv.drawBitmap(rightContentBitmap, (qrCodeEntity.leftOffset + qrCodeEntity.width), 0, null);
                }
            }
            // 底部
            else if (align == Align.BOTTOM) {
                int mattop = qrCodeEntity.height - rightContentBitmap.getHeight();
                if (rightTextEntity.align == Align.LEFT || rightTextEntity.align == Align.CENTER) {
                    cv.drawBitmap(rightContentBitmap, (qrCodeEntity.leftOffset + qrCodeEntity.width + rightPadding), mattop,
                            null);
                }
                else {
                    cv.drawBitmap(rightContentBitmap, (qrCodeEntity.leftOffset + qrCodeEntity.width), mattop, null);
                }
            }
            // 居中
            else {
                int mattop = (qrCodeEntity.height - rightContentBitmap.getHeight()) / 2;
                if (rightTextEntity.align == Align.LEFT || rightTextEntity.align == Align.CENTER) {
                    cv.drawBitmap(rightContentBitmap, (qrCodeEntity.leftOffset + qrCodeEntity.width + rightPadding), mattop,
                            null);
                }
                else {
                    cv.drawBitmap(rightContentBitmap, (qrCodeEntity.leftOffset + qrCodeEntity.width), mattop, null);
                }

            }
        }

        // Goes through appendImage(Bitmap), which flushes pending text before queuing the band.
        return appendImage(bitMap);

    }

    /**
     * 描述 打印单行排列的多个二维码
     * 
     * @param qrCodeList
     *            ：二维码数据源
     * @param align
     *            ：居顶、居中、居底排列
     * @return
     */
    public int appendQrCodes(List<QrCodeEntity> qrCodeList, Align align) {
        // -1 and -2 have the same meanings as the APPEND_RESULT constants.
        if (qrCodeList == null || qrCodeList.size() == 0) {
            return -1;
        }

        // 存储图片
        List<Bitmap> bitMapList = new ArrayList<Bitmap>();
        int matheight = 0;
        int width = 0;
        // Each leftOffset is a gap after the previous code, not an absolute x; codes 100 wide with
        // offsets 10 and 20 land at x 10 and x 130 and use 230 dots in total.
        for (QrCodeEntity qrCodeEntity : qrCodeList) {
            Bitmap barcodeBold = GraphicsCodeUtils.Create2DCode(qrCodeEntity.barcode, BarcodeFormat.QR_CODE,
                    qrCodeEntity.width, qrCodeEntity.height, qrCodeEntity.errorCorrectionLevel);

            bitMapList.add(barcodeBold);
            if (qrCodeEntity.height > matheight) {
                matheight = qrCodeEntity.height;
            }
            width = width + qrCodeEntity.leftOffset + qrCodeEntity.width;
        }
        // The width check runs only after every code has been generated.
        if (width > BITMAP_MAX_WIDTH) {
            return -2;
        }
        // 按最大高度生成画布
        Bitmap bitMap = Bitmap.createBitmap(BITMAP_MAX_WIDTH, matheight, Config.ARGB_8888);

        Canvas cv = new Canvas(bitMap);

        cv.drawRGB(255, 255, 255);
        // 顶对齐
        if (align == Align.TOP) {
            int setwidth = 0;
            for (int i = 0; i < qrCodeList.size(); i++) {
                cv.drawBitmap(bitMapList.get(i), (qrCodeList.get(i).leftOffset + setwidth), 0, null);
                setwidth = setwidth + qrCodeList.get(i).leftOffset + qrCodeList.get(i).width;
            }
        }
        // 底对齐
        else if (align == Align.BOTTOM) {
            // Bottom alignment places each code at the band height minus its own height.
            int setwidth = 0;
            for (int i = 0; i < qrCodeList.size(); i++) {
                cv.drawBitmap(bitMapList.get(i), (qrCodeList.get(i).leftOffset + setwidth), (matheight - qrCodeList.get(i).height),
                        null);
                setwidth = setwidth + qrCodeList.get(i).leftOffset + qrCodeList.get(i).width;
            }
        }
        // 居中
        else {
            int setwidth = 0;
            for (int i = 0; i < qrCodeList.size(); i++) {
                cv.drawBitmap(bitMapList.get(i), (qrCodeList.get(i).leftOffset + setwidth),
                        (matheight - qrCodeList.get(i).height) / 2, null);
                setwidth = setwidth + qrCodeList.get(i).leftOffset + qrCodeList.get(i).width;
            }
        }

        return appendImage(bitMap);
    }

    /**
     * @Title: clearPaperLackPrintBuffer()
     * @Description: 清空缺纸时保存的未打印内容
     */
    public void clearPaperLackPrintBuffer() {
        // Dropping the saved packets means the next startPrint on an empty queue returns
        // Print_NO_CONTENT instead of resending.
        if (nopaperPrintBuffs != null) {
            nopaperPrintBuffs.clear();
        }
    }

    public List<PrintBuff> getPrintBuffer() {
        // Flushes pending text, then hands the caller a new list holding the queued packets and
        // empties the queue; the list can be sent again later through startPrintBuffer or
        // limitTimePrint. In-line text is not flushed.
        if (textEntities != null && textEntities.size() > 0) {

            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);

        }
        List<PrintBuff> printBuffs = new ArrayList<PrintBuff>();
        if (buffs != null) {
            printBuffs.addAll(buffs);
            buffs.clear();
        }
        return printBuffs;
    }

    /**
     * 方法说明 限时打印
     * 
     * @param limitTimeMills
     *            ：限定时间（毫秒）
     * @param printBuffs
     *            ：打印buffer
     */
    public PrintRespCode limitTimePrint(long limitTimeMills, List<PrintBuff> printBuffs) {
        // 打印前时间，毫秒
        long beforTime = System.currentTimeMillis();
        // Each pass prints the counter as a centred label through startPrint, whose result is not
        // checked, and then the saved buffers; the condition is tested after the first pass, so at
        // least one pass runs even with a limit of 0, and the first failed pass ends the loop with
        // its code.
        limitPrintNumber = 1;
        PrintRespCode printerCode;
        do {
            TextEntity entity = new TextEntity("" + limitPrintNumber, FontLattice.SIXTEEN, false, Align.CENTER);
            entity.newline = false;
            appendTextEntity2(entity);
            startPrint();

            // 单次打印
            printerCode = startPrintBuffer(printBuffs);
            if (printerCode != PrintRespCode.Print_Success) {
                // 打印不成功，直接返回
                return printerCode;
            }
            limitPrintNumber++;
        }
        while ((System.currentTimeMillis() - beforTime) <= limitTimeMills);
        return printerCode;
    }

    /**
     * 方法说明 打印本地buffer
     * 
     * @param printBuffers
     *            ：打印内存
     */
    public PrintRespCode startPrintBuffer(List<PrintBuff> printBuffers) {
        // The font check comes before the busy check here; a null list throws
        // IllegalArgumentException after isBusy is reset.
        if (!isExistFontLibrary) {
            return PrintRespCode.Printer_NO_TTF;
        }
        if (isBusy) {
            return PrintRespCode.Printer_Busy;
        }
        else {
            isBusy = true;
        }

        if (printBuffers == null) {
            isBusy = false;
            throw new IllegalArgumentException("buffer is not null");
        }

        byte[] printbuff = new byte[8];
        Arrays.fill(printbuff, (byte) 0xFF);

        try {
            PrintRespCode printerCode = null;
            // Sends the list in order and stops at the first non-success code; the height counter
            // and the paper-lack state are left unchanged, and an empty list sends nothing and
            // returns null.
            for (int i = 0; i < printBuffers.size(); i++) {

                printerCode = PrinterCommand2.getInstance().printData((byte) 0x4D, (byte) 0xFF, (byte) 00,
                        printBuffers.get(i).prnMsg, printbuff, printBuffers.get(i).prn);
                if (printerCode != PrintRespCode.Print_Success) {
                    return printerCode;
                }
            }
            return printerCode;
        }
        catch (SDKException e) {
            e.printStackTrace();
        }
        finally {
            // Runs on every exit, including the returns above and an SDKException, so the busy
            // flag never stays set.
            isBusy = false;
        }
        return PrintRespCode.print_Unknow;
    }

    public static void saveBitmap(Bitmap bitmap, String pathName) throws IOException {
        // Writes the bitmap as JPEG at quality 90 under external storage, deleting any existing
        // file with that name first.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pathName);
        Log.i("123", file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 功能:开始打印
     * 
     * @return
     */
    public PrintRespCode startPrint() {
        if (!isExistFontLibrary) {
            return PrintRespCode.Printer_NO_TTF;
        }
        if (isBusy) {
            return PrintRespCode.Printer_Busy;
        }
        else {
            isBusy = true;
        }

        // Pending text is rendered into the queue before the snapshot below, so it is sent in this
        // call.
        if (textEntities != null && textEntities.size() > 0) {
            // 获取文本行的集合，集合存有每行文本所占的位数信息
            List<TextLine> lines = parseTextEntities(textEntities);
            // 描绘打印内容
            Bitmap drawBitmap = getDrawBitmap(lines);
            textEntities.clear();
            appendImage(drawBitmap);
        }

        // The queue is copied and emptied at once, so the rest of the method works on a private
        // list.
        List<PrintBuff> printBuffs = new ArrayList<PrintBuff>();
        printBuffs.addAll(buffs);
        buffs.clear();

        byte[] printbuff = new byte[8];
        Arrays.fill(printbuff, (byte) 0xFF);

        try {
            PrintRespCode printerCode = null;
            // With an empty queue only the packets saved after an earlier paper lack are sent;
            // returning from here still runs the finally block, which clears isBusy.
            if (printBuffs.size() <= 0) {
                if (printerNoPaper) {// 上次打印断纸
                    if (nopaperPrintBuffs != null && nopaperPrintBuffs.size() > 0) {
                        printBuffs = nopaperPrintBuffs;
                    }
                    else {
                        return PrintRespCode.Print_NO_CONTENT;
                    }
                }
                else {
                    return PrintRespCode.Print_NO_CONTENT;
                }
            }
            else {
                // 复位缺纸打印信息
                printerNoPaper = false;
                if (nopaperPrintBuffs != null) {
                    nopaperPrintBuffs.clear();
                    nopaperPrintBuffs = null;
                }
            }
            int i = 0;

            for (i = 0; i < printBuffs.size(); i++) {
                printerCode = PrinterCommand2.getInstance().printData((byte) 0x4D, (byte) 0xFF, (byte) 00,
                        printBuffs.get(i).prnMsg, printbuff, printBuffs.get(i).prn);
                // After each accepted packet the height field (header bytes 2-3) is decoded with
                // LengthUtil.llvar2Len and added to the total, which is saved at once, so the
                // stored total matches what was printed before any failure.
                if (printerCode == PrintRespCode.Print_Success) {
                    byte[] temp = new byte[2];
                    System.arraycopy(printBuffs.get(i).prnMsg, 2, temp, 0, 2);
                    int printHeightTemp = LengthUtil.llvar2Len(temp);

                    printHeightPiex += printHeightTemp;
                    savePrintHeightPiex(printHeightPiex);
                }
                else {
                    // 打印失败即停止；缺纸时保留当前位置，把未打印的内容保存至本地打印内存
                    break;
                }
            }
            // 设置本次打印符合预期的情况下，刷新缺纸打印信息
            if (printerCode == PrintRespCode.Print_Success && printerNoPaper == true) {
                nopaperPrintBuffs.clear();
                nopaperPrintBuffs = null;
                printerNoPaper = false;
            }
            // Steps back up to two packets before saving, so some rows printed just before the
            // failure are sent again; a failure at index 5 saves from index 3, at 2 or 1 from
            // index 0, at 0 from index 0.
            if (printerCode == PrintRespCode.Printer_PaperLack) {
                // 设置当前打印缺纸，从缺纸位置往前回退后保存未打印内容
                printerNoPaper = true;
                nopaperPrintBuffs = new ArrayList<PrintBuff>();
                if (i > 1) {
                    i -= 1;
                }
                if (i > 0) {
                    i -= 1;
                }
                // The saved list is new and holds the same PrintBuff objects, so clearing
                // printBuffs in the finally block does not empty it.
                for (int j = i; j < printBuffs.size(); j++) {
                    nopaperPrintBuffs.add(printBuffs.get(j));
                }

            }

            return printerCode;
        }
        catch (SDKException e) {
            e.printStackTrace();
        }
        finally {
            // The queue is emptied on every exit, including after an SDKException, so beyond the
            // saved paper-lack tail nothing from a failed print is kept.
            printBuffs.clear();
            printBuffs = null;
            buffs.clear();
            isBusy = false;
        }
        // Reached only when printData threw an SDKException.
        return PrintRespCode.print_Unknow;
    }

    /***
     * 功能: 保存打印历史总长度pix
     * 
     * @param blackLen
     *            ：保存总长度
     */
    private void savePrintHeightPiex(long blackLen) {
        // commit writes synchronously; without a context-backed instance the call does nothing.
        if (mSpPrinter != null) {
            SharedPreferences.Editor editor = mSpPrinter.edit();
            editor.putLong(PRINT_HEIGHT_PIEX, blackLen);
            editor.commit();
        }
    }

    /***
     * 功能:获取历史打印总长度（像素数乘以0.125），无记录时返回-1
     * 
     * @return
     */
    public long getHistoryPrintLength() {
        // The stored dot count is multiplied by 0.125 and rounded, so 1000 dots gives 125; no
        // stored value, or a negative one after backward feeds, returns -1.
        long ret = -1;
        if (mSpPrinter != null) {
            long length = mSpPrinter.getLong(PRINT_HEIGHT_PIEX, -1);

            if (length >= 0) {
                ret = Math.round((length * 0.125));
            }
        }
        return ret;
    }

    /**
     * @Description: 文本解析成行
     * @param list
     * @return
     */
    private List<TextLine> parseTextEntities(List<TextEntity> list) {
        // Wraps at the full 384-dot width.
        return parseTextEntities(list, BITMAP_MAX_WIDTH);
    }

    /**
     * @Description: 文本解析成行
     * @param list
     * @param bitMapWidth
     * @return 根据文本属性逐字分为行
     */
    private List<TextLine> parseTextEntities(List<TextEntity> list, int bitMapWidth) {
        // Walks every entity character by character, measures each with a Paint set up for its
        // script, size and style, and breaks lines where the running width passes bitMapWidth or a
        // newline appears.
        List<TextLine> lines = new ArrayList<TextLine>();
        lines.add(new TextLine());

        int currentLine = 0; // current line number, > 0 if wrapping is needed
        float currentLen = 0; // the actual length of current line (pixels)

        for (int i = 0; i < list.size(); i++) {
            TextEntity te = list.get(i);

            // Every entity writes its offset and lineBreak onto the line it starts on, so the last
            // entity that begins on a line decides both values for it.
            lines.get(currentLine).offset = te.offset; // x-offset of current line
            lines.get(currentLine).lineBreak = te.isLineBreak; // 该行是否多行对齐
            boolean newLine = te.newline; // whether make a new line after this text
            String text = te.text; // text to print
            float ewr = te.multipleHeight; // height multiple
            float wr = te.multipleWidth; // width multiple
            float eewr = te.engMultipeWidth;
            float eewr2 = te.engMultipeHeight;

            int ecc = parseTextSize(te.fontsize);
            int eeecc = parseTextSize(te.engfontsize);

            // CJK glyphs use the base size times the height multiple and a horizontal scale of
            // width multiple over height multiple; size 24 with height 2 and width 1 gives
            // 48-pixel text at scale 0.5.
            int mp2 = (int) (ecc * ewr);
            float ewr3 = (float) (1.0 / ewr * wr);

            // 将获取的单词转换成单个字符
            int cnt = text.length();

            // Steps by whole code points, so a surrogate pair advances two chars, while charAt(j)
            // stores only its first char in the line text.
            for (int j = 0; j < cnt; j += Character.charCount(Character.codePointAt(text, j))) {
                Paint paint = new Paint();

                paint.setFakeBoldText(te.isBoldFont);
                paint.setUnderlineText(te.isUnderLined);
                // 设置斜体
                paint.setTextSkewX(te.isItalic ? -0.25f : paint.getTextSkewX());

                int temcc = Character.codePointAt(text, j);
                char key = text.charAt(j);
                int scc;
                // Code points below 255 use the English font and size settings, and a full stop
                // (46) is always drawn in Typeface.DEFAULT.
                if (temcc < 255) {
                    if (te.engFontTypeface == null) {
                        paint.setTypeface(getFontTypeFace(te.engFontType, true));
                    }
                    else {
                        paint.setTypeface(te.engFontTypeface);
                    }

                    if (temcc == 46) {
                        paint.setTypeface(Typeface.DEFAULT);
                    }

                    // English text gets size engfontsize times its height multiple and horizontal
                    // scale width over height; size 24 with width 2 and height 1 gives 24-pixel
                    // text at scale 2.
                    float ewrr = (float) (eewr * (1.0 / eewr2));
                    scc = (int) (eeecc * eewr2);

                    paint.setTextSize(scc);
                    paint.setTextScaleX(ewrr);

                }
                else {
                    if (te.chnFontTypeface == null) {
                        paint.setTypeface(getFontTypeFace(te.chnFontType, false));
                    }
                    else {
                        paint.setTypeface(te.chnFontTypeface);
                    }

                    paint.setTextSize(mp2);
                    paint.setTextScaleX(ewr3);
                    scc = mp2;
                }

                float cn = paint.measureText(String.valueOf(key)); // width of current text

                // A full stop is widened by twice getCode2Eoffset, matching the shift and the
                // shortened advance that getDrawBitmap applies when drawing it.
                if (temcc == '.') {
                    cn += getCode2Eoffset(paint) + getCode2Eoffset(paint);
                }

                // A newline starts a new line, resets the running width and stores nothing for the
                // newline itself.
                if (temcc == '\n') { // force wrapping if \n encountered
                    lines.add(new TextLine());
                    currentLine++;
                    currentLen = 0;
                }
                else {
                    // A carriage return is measured as a space, and its stored code point becomes
                    // 20.
                    if (temcc == '\r') { // \r takes the width of a space
                        cn = paint.measureText(" ");
                        temcc = 20;
                    }
                    lines.get(currentLine).align = te.align; // align of current line
                    lines.get(currentLine).text.append(key); // append current text to line
                    lines.get(currentLine).codePoints.add(temcc);

                    // Each character adds wordSpacing plus its own width; with spacing 2 and a
                    // 12-pixel glyph the line grows by 14.
                    currentLen += wordSpacing + cn; // increase current line length
                    lines.get(currentLine).lineWidth = currentLen; // update current line length
                    lines.get(currentLine).textSize = scc;

                    lines.get(currentLine).charWidths.add(cn); /* 打印每个字符的宽度 */

                    lines.get(currentLine).paints.add(paint);

                    lines.get(currentLine).lineThroughs.add(te.lineThrough);

                    // decide if wrapping is needed for last character currently appended
                    if (currentLen > bitMapWidth) {
                        // last character needs to wrap, remove last character from current line
                        lines.get(currentLine).text.deleteCharAt(lines.get(currentLine).text.length() - 1);
                        // The character that crossed the limit is taken off text, paints,
                        // codePoints and charWidths, and the line's width is reduced by its glyph
                        // width.
                        lines.get(currentLine).paints.remove(lines.get(currentLine).paints.size() - 1);
                        lines.get(currentLine).codePoints.remove(lines.get(currentLine).codePoints.size() - 1);
                        lines.get(currentLine).charWidths.remove(lines.get(currentLine).charWidths.size() - 1);
                        lines.get(currentLine).lineWidth = lines.get(currentLine).lineWidth - cn;
                        lines.add(new TextLine()); // new line
                        currentLine++; // and wrap to next line
                        // The new line starts with that character's width plus wordSpacing; a
                        // character wider than the whole limit still sits alone on its own line.
                        currentLen = wordSpacing + cn; // line length starts with the wrapped character
                        lines.get(currentLine).align = te.align; // align of new line
                        lines.get(currentLine).text.append(key); // add the character that was discarded above
                        lines.get(currentLine).lineWidth = currentLen;
                        lines.get(currentLine).codePoints.add(temcc);
                        lines.get(currentLine).textSize = scc;
                        lines.get(currentLine).charWidths.add(cn);
                        lines.get(currentLine).paints.add(paint);
                        lines.get(currentLine).lineThroughs.add(te.lineThrough);
                    }
                }
            }
            // 文本之后是否另起一行
            if (newLine && i < (list.size() - 1)) {
                Log.d(TAG, "11111111111");
                lines.add(new TextLine());
                currentLine++;
                currentLen = 0;
            }
        }
        return lines;
    }

    /**
     * @Description: 判断是否是阿拉伯文字
     * @param codePoint
     * @return
     */
    public boolean isArabic(int codePoint) {

        int arab1 = new String("\u0600").codePointAt(0);// 1536-1791
        int arab2 = new String("\u06FF").codePointAt(0);

        int arab3 = new String("\u0750").codePointAt(0);// 1872-1919
        int arab4 = new String("\u077F").codePointAt(0);

        int arab5 = new String("\u08A0").codePointAt(0);// 2208-2303
        int arab6 = new String("\u08FF").codePointAt(0);

        if ((codePoint >= arab1 && codePoint <= arab2) || (codePoint >= arab3 && codePoint <= arab4)
                || (codePoint >= arab5 && codePoint <= arab6)) {
            return true;
        }
        return false;
    }

    /**
     * @Description: 文本行集合生成bitmap
     * @param lines
     */
    private Bitmap getDrawBitmap(List<TextLine> lines) {
        // Renders at the full 384-dot width.
        return getDrawBitmap(lines, BITMAP_MAX_WIDTH);
    }

    /**
     * @Description: 文本行集合生成bitmap
     * @param lines
     */
    private Bitmap getDrawBitmap(List<TextLine> lines, int bitMapWidth) {
        // 每行高度集合
        List<Float> heightMaxList = new ArrayList<Float>();
        // The first pass works out one height per printed row; maxHeight carries over from row to
        // row.
        float maxHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            TextLine line = lines.get(i);
            // 空行
            if (line.text.length() == 0) {
                // An empty line takes the previous row's height, or 24 when no row has been
                // measured yet.
                if (maxHeight == 0) {
                    maxHeight = 24;
                }
                heightMaxList.add(maxHeight);
            }
            // 有文本
            else {
                // 两行同时描绘的首行 只参考前一行高
                if (!line.lineBreak && heightMaxList.size() > 0) {
                    maxHeight = heightMaxList.get(heightMaxList.size() - 1);
                }
                else {
                    maxHeight = 0;
                }

                for (int j = 0; j < line.text.length(); j++) {
                    if (maxHeight < line.paints.get(j).getTextSize()) {
                        maxHeight = line.paints.get(j).getTextSize();
                    }
                }

                if (!line.lineBreak && heightMaxList.size() > 0) {
                    heightMaxList.set(heightMaxList.size() - 1, maxHeight);
                }
                else {
                    heightMaxList.add(maxHeight);
                }
            }
        }
        // Each row adds its height plus lineSpaceing, truncated to int at each step, and 10 blank
        // dots are added at the end; rows of 24 and 48 with spacing 4 give 28 + 52 + 10 = 90.
        int heightSum = 0;
        for (Float height : heightMaxList) {
            heightSum = (int) (heightSum + (height + lineSpaceing));
        }
        // 增加空白高度
        heightSum += 10;

        Log.d(TAG, "bitmapHeight =" + heightSum);

        Bitmap bitMap = Bitmap.createBitmap(bitMapWidth, heightSum, Config.RGB_565);
        bitMap.eraseColor(Color.WHITE);
        Canvas cv = new Canvas(bitMap);
        Paint paint = new Paint();
        // The shared paint starts at the first row's height; the per-character settings copied
        // below replace it before each glyph is drawn.
        paint.setTextSize(heightMaxList.get(0));
        float canHeight_1 = paint.getTextSize() / 3;
        // 底部空白区域的高度
        float canHeight_2 = paint.getFontMetrics().descent;
        // 描绘基线位置，默认下移5
        float canHeight = 5;

        int currentLine = 0;
        for (int i = 0; i < lines.size(); i++) {
            // 当前行文本
            TextLine line = lines.get(i);
            // 描绘起始位置
            float currentOffset = line.offset;
            // Centre and right alignment override the entity offset; on a 384-dot bitmap a 200-dot
            // line starts at 92 when centred and at 184 when right-aligned.
            if (line.align == Align.CENTER) { // align center
                currentOffset = (bitMapWidth - line.lineWidth) / 2;
            }
            if (line.align == Align.RIGHT) { // align right
                currentOffset = bitMapWidth - line.lineWidth;
            }
            // 是否新行
            if (line.lineBreak) {
                canHeight += heightMaxList.get(currentLine) + lineSpaceing;
                currentLine++;
            }

            Log.d(TAG, "print1 data =" + line.text.toString());
            if (line.text.length() != 0) {
                // 逐字描绘
                for (int j = 0; j < line.text.length(); j++) {
                    int lt = line.lineThroughs.get(j);

                    Paint p = line.paints.get(j);
                    paint.setTextAlign(Paint.Align.LEFT);

                    paint.setTypeface(p.getTypeface());
                    paint.setTextSize(p.getTextSize());

                    paint.setTextScaleX(p.getTextScaleX());
                    paint.setFakeBoldText(p.isFakeBoldText());
                    paint.setUnderlineText(p.isUnderlineText());
                    paint.setTextSkewX(p.getTextSkewX());

                    // Non-Arabic characters are drawn one at a time with the paint settings
                    // recorded for them during layout.
                    if (!isArabic(line.codePoints.get(j))) {
                        if (line.codePoints.get(j) < 255) {
                            if (line.codePoints.get(j) == 46) {
                                currentOffset += getCode2Eoffset(p);
                            }
                        }
                        cv.drawText(String.valueOf(line.text.charAt(j)), currentOffset, canHeight, paint);
                        // Strike-through lines sit one third of the text size above the baseline.
                        float lineYY = canHeight - (p.getTextSize() / 3);
                        float lineXX;
                        // A full stop is drawn one offset to the right and then advances by its
                        // width minus that offset, so the net advance equals the width measured in
                        // parseTextEntities.
                        if (line.codePoints.get(j) == 46) {
                            lineXX = currentOffset + (line.charWidths.get(j) - getCode2Eoffset(p));

                        }
                        else {
                            lineXX = currentOffset + line.charWidths.get(j);
                        }

                        // lineThrough 1 draws a solid 2-pixel line and 2 a dashed one with 4-pixel
                        // dashes and 2-pixel gaps.
                        if (lt > 0) {
                            Paint mPaintn = new Paint();
                            mPaintn.setStyle(Style.FILL);
                            mPaintn.setColor(Color.BLACK);
                            mPaintn.setStrokeWidth(2);// 线宽
                            // 设置虚线
                            if (lt == 2) {
                                PathEffect effects = new DashPathEffect(new float[]{4, 2, 4, 2}, 0);
                                mPaintn.setPathEffect(effects);
                            }

                            mPaintn.setAntiAlias(true);
                            cv.drawLine(currentOffset, lineYY, lineXX, lineYY, mPaintn);
                        }

                        currentOffset = lineXX;
                    }
                    else {
                        // 阿拉伯文整行描绘
                        currentOffset = line.offset;

                        paint.setTextAlign(Paint.Align.LEFT);

                        // Centred Arabic lines are anchored at (384 - offset) / 2 with centre text
                        // alignment, and right-aligned ones at 384 - offset with right alignment.
                        if (line.align == Align.CENTER) { // align center
                            currentOffset = (384 - line.offset) / 2;
                            paint.setTextAlign(Paint.Align.CENTER);
                        }
                        if (line.align == Align.RIGHT) { // align right
                            currentOffset = 384 - line.offset;
                            paint.setTextAlign(Paint.Align.RIGHT);

                        }

                        cv.drawText(line.text.toString(), currentOffset, canHeight, paint);
                        break;

                    }
                }
            }
            // 空行
            else {
                Log.d(TAG, "000000000000000");
                // An empty line draws only a space, so the row stays blank.
                cv.drawText(" ", currentOffset, canHeight, paint);
            }
        }
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        // Rotates the finished bitmap by 180 degrees when isInversion is set.
        return adjustPhotoRotation(bitMap, isInversion ? 180 : 0);
    }

    /**
     * @Description: 图片旋转函数
     * @param bm
     *            原始图片
     * @param orientationDegree
     *            旋转角度，可正可负
     * @return 旋转后的图片，内存不足时为null
     */
    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        // The rotation pivots on the bitmap centre, so a 180-degree turn keeps the same width and
        // height.
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);

        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            return bm1;
        }
        catch (OutOfMemoryError e) {
        }
        // Returns null when memory runs out; appendImage(Bitmap) then reports
        // APPEND_RESULT_IMAGE_DATA_NULL.
        return null;
    }

    /**
     * @Description: 句号在默认字体与宋体下宽度差的一半，句号所占宽度增加2倍offset
     * @param paint
     *            Paint类对象
     * @return
     */
    private float getCode2Eoffset(Paint paint) {
        // Sets the caller's paint to Typeface.DEFAULT as a side effect; if the SimSun full stop
        // measures 8 and the default one 4, the result is 2, and it is negative when SimSun's is
        // narrower.
        paint.setTypeface(Typeface.DEFAULT);
        /** 默认字体测量句号宽度 **/
        float code2ew = paint.measureText(String.valueOf('.'));
        /** 宋体测量句号宽度 **/
        Paint simsunPaint = new Paint();
        simsunPaint.setTextSize(paint.getTextSize());
        simsunPaint.setTextScaleX(paint.getTextScaleX());
        // If SimSun failed to load, getFontTypeFace returns null here, the paint falls back to its
        // default typeface, and the result becomes 0.
        simsunPaint.setTypeface(getFontTypeFace(FontType.SIMSUM, true));
        float simsunPaint_code2ew = simsunPaint.measureText(String.valueOf('.'));

        return (simsunPaint_code2ew - code2ew) / 2;
    }

    /**
     * Null and any size not listed map to 24; appendTextEntity uses its own mapping, in which
     * unlisted sizes become 16.
     */
    private int parseTextSize(FontLattice fontSize) {
        if (fontSize != null) {
            int ecc = 24;
            if (fontSize.equals(FontLattice.FORTY_EIGHT)) {
                ecc = 48;
            }
            else if (fontSize.equals(FontLattice.THIRTY_TWO)) {
                ecc = 32;
            }
            else if (fontSize.equals(FontLattice.THIRTY)) {
                ecc = 30;
            }
            else if (fontSize.equals(FontLattice.TWENTY_EIGHT)) {
                ecc = 28;
            }
            else if (fontSize.equals(FontLattice.TWENTY_SIX)) {
                ecc = 26;
            }
            else if (fontSize.equals(FontLattice.TWENTY_FOUR)) {
                ecc = 24;
            }
            else if (fontSize.equals(FontLattice.SIXTEEN)) {
                ecc = 16;
            }
            else if (fontSize.equals(FontLattice.EIGHT)) {
                ecc = 8;
            }
            return ecc;
        }
        return 24;
    }

    /**
     * 
     * @Description: 加载系统字体
     */
    private void initTypefaces() {

        // Each font loads on its own, so one failure does not stop the others; a failed font stays
        // null and getFontTypeFace may then return null for it.
        try {
            simsunTypeface = Typeface.createFromFile(SYSTEM_FONTS_SIMSUN_TTC);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            simkaiTypeface = Typeface.createFromFile(SYSTEM_FONTS_SIMKAI_TTF);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fzzdxTypeface = Typeface.createFromFile(SYSTEM_FONT_FZZDX_TTF);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            msgothicTypeface = Typeface.createFromFile(SYSTEM_FONTS_MSGOTHIC_TTC);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            msyhTypeface = Typeface.createFromFile(SYSTEM_FONTS_MSYH_TTF);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            impactRegularTypeface = Typeface.createFromFile(SYSTEM_FONTS_IMPACT_REGULAR_TTF);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            avenirNextCondensedBlodTypeface = Typeface.createFromFile(SYSTEM_FONTS_AVENIR_NEXT_CONDENSED_BLOD_TTF);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 由应用指定字库，assets为null时按文件路径加载
     * 
     * @param assets
     * @param chiName
     * @param engName
     */
    public void setFontsDefineByApp(AssetManager assets, String chiName, String engName) {
        android.util.Log.d(TAG, "setFontsDefineByApp: " + chiName + ", " + engName);
        // A null name leaves the previous typeface; with null assets the name is read as a file
        // path, and a failed load keeps the previous value.
        if (chiName != null) {
            try {
                if (assets == null) {
                    appSelfDefineChnTypeface = Typeface.createFromFile(chiName);
                }
                else {
                    appSelfDefineChnTypeface = Typeface.createFromAsset(assets, chiName);
                }
                android.util.Log.d(TAG, "setFontsDefineByApp: chn=" + chiName);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (engName != null) {
            try {
                if (assets == null) {
                    appSelfDefineEngTypeface = Typeface.createFromFile(engName);
                }
                else {
                    appSelfDefineEngTypeface = Typeface.createFromAsset(assets, engName);
                }
                android.util.Log.d(TAG, "setFontsDefineByApp: eng=" + engName);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param fontType
     *            字体类型
     * @param isEnglis
     *            是否英文
     * @return 字体Type
     * @Title: getFontTypeFace()
     * @Description: 根据字体类型选择相应的字体
     */
    private Typeface getFontTypeFace(FontType fontType, boolean isEnglis) {
        // The starting value is the fallback: SimSun, or FZZDX when SimSun is null, for English,
        // and Typeface.DEFAULT for CJK.
        Typeface fontTypeface = Typeface.DEFAULT;
        if (isEnglis) {
            fontTypeface = simsunTypeface == null ? fzzdxTypeface : simsunTypeface;
        }
        try {
            // A null fontType makes this switch throw NullPointerException, which the catch below
            // absorbs, so the starting value is returned.
            switch (fontType) {

                case SIMKAI:
                    fontTypeface = simkaiTypeface;
                    break;
                case SIMSUM:
                    fontTypeface = simsunTypeface;
                    break;
                case FZZDX:
                    fontTypeface = fzzdxTypeface;
                    break;
                case DEFAULT:
                    fontTypeface = Typeface.DEFAULT;
                    break;
                case MSYH:
                    fontTypeface = msyhTypeface;
                    break;
                case MSGOTHIC:
                    // MSGOTHIC, IMPACT_REGULAR and AVENIR_NEXT_CONDENSED_BLOD apply only to
                    // English text; CJK text with these types keeps Typeface.DEFAULT.
                    if (isEnglis) {
                        fontTypeface = msgothicTypeface;
                    }
                    break;
                case IMPACT_REGULAR:
                    if (isEnglis) {
                        fontTypeface = impactRegularTypeface;
                    }
                    break;
                case AVENIR_NEXT_CONDENSED_BLOD:
                    if (isEnglis) {
                        fontTypeface = avenirNextCondensedBlodTypeface;
                    }
                    break;
                // The app's typefaces are used only when set; otherwise the starting value stays.
                case APP_SELF_DEFINE:
                    if (isEnglis) {
                        if (appSelfDefineEngTypeface != null) {
                            fontTypeface = appSelfDefineEngTypeface;
                        }
                    }
                    else {
                        if (appSelfDefineChnTypeface != null) {
                            fontTypeface = appSelfDefineChnTypeface;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return fontTypeface;
    }

    public int appendTextEntity2(TextEntity entity) {
        // Queues a copy so that later changes to the caller's object do not alter queued text,
        // although missing font sizes are also written back into the caller's entity.
        TextEntity tempEntity = new TextEntity();
        tempEntity.chnFontType = entity.chnFontType;// 中文字体类型
        tempEntity.engFontType = entity.engFontType;// 英文字体类型
        tempEntity.align = entity.align;

        if (entity.fontsize == null) {
            entity.fontsize = FontLattice.TWENTY_FOUR;
        }
        tempEntity.fontsize = entity.fontsize;// 中文字体大小
        // 当英文参数为空时，默认与中文字体大小一致
        if (entity.engfontsize == null) {
            entity.engfontsize = entity.fontsize;// 英文字体大小
        }
        tempEntity.engfontsize = entity.engfontsize;
        tempEntity.isBoldFont = entity.isBoldFont;
        tempEntity.isUnderLined = entity.isUnderLined;
        tempEntity.newline = entity.newline;
        tempEntity.text = entity.text;

        tempEntity.multipleWidth = entity.multipleWidth;
        tempEntity.multipleHeight = entity.multipleHeight;

        tempEntity.engMultipeWidth = entity.engMultipeWidth;
        tempEntity.engMultipeHeight = entity.engMultipeHeight;
        // 当英文参数为-1时，默认与中文参数大小一致
        if (entity.engMultipeWidth == -1) {
            tempEntity.engMultipeWidth = entity.multipleWidth;
        }
        if (entity.engMultipeHeight == -1) {
            tempEntity.engMultipeHeight = entity.multipleHeight;
        }

        tempEntity.offset = entity.offset;

        tempEntity.isItalic = entity.isItalic;// 设置斜体字
        tempEntity.lineThrough = entity.lineThrough;
        tempEntity.chnFontTypeface = entity.chnFontTypeface;
        tempEntity.engFontTypeface = entity.engFontTypeface;
        tempEntity.isLineBreak = entity.isLineBreak;
        if (textEntities == null) {
            return -1;
        }
        else {
            textEntities.add(tempEntity);
        }

        return 0;
    }

    /**
     * @Title: appendTextEntity
     * @Description: 单行打印方法
     * @param entity
     *            打印对象
     * @return 正常：0，-9999：对象为空，-9998/-9997：字库加载失败
     */
    public int appendTextEntity(TextEntity entity) {
        // Renders text through the FreeType glyph path straight into bands in buffs; pending
        // textEntities are not flushed first, so they are queued after these rows when they are
        // next flushed.
        if (entity == null) {
            return -9999;
        }

        String text = entity.text; // text to print

        boolean isBoldFont = entity.isBoldFont; // 是否加粗
        FontLattice FontLattice = entity.fontsize; // 字号大小
        Align align = entity.align; // 对齐方式

        int widthPixel = 0; // 描绘偏移

        int retMsg = 0;

        // 设置字体
        if (boldInited || normalInited) {
            Log.d(TAG, "mFreeTypeLib deinit");
            mFreeTypeLib.deinit();

            boldInited = false;
            normalInited = false;
        }
        if (isBoldFont) {
            if (!boldInited) {
                retMsg = mFreeTypeLib.init(boldTTFPath);
                Log.d(TAG, "mFreeTypeLib init");
                if (retMsg != 0) {
                    // Returns -9998 when the bold font fails and -9997 when the normal one fails;
                    // both flags then stay false.
                    return -9998;
                }

                normalInited = false;
                boldInited = true;
            }
        }
        else {
            if (!normalInited) {
                retMsg = mFreeTypeLib.init(SYSTEM_FONT_FZZDX_TTF);
                if (retMsg != 0) {
                    return -9997;
                }

                normalInited = true;
                boldInited = false;
            }
        }

        int ecc = 0;
        // Only 48, 32 and 24 keep their size and every other lattice becomes 16; a null fontsize
        // makes the switch throw NullPointerException.
        switch (FontLattice) {
            case FORTY_EIGHT:
                ecc = 48;
                break;
            case THIRTY_TWO:
                ecc = 32;
                break;
            case TWENTY_FOUR:
                ecc = 24;
                break;
            default:
                ecc = 16;
                break;
        }
        // Pixels per character: bytes << 2 is half the size for code points below 255 and bytes <<
        // 3 is the full size for others; size 24 gives 3 bytes, so 12 and 24, matching getBuff's
        // advances.
        int bytes = ecc / 8;

        int cnt = text.length();

        // 按最大宽度384截取

        List<TextLine> lines = new ArrayList<Printer2.TextLine>();
        lines.add(new TextLine());

        int currentLine = 0; // current line number, > 0 if wrapping is
                             // needed
        int currentLen = 0; // the actual length of current line (pixels)

        // Wraps with the same remove-and-restart step as parseTextEntities, but with fixed integer
        // advances against 384 dots.
        for (int i = 0; i < cnt; i += Character.charCount(Character.codePointAt(text, i))) {
            int key = Character.codePointAt(text, i);
            int pixelOffset;
            if (key < 255) {
                pixelOffset = (bytes << 2);
            }
            else {
                pixelOffset = (bytes << 3);
            }

            if (key == '\n') { // force wrapping if \n encountered
                lines.add(new TextLine());
                currentLine++;
                currentLen = 0;
            }
            else {
                // A carriage return is stored as code point 20 and keeps the advance already
                // computed.
                if (key == '\r') {
                    key = 20;
                }

                lines.get(currentLine).codePoints.add(key);
                currentLen += wordSpacing + pixelOffset; // increase current line length
                lines.get(currentLine).width = currentLen; // update current line length
                lines.get(currentLine).textSize = ecc;

                // decide if wrapping is needed for last character currently
                // appended
                if (currentLen > BITMAP_MAX_WIDTH) {
                    // last character needs to wrap, remove last character from
                    // current line
                    lines.get(currentLine).codePoints.remove(lines.get(currentLine).codePoints.size() - 1);
                    lines.get(currentLine).width -= pixelOffset;
                    lines.add(new TextLine()); // new line
                    currentLine++; // and wrap to next line
                    currentLen = pixelOffset + wordSpacing; // line length starts with the wrapped character
                    lines.get(currentLine).width = currentLen;
                    lines.get(currentLine).codePoints.add(key);
                    lines.get(currentLine).textSize = ecc;
                }

            }
        }

        // Each wrapped line becomes one band, then an optional one-row underline band, then an
        // optional line-space band.
        for (int i = 0; i < lines.size(); i++) {
            TextLine line = lines.get(i);
            // 描绘起始位置
            if (align == Align.CENTER) { // align center
                // line.width includes wordSpacing, so spacing counts toward centring; a 200-dot
                // line starts at 92 when centred and at 184 when right-aligned.
                widthPixel = (384 - line.width) / 2;
            }
            else {
                widthPixel = 0;
            }

            if (align == Align.RIGHT) { // align right
                widthPixel = 384 - line.width;
            }

            buffs.add(getBuff(widthPixel, line));
            /* 是否添加下划线 */
            if (entity.isUnderLined) {
                addUnderLined(widthPixel, line.width);
            }
            addLineSpace();
        }
        return 0;
    }

    /***
     * 功能:添加下划线
     */
    private void addUnderLined(int offsetX, int inputWidth) {
        // Builds a single 384-dot row with dots offsetX up to offsetX + inputWidth - 1 set,
        // clipped at 384; offset 92 and width 200 set dots 92 to 291.
        boolean[][] bool = new boolean[1][BITMAP_MAX_WIDTH];

        for (int i = 0; i < bool[0].length; i++) {
            bool[0][i] = false;
        }
        for (int i = offsetX; i < offsetX + inputWidth && i < bool[0].length; i++) {
            bool[0][i] = true;
        }
        byte[] sbPrint = new byte[0];
        for (int i = 0; i < bool.length; i++) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < bool[i].length; j++) {
                if (bool[i][j] == false) {
                    sb.append(0);
                }
                else {
                    sb.append(1);
                }
            }
            // The row of 0 and 1 characters is converted to bytes by BinaryUtils.byte2String and
            // appended to the packet data.
            sbPrint = ByteUtil.append(sbPrint, BinaryUtils.byte2String(sb.toString()));
        }

        byte[] printbuff = new byte[6];

        String dataSegmentStr = String.format(Locale.US, "%04d", BITMAP_MAX_WIDTH);
        byte[] dataSegmentBytes = BCDDecode.str2Bcd(dataSegmentStr);

        // bool.length is 1, so the header describes a band 384 dots wide and one row tall.
        String actualSectionLenStr = String.format(Locale.US, "%04d", bool.length);
        byte[] actualSectionLenBytes = BCDDecode.str2Bcd(actualSectionLenStr);

        byte[] paperMarkSection = new byte[]{00, 00};

        System.arraycopy(dataSegmentBytes, 0, printbuff, 0, 2);
        System.arraycopy(actualSectionLenBytes, 0, printbuff, 2, 2);
        System.arraycopy(paperMarkSection, 0, printbuff, 4, 2);
        PrintBuff bf = new PrintBuff(printbuff, sbPrint);
        buffs.add(bf);
    }

    /***
     * 功能:打印字符串
     * 
     * @return
     */
    public int appendPrnStr(String str, FontLattice size, boolean isZoom) {
        // 描绘打印内容
        TextEntity first_txe = new TextEntity();
        // isZoom only selects the bold font file in appendTextEntity; the size stays as given.
        first_txe.fontsize = size;
        first_txe.isBoldFont = isZoom;
        first_txe.text = str;
        return appendTextEntity(first_txe);
    }

    /***
     * 功能: 添加行间距，仅在行间距为1~98时生效
     */
    private void addLineSpace() {
        // Adds a zero band of lineSpaceing rows with header fields 1 and lineSpaceing, the same
        // shape as a paper-feed band; spacing 10 gives 10 zero bytes.
        if (lineSpaceing > 0&& lineSpaceing<99) {
         // 组装数据包
            PrintBuff buff=getPrintBuff(1, lineSpaceing, new byte[lineSpaceing]);
            buffs.add(buff);
        }

    }

    /**
     * @Description: 获取打印点阵buff
     * @param offSet
     * @param line
     * @return
     */
    private PrintBuff getBuff(int offSet, TextLine line) {
        // One row is 48 bytes, so size 24 gives a 1152-byte band; Java already zero-fills the
        // array, and the loop below only writes zeros again.
        byte[] bs = new byte[line.textSize * 384 / 8];
        // 默认填白
        for (int i = 0; i < bs.length; i++) {
            bs[i] = 0;
        }

        int xOffset = offSet;
        for (int i = 0; i < line.codePoints.size(); i++) {

            byte[] dataBuffer = null;
            // 字符编码
            int codePoint = line.codePoints.get(i);

            // 当前字符点阵位图0代表白1代表黑
            dataBuffer = mFreeTypeLib.getCharMonoBitmap(codePoint, line.textSize);
            int pixelsOffset;
            // Advances match appendTextEntity's measurement: half the size below code point 255,
            // the full size otherwise.
            if (codePoint < 255) {
                pixelsOffset = line.textSize / 2;
            }
            else {
                pixelsOffset = line.textSize;
            }

            int nextOffset = xOffset + pixelsOffset;
            // The first character that would end past 384 dots stops the line, and every later
            // character is dropped.
            if (nextOffset > 384) {
                // over max offset
                break;
            }
            // A missing glyph still advances the position, leaving a blank cell.
            if (dataBuffer != null) {
                int index = 0;
                for (int j = 0; j < pixelsOffset; j++) {
                    for (int k = 0; k < line.textSize; k++) {
                        // bs 的索引：第k行，当前字符起始偏移+列j
                        index = k * 384 + j + xOffset;
                        // Bit k*384 + j + xOffset is set most significant bit first; for k 1, j 0
                        // and xOffset 92 that is bit 476, in byte 59 with mask 0x08.
                        if (getPointData(dataBuffer, line.textSize * k + j) != 0) {
                            setPointData(bs, index);
                        }
                    }
                }
            }
            xOffset = nextOffset;

        }
        // Header fields 384 and textSize describe a full-width band as tall as the font size.
        return getPrintBuff(BITMAP_MAX_WIDTH, line.textSize, bs);
    }

    /**
     * @Description: 读取点阵中索引处的点
     * @param data
     *            打印数据源 ,索引序号
     */
    private byte getPointData(byte[] data, int index) {
        // Reads bit index most significant bit first; index 10 tests byte 1 with mask 0x20.
        if ((data[index / 8] & (1 << (7 - index % 8))) == 0) {
            // 白
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     * @Description: 将点阵中索引处的点置黑
     * @param data
     *            打印数据源 ,索引序号
     */
    private void setPointData(byte[] data, int index) {
        // Indexes beyond the array are ignored, so glyph bits that would fall below the band are
        // dropped.
        if (index / 8 >= data.length) {
            return;
        }
        data[index / 8] |= (1 << (7 - index % 8));
    }

    /**
     * 方法:打印一段38像素高的黑块
     */
    public PrintRespCode printBlack() throws SDKException {
        // Sends at once 38 rows of 48 bytes, all 0xFF, that is a full-width black block; the
        // header is a fixed hex string sent as is, and the counter grows by 38 before sending.
        byte[] printbuff = new byte[8];
        Arrays.fill(printbuff, (byte) 0xFF);

        byte[] _prn = new byte[38 * 48];
        Arrays.fill(_prn, (byte) 0xFF);
        byte[] S = StringUtil.hexStr2Bytes("038400380000");
        printHeightPiex += 38;
        savePrintHeightPiex(printHeightPiex);
        return PrinterCommand2.getInstance().printData((byte) 0x4D, (byte) 0xFF, (byte) 00, S, printbuff, _prn);
    }

    public boolean setFont(int hz) throws SDKException {
        // Forwards hz, narrowed to a byte, to setPrintSpeed.
        return PrinterCommand2.getInstance().setPrintSpeed((byte) hz);
    }

    /**
     * 获取分割线实体
     * 
     * @return
     */
    public TextEntity getSeparatorLinetEntity() {
        // Thirty-two hyphens at size 24, centred, not bold.
        return new TextEntity("--------------------------------", FontLattice.TWENTY_FOUR, false, Align.CENTER);
    }

    /***
     * 功能: 一行文本的描绘信息
     */
    private class TextLine {
        /**
         * Holds one output line for both renderers: width, textSize and codePoints serve the
         * FreeType path, while lineWidth, text, paints, charWidths and lineThroughs serve the
         * bitmap path, where index j in each per-character list refers to the same character.
         */
        int width; // line width in pixels for dot matrix printing
        int textSize; // text size of the line
        List<Integer> codePoints = new ArrayList<Integer>(); // code points of the line
        float lineWidth = 0; // actual width of the line
        Align align = Align.LEFT; // align of the line
        float extraSpace = 0; // extra space of line
        int offset = 0; // x-offset of the line
        StringBuffer text = new StringBuffer(); // whole line
        List<String> words = new ArrayList<String>(); // whole words
        List<Paint> paints = new ArrayList<Paint>(); // paint of each character
        List<Float> charWidths = new ArrayList<Float>(); // charWidth
        List<Integer> lineThroughs = new ArrayList<Integer>(); // line-through type of each character

        /**
         * True when the line starts a new printed row; false when it is drawn on the row of the
         * line before it.
         */
        boolean lineBreak = true; // 是否多行对齐
    }

    /***
     * 功能: 打印数据包
     */
    public class PrintBuff {
        /**
         * prn holds the raster bytes and prnMsg the 6-byte header; startPrint reads the row count
         * back from prnMsg bytes 2-3.
         */
        byte[] prn;
        byte[] prnMsg;
        int resCode = 0;

        public PrintBuff(byte[] prnMsg, byte[] prn) {
            this.prn = prn;
            this.prnMsg = prnMsg;
        }
    }

    public void addTextInLine(TextEntity entity) {

        // Copies the entity into textInLineEntitys with the same defaults as appendTextEntity2;
        // getDrawBitmapInLine reads only its font size, multiples, alignment, text and CJK
        // typeface.
        TextEntity tempEntity = new TextEntity();
        tempEntity.chnFontType = entity.chnFontType;// 中文字体类型
        tempEntity.engFontType = entity.engFontType;// 英文字体类型
        tempEntity.align = entity.align;

        if (entity.fontsize == null) {
            entity.fontsize = FontLattice.TWENTY_FOUR;
        }
        tempEntity.fontsize = entity.fontsize;// 中文字体大小
        // 当英文参数为空时，默认与中文字体大小一致
        if (entity.engfontsize == null) {
            entity.engfontsize = entity.fontsize;// 英文字体大小
        }
        tempEntity.engfontsize = entity.engfontsize;
        tempEntity.isBoldFont = entity.isBoldFont;
        tempEntity.isUnderLined = entity.isUnderLined;
        tempEntity.newline = entity.newline;
        tempEntity.text = entity.text;

        tempEntity.multipleWidth = entity.multipleWidth;
        tempEntity.multipleHeight = entity.multipleHeight;

        tempEntity.engMultipeWidth = entity.engMultipeWidth;
        tempEntity.engMultipeHeight = entity.engMultipeHeight;
        // 当英文参数为-1时，默认与中文参数大小一致
        if (entity.engMultipeWidth == -1) {
            tempEntity.engMultipeWidth = entity.multipleWidth;
        }
        if (entity.engMultipeHeight == -1) {
            tempEntity.engMultipeHeight = entity.multipleHeight;
        }

        tempEntity.offset = entity.offset;

        tempEntity.isItalic = entity.isItalic;// 设置斜体字
        tempEntity.lineThrough = entity.lineThrough;
        tempEntity.chnFontTypeface = entity.chnFontTypeface;
        tempEntity.engFontTypeface = entity.engFontTypeface;
        tempEntity.isLineBreak = entity.isLineBreak;

        textInLineEntitys.add(tempEntity);

    }

    /**
     * Follows startPrint step by step, but flushes textInLineEntitys instead of textEntities and
     * does not add printed heights to the stored total.
     */
    public PrintRespCode startPrintWithTextInLine() {

        if (!isExistFontLibrary) {
            return PrintRespCode.Printer_NO_TTF;
        }
        if (isBusy) {
            return PrintRespCode.Printer_Busy;
        }
        else {
            isBusy = true;
        }


        // In-line entities are rendered into the queue before the snapshot below so that they go
        // out in this call.
        if (textInLineEntitys != null && textInLineEntitys.size() > 0) {
            Bitmap drawBitmap = getDrawBitmapInLine(textInLineEntitys);
            textInLineEntitys.clear();
            appendImage(drawBitmap);
        }

        List<PrintBuff> printBuffs = new ArrayList<PrintBuff>();
        printBuffs.addAll(buffs);
        buffs.clear();

        byte[] printbuff = new byte[8];
        Arrays.fill(printbuff, (byte) 0xFF);

        try {
            PrintRespCode printerCode = null;
            if (printBuffs.size() <= 0) {
                if (printerNoPaper) {// 上次打印断纸
                    if (nopaperPrintBuffs != null && nopaperPrintBuffs.size() > 0) {
                        printBuffs = nopaperPrintBuffs;
                    }
                    else {
                        return PrintRespCode.Print_NO_CONTENT;
                    }
                }
                else {
                    return PrintRespCode.Print_NO_CONTENT;
                }
            }
            else {
                // 复位缺纸打印信息
                printerNoPaper = false;
                if (nopaperPrintBuffs != null) {
                    nopaperPrintBuffs.clear();
                    nopaperPrintBuffs = null;
                }
            }
            int i = 0;

            for (i = 0; i < printBuffs.size(); i++) {
                printerCode = PrinterCommand2.getInstance().printData((byte) 0x4D, (byte) 0xFF, (byte) 00,
                        printBuffs.get(i).prnMsg, printbuff, printBuffs.get(i).prn);
                if (printerCode != PrintRespCode.Print_Success) {
                    // 打印失败即停止；缺纸时保留当前位置，把未打印的内容保存至本地打印内存
                    break;
                }
            }
            // 设置本次打印符合预期的情况下，刷新缺纸打印信息
            if (printerCode == PrintRespCode.Print_Success && printerNoPaper == true) {
                nopaperPrintBuffs.clear();
                nopaperPrintBuffs = null;
                printerNoPaper = false;
            }
            if (printerCode == PrintRespCode.Printer_PaperLack) {
                // 设置当前打印缺纸，从缺纸位置往前回退后保存未打印内容
                printerNoPaper = true;
                nopaperPrintBuffs = new ArrayList<PrintBuff>();
                // Steps back up to two packets before saving the tail, exactly as startPrint does.
                if (i > 1) {
                    i -= 1;
                }
                if (i > 0) {
                    i -= 1;
                }
                for (int j = i; j < printBuffs.size(); j++) {
                    nopaperPrintBuffs.add(printBuffs.get(j));
                }

            }

            return printerCode;
        }
        catch (SDKException e) {
            e.printStackTrace();
        }
        finally {
            printBuffs.clear();
            printBuffs = null;
            buffs.clear();
            isBusy = false;
        }
        return PrintRespCode.print_Unknow;
    }

    /**
     * @Description: 每个文本实体单独一行，生成bitmap
     * @param list
     */
    private Bitmap getDrawBitmapInLine(List<TextEntity> list) {
        // 每行高度集合
        List<Float> heightMaxList = new ArrayList<Float>();
        // Each entity gets one row whose height is its CJK size times its height multiple; 24 with
        // multiple 2 gives 48, and the sum adds lineSpaceing per row plus 5.
        for (int i = 0; i < list.size(); i++) {
            TextEntity te = list.get(i);
            float ewr = te.multipleHeight; // height multiple

            int ecc = parseTextSize(te.fontsize);
            int mp2 = (int) (ecc * ewr);

            // 每行高度只参考中文
            heightMaxList.add((float) mp2);
        }

        // 高度汇总
        int heightSum = 0;
        for (Float height : heightMaxList) {
            heightSum = (int) (heightSum + (height + lineSpaceing));
        }
        // 增加空白高度
        heightSum += 5;

        Log.d(TAG, "bitmapHeight =" + heightSum);

        Bitmap bitMap = Bitmap.createBitmap(BITMAP_MAX_WIDTH, heightSum, Config.RGB_565);
        bitMap.eraseColor(Color.WHITE);
        Canvas cv = new Canvas(bitMap);
        float canHeight = 0;

        int currentLine = 0;
        for (int i = 0; i < list.size(); i++) {
            TextEntity te = list.get(i);
            float ewr = te.multipleHeight; // height multiple
            float wr = te.multipleWidth; // width multiple

            int ecc = parseTextSize(te.fontsize);
            int mp2 = (int) (ecc * ewr);
            float ewr3 = (float) (1.0 / ewr * wr);

            Paint paint = new Paint();
            // Only the CJK typeface is applied (a null one leaves the default), and the whole text
            // is drawn with one paint without wrapping, so anything past 384 dots falls outside
            // the bitmap.
            paint.setTypeface(te.chnFontTypeface);

            paint.setTextSize(mp2);
            paint.setTextScaleX(ewr3);

            // 描绘起始位置
            float cn = paint.measureText(te.text); // width of current text
            // The start x centres or right-aligns on the measured text width; a 200-dot text
            // starts at 92 centred and at 184 right-aligned.
            float currentOffset = te.align == Align.CENTER ? (BITMAP_MAX_WIDTH - cn) / 2 : 0;
            if (te.align == Align.RIGHT) { // align right
                currentOffset = BITMAP_MAX_WIDTH - cn;
            }
            // Each baseline sits at the bottom of its row, so the first text baseline is at its
            // full height plus lineSpaceing, for example 48 + 4 = 52.
            canHeight += heightMaxList.get(currentLine) + lineSpaceing;
            currentLine++;

            cv.drawText(te.text, currentOffset, canHeight, paint);

        }
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        // Rotates by 180 degrees when isInversion is set, as getDrawBitmap does.
        return adjustPhotoRotation(bitMap, isInversion ? 180 : 0);
    }

}

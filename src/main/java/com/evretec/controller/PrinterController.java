/*
 * Turns printer requests into calls on the shared PrinterCommand2 command object and reduces its
 * PrintRespCode replies to single status bytes. A single lazily created PrinterController serves
 * every caller. Each operation is one independent call, and no printer state is cached here. Text
 * is encoded as GBK bytes. Image widths are padded to a multiple of 8 and capped at 384 before
 * their size fields are built. Status-returning methods all go through transformPrintRespCode, so
 * callers compare against the same small set of codes.
 */
package com.evretec.controller;

import android.content.Context;

import com.evretec.command.printer.PrinterCommand2;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.printer.PrintRespCode;
import com.evretec.utils.LengthUtil;
import com.evretec.utils.StringUtil;

import java.util.Arrays;

/**
 * 与打印机交互的类 提供了与打印机相关的接口方法
 */
public class PrinterController {
	/**
	 * Shared by both getInstance overloads; whichever overload runs first creates the object, and
	 * a Context passed to later calls is ignored.
	 */
	private static PrinterController printerController;
	private Context context = null;

	private PrinterController() {

	}

	private PrinterController(Context context) {
		this.context = context;
	}

	public static PrinterController getInstance() {
		if (printerController == null) {
			synchronized (PrinterController.class) {
				if (printerController == null) {
					printerController = new PrinterController();
				}
			}
		}
		return printerController;
	}

	public static PrinterController getInstance(Context context) {
		if (printerController == null) {
			synchronized (PrinterController.class) {
				if (printerController == null) {
					// Keeps the application context rather than the caller's context; a null
					// context throws NullPointerException here, but only on the first creating
					// call.
					printerController = new PrinterController(
							context.getApplicationContext());
				}
			}
		}
		return printerController;
	}

	/**
	 * 初始化打印机
	 * 
	 * @return 初始化成功返回true；否则返回false
	 * @throws SDKException
	 */
	public boolean initPrinter() throws SDKException {
		return PrinterCommand2.getInstance().resetPrinter();
	}

	/**
	 * 得到打印机状态码
	 * 
	 * @return 返回打印机状态码
	 * @throws SDKException
	 */
	public byte getPrinterStatus() throws SDKException {
		return transformPrintRespCode(PrinterCommand2.getInstance()
				.getPrintStatus());
	}

	/**
	 * 纸前进所有的行
	 * 
	 * @return 成功返回true
	 * @throws SDKException
	 */
	public boolean takePaperLine(int line) throws SDKException {
		// The line count is narrowed to a byte, so values above 255 wrap, e.g. 300 becomes 44.
		return PrinterCommand2.getInstance().setPrintArea((byte) 'L',
				(byte) line);
	}

	/**
	 * 纸后退所有的行
	 * 
	 * @return 成功返回true
	 * @throws SDKException
	 */
	public boolean takeBackPaperLine(int line) throws SDKException {
		return PrinterCommand2.getInstance().setPrintArea((byte) 'B',
				(byte) line);
	}
	/**
	 * 设置汉字ASCII编码字体样式
	 * 
	 * @param font
	 *            类型常量值
	 * @return 成功返回true
	 * @throws SDKException
	 */
	public static final int FONT_HZ16ST_ASC12x24E = 2;// 汉字16*16、ASC12*24 E
	public static final int FONT_HZ16ST_ASC8x16E = 1;// 汉字16*16、ASC8*16 E
	public static final int FONT_HZ24ST_ASC8x16E = 3;// 汉字24*24、ASC8*16 E
	public static final int FONT_HZ24ST_ASC12x24E = 4;// 汉字24*24、ASC12*24 E

	public boolean setFont(int font) throws SDKException {
		return PrinterCommand2.getInstance().setPrintSpeed((byte) font);
	}

	/**
	 * 设置对齐方式
	 * 
	 * @param align
	 *            左边对齐1、右边对齐3、中间对齐2
	 * @return 成功返回true
	 * @throws SDKException
	 */
	public static final int ALIGN_TYPE_LEFT = 1;
	public static final int ALIGN_TYPE_RIGHT = 3;
	public static final int ALIGN_TYPE_CENTER = 2;

	public boolean setAligning(int align) throws SDKException {
		return PrinterCommand2.getInstance().setPrintMode((byte) align);
	}

	public enum PrinterAttribute {
		SCALE_X(0x01), SCALE_Y(0x02), MAGIN_LEFT(0x03), MAGIN_RIGHT(0x04), LINE_SPACE(
				0x05), PRN_GRAYSET(0x07);
		private final int value;

		PrinterAttribute(int i) {
			value = i;
		}

		public int getValue() {
			return value;
		}
	};

	/**
	 * 设置打印机的参数
	 * 
	 * @param prn
	 *            设置的属性
	 * @param param
	 *            设置的值 x轴放大、y轴放大、左边距、右边距、行间距、黑度
	 * @return
	 * @throws SDKException
	 */
	public boolean setPrinterParam(PrinterAttribute prn, int param)
			throws SDKException {
		// Both the attribute code and the value are narrowed to bytes, so a value of 200 is sent
		// with the same bits as signed byte -56.
		return PrinterCommand2.getInstance().setParameter(
				(byte) prn.getValue(), (byte) param);
	}

	/**
	 * 打印字符串
	 * 
	 * @param value
	 *            打印的值
	 * @return
	 */
	public int printString(String value) throws SDKException {
		if (value == null)
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		// The length byte sent with text is always 0, and the 8-byte mask is filled with 0xFF.
		int len = 0;
		byte[] dataBytes = StringUtil.str2bytesGBK(value);
		byte[] mbit = new byte[8];
		Arrays.fill(mbit, (byte) 0xFF);
		// The widened byte status becomes the int result, so the 0x80 low-voltage code reaches
		// callers as -128.
		return transformPrintRespCode(PrinterCommand2.getInstance().printData(
				(byte) 'Z', (byte) 0xFF, (byte) len, null, mbit, dataBytes));
	}

	/**
	 * 打印字符串(连续打印不需要走纸)
	 * 
	 * @param value
	 *            打印的值
	 * @return
	 */
	public int printScript(String value) throws SDKException {
		if (value == null)
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		int len = 0;
		byte[] dataBytes = StringUtil.str2bytesGBK(value);
		byte[] mbit = new byte[8];
		Arrays.fill(mbit, (byte) 0xFF);
		// Differs from printString only in sending command byte 'J' instead of 'Z'.
		return transformPrintRespCode(PrinterCommand2.getInstance().printData(
				(byte) 'J', (byte) 0xFF, (byte) len, null, mbit, dataBytes));
	}

	/**
	 * 打印黑长条
	 * 
	 * @return
	 */
	public int printBlack() throws SDKException {
		byte[] dataBytes = new byte[8];
		Arrays.fill(dataBytes, (byte) 0xFF);
		// The same all-0xFF 8-byte array is passed as both the mask and the print data.
		return transformPrintRespCode(PrinterCommand2.getInstance().printData(
				(byte) 'O', (byte) 0xFF, (byte) 0, null, dataBytes, dataBytes));
	}

	/**
	 * **打印图片**
	 * @param width 打印位图的宽度，补齐到8的倍数后大于384时抛出异常
	 * @param row 打印位图的行数
	 * @param bitmapLength 打印位图的长度
	 * @return
	 */
	public int printImg(int width, int row, int bitmapLength) throws SDKException{
		if(width==0||row==0)
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		// Rounds up to the next multiple of 8, e.g. 100 % 8 = 4, so width becomes 104; this
		// happens before the 384 limit check, so 385 pads to 392 and is rejected.
		if (width % 8 != 0) {
			width = width + (8 - width % 8);
		}
		if(width > 384){
			throw new SDKException(SDKException.COMMUNICATE_ERR_IMG_WIDTH);
		}
		byte[] mbit = new byte[8];
		Arrays.fill(mbit, (byte) 0xFF);
		byte[] length = LengthUtil.len2LLVAR(width);
		byte[] heightLen = LengthUtil.len2LLVAR(row);
		byte[] bitLen = LengthUtil.len2LLVAR(bitmapLength);
		// Only the first two bytes of each encoded length are sent, giving a fixed 6-byte header
		// of width, row count and bitmap length; no pixel data is passed in this call.
		byte[] dataBytes = { length[0], length[1],heightLen[0],heightLen[1], bitLen[0],bitLen[1]};// 宽度、行数、长度
		return transformPrintRespCode(PrinterCommand2.getInstance().printData(
				(byte) 0xFF, (byte) 0xFF, (byte) 0x00, dataBytes, mbit, mbit));
	}
	/**
	 * 打印位图
	 * @param width 打印位图的宽度
	 * @param height 打印位图的高度
	 * @param rowByte 打印位图一行字节数
	 * @param bitmapData 打印位图的字节流
	 * @return
	 * @throws SDKException
	 */
	public int printBitmap(int width, int height, int rowByte,byte[] bitmapData)
			throws SDKException {
		// A null bitmapData throws NullPointerException here; arrays of 5000 bytes or more are
		// rejected before any padding or encoding.
		if (width == 0 || height == 0 ||bitmapData.length>=5000) {
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		}
		if (width % 8 != 0) {
			width = width + (8 - width % 8);
		}
		if(width > 384){
			throw new SDKException(SDKException.COMMUNICATE_ERR_IMG_WIDTH);
		}
		byte[] mbit = new byte[8];
		Arrays.fill(mbit, (byte) 0xFF);
		byte[] length = LengthUtil.len2LLVAR(width);
		byte[] heightLen = LengthUtil.len2LLVAR(height);
		// rowByte is encoded as given and is not checked against the padded width.
		byte[] bitLen = LengthUtil.len2LLVAR(rowByte);
		byte[] dataBytes = { length[0], length[1],heightLen[0],heightLen[1], bitLen[0],bitLen[1]};// 宽度、高度、一行字节数
		return transformPrintRespCode(PrinterCommand2.getInstance().printData(
				(byte) 'M', (byte) 0xFF, (byte) 0x00, dataBytes, mbit, bitmapData));
	}

	/**
	 * 打印机自检
	 * 
	 * @return
	 * @throws SDKException
	 */
	public int checkBlackmark() throws SDKException {
		return transformPrintRespCode(PrinterCommand2.getInstance()
				.printSelfTest());
	}
	/**
	 * 条形码算法
	 */
	public final static int ALGORITHM_CODE128A = 0;
	public final static int ALGORITHM_CODE128B = 1;
	public final static int ALGORITHM_CODE128C = 2;
	public final static int ALGORITHM_QRCODE = 0xFF;
	public final static int BARCODE_TYPE_ONE = 0;
	public final static int BARCODE_TYPE_TWO = 1;
	/**
	 * 打印条形码
	 * 
	 * @param globleWidth
	 *            二维码的总宽度
	 * @param cellWidth
	 *            单颗点的大小
	 * @param dataLen
	 *            二维码数据类容长度
	 * @param barCodeType
	 *            二维码打印方式 取值: BARCODE_TYPE_ONE : 0 BARCODE_TYPE_TWO : 1
	 * @param strCode
	 *            打印的字符串
	 * @return
	 * @throws SDKException
	 */
	public int printDimensionalBarCode(int globleWidth, int cellWidth,
			int dataLen, int barCodeType, String strCode) throws SDKException {
		// Only dataLen is encoded as a length field; strCode is sent as GBK bytes without
		// comparing its length to dataLen.
		byte[] length = LengthUtil.len2LLVAR(dataLen);
		return transformPrintRespCode(PrinterCommand2.getInstance()
				.printGraphics(globleWidth, cellWidth, length, barCodeType,
						StringUtil.str2bytesGBK(strCode)));
	}

	/**
	 * Compares by identity against known PrintRespCode constants. Success gives 0, and each fault
	 * gets its own single-bit code: 8, 16, 0x20, 0x40 or 0x80. Any other code, including null,
	 * gives -1.
	 */
	private byte transformPrintRespCode(PrintRespCode respCode) {
		byte result = -1;
		if (PrintRespCode.Print_Success == respCode) {
			result = 0;
		} else if (PrintRespCode.Printer_PaperLack == respCode) {
			result = 8;
		} else if (PrintRespCode.Printer_PaperTypeError == respCode) {
			result = 16;
		} else if (PrintRespCode.Printre_TooHot == respCode) {
			result = 0x20;
		} else if (PrintRespCode.Printer_Busy == respCode) {
			result = 0x40;
		} else if (PrintRespCode.Printer_Vol_TooLow == respCode) {
			// 0x80 does not fit in a signed byte, so the cast stores -128.
			result = (byte) 0x80;
		} else
			result = -1;
		return result;
	}

}

/*
 * Turns text into black-and-white Android bitmaps through ZXing. Each public method encodes its
 * input into a BitMatrix, then maps every set module to an opaque black pixel and every clear one
 * to opaque white in a row-major int array, which is copied into a new Bitmap. generateQRCode
 * encodes a QR code with ZXing defaults. Create2DCode accepts any format and encodes UTF-8 text
 * with a zero margin and a chosen error-correction level. CreateOneDCodeByPixel builds a linear
 * barcode that big can widen by a whole-number factor. Encoding failures are printed and turned
 * into a null return rather than thrown.
 */
package com.evretec.smartposapi.printer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码生成
 */
public class GraphicsCodeUtils {

		/**
		 * The loops run column by column, yet the index i + j * w keeps the array row-major with
		 * stride w, as setPixels expects. RGB_565 has no alpha channel, which plain black and
		 * white do not need.
		 */
		private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
			int h = matrix.getHeight();
			int w = matrix.getWidth();
			int[] rawData = new int[w * h];
			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++) {
					int color = Color.WHITE;
					if (matrix.get(i, j)) {
						color = Color.BLACK;
					}
					rawData[i + (j * w)] = color;
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
			return bitmap;
		}

		/**
		 * No hints are passed, so ZXing's own defaults for margin, charset and error correction
		 * apply. A null return means the writer rejected the contents or the size.
		 */
		public static Bitmap generateQRCode(String contents, int width, int height) {
			try {
				QRCodeWriter writer = new QRCodeWriter();
				BitMatrix m = writer.encode(contents, BarcodeFormat.QR_CODE, width, height);
				return bitMatrix2Bitmap(m);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			return null;
		}
	/**
	 * 一维码生成
	 * @param text 文字
	 * @param width 条码的最大宽度
	 * @param height 条码的高度
	 * @param format 条码的格式 BarcodeFormat.CODE_128, BarcodeFormat.EAN_8 等
	 * @param pixelPoint 横向放大倍数
	 */
	public static Bitmap CreateOneDCodeByPixel(String text, int width, int height,
			BarcodeFormat format, int pixelPoint) {

		Bitmap map = null;
		int[] pixels = null;
		// Keeps the requested width, because width is overwritten below with the matrix's actual
		// width and the scaling check still needs the original limit.
		int barcodeWidth = width;
		try {
			MultiFormatWriter writer = new MultiFormatWriter();
			BitMatrix matrix = writer.encode(text, format, width, height);
			width = matrix.getWidth();
			height = matrix.getHeight();
			pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			map = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			map.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The horizontally scaled barcode must still fit the requested width. For example, a
		// 200-pixel matrix with pixelPoint 2 and width 384 needs 400 pixels, so null is returned
		// instead of a bitmap.
		if (pixelPoint != 1) {
			Log.d("tag", "scale:" + pixelPoint);
			if (width * pixelPoint > barcodeWidth) {
				Log.d("tag", "越界了---------------width*pixelPoint:" + width
						* pixelPoint + "   barcodeWidth:" + barcodeWidth);
				return null;
			} else {
				map = big(map, pixelPoint);
			}
		}
		return map;
	}

	/**
	 * 将生成的一维码数据进行处理
	 * @param map 一维码数据
	 * @param scale 横向放大倍数
	 */
	private static Bitmap big(Bitmap map, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, 1f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(map, 0, 0, map.getWidth(),
				map.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * 生成二维码
	 */
	public static Bitmap Create2DCode(String str, BarcodeFormat type,
			int codeWidth, int codeHeight, int qrLevelint) {
		try {
			// Q is the fallback, so level 2 and any qrLevelint outside 0 to 3 both encode at level
			// Q.
			ErrorCorrectionLevel qrLevel = ErrorCorrectionLevel.Q;
			switch (qrLevelint) {
			case 0:
				qrLevel = ErrorCorrectionLevel.L;
				break;
			case 1:
				qrLevel = ErrorCorrectionLevel.M;
				break;

			case 2:
				qrLevel = ErrorCorrectionLevel.Q;
				break;
			case 3:
				qrLevel = ErrorCorrectionLevel.H;
				break;
			}
			final Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();

			/* 指定字符编码为“utf-8” */
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

			/* 指定边距为0，并设置纠错等级 */
			hints.put(EncodeHintType.MARGIN, 0);
			hints.put(EncodeHintType.ERROR_CORRECTION, qrLevel);
			// 新建一个MultiFormatWriter类
			MultiFormatWriter writer = new MultiFormatWriter();
			// The sizes below come from the returned matrix rather than from codeWidth and
			// codeHeight, since the writer decides the final dimensions.
			BitMatrix m = writer.encode(str, type, codeWidth, codeHeight,
					hints);
			int w = m.getWidth();
			int h = m.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (m.get(x, y)) {
						pixels[y * w + x] = 0xff000000;
					} else {
						pixels[y * w + x] = 0xffffffff;
					}
				}
			}
			// 生成图片
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
}

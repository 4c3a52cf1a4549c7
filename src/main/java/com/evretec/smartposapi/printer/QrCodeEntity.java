package com.evretec.smartposapi.printer;

/**
 * 打印二维码实体类
 *
 */
public class QrCodeEntity{
	public int width	= 0;
	public int height	= 0;
	public int leftOffset = 0;
	public String barcode;
	/**
	 * Defaults to 2, which maps to level Q in GraphicsCodeUtils.Create2DCode. Values outside 0 to
	 * 3 also end up at Q there.
	 */
	public int errorCorrectionLevel = 2;

	/**
	 * Sizes and offset start at 0 and barcode starts null, so callers must fill them in before
	 * printing.
	 */
	public QrCodeEntity() {
		super();
	}

	/**
	 * 二维码
	 * @param width 二维码的宽度
	 * @param height 二维码的高度
	 * @param leftOffset 二维码到纸张左边的距离
	 * @param barcode 打印的二维码内容
	 * @param errorCorrectionLevel 纠错等级:
	 *                             0: L
	 *                             1: M
	 *                             2: Q
	 *                             3: H
	 */
	public QrCodeEntity(int width, int height, int leftOffset, String barcode, int errorCorrectionLevel) {
		this.width = width;
		this.height = height;
		this.leftOffset = leftOffset;
		this.barcode = barcode;
		this.errorCorrectionLevel = errorCorrectionLevel;
	}
}

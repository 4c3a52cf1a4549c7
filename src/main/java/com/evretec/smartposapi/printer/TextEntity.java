/*
 * Holds the formatting choices for one piece of printable text as public mutable fields. The
 * defaults are a TWENTY_FOUR lattice size, left alignment, line breaking on, normal weight and
 * style, and separate font settings for Chinese and for English or digits. Each constructor
 * assigns only the fields it takes and leaves the rest at these defaults.
 */
package com.evretec.smartposapi.printer;

import android.graphics.Typeface;

/**
 * 文本对象
 *
 */
public class TextEntity {
    public boolean isUnderLined = false;
    public boolean isBoldFont = false;
    public float multipleHeight = 1.0f; // 放大高宽（打印字库）
    public float multipleWidth = 1.0f;
    /**
     * The English multipliers start at -1.0, unlike the 1.0 of the Chinese ones. No constructor
     * sets them, and none sets engfontsize, which starts null.
     */
    public float engMultipeHeight = -1.0f; // 英文字放大高宽（打印字库）
    public float engMultipeWidth = -1.0f;
    public String text;
    public FontType chnFontType = FontType.DEFAULT; // 中文字体（打印字库）
    public FontType engFontType = FontType.SIMSUM; // 英文数字字体（打印字库）
    public boolean isItalic = false; // 斜体
    public int lineThrough = 0; // 中划线
    public int offset = 0; // 偏移
    public boolean newline = true; // 自动换行
    public FontLattice fontsize = FontLattice.TWENTY_FOUR;
    public FontLattice engfontsize = null;
    public Align align = Align.LEFT;
    public boolean isLineBreak = true;
    public Typeface chnFontTypeface = null;
    public Typeface engFontTypeface = null;

    public TextEntity() {
        super();
    }

    /**
     * fontsize and align are stored as passed, so a null here replaces the TWENTY_FOUR and LEFT
     * defaults.
     */
    public TextEntity(String text, FontLattice fontsize, boolean isBoldFont,
                      Align align) {
        super();
        this.text = text;
        this.fontsize = fontsize;
        this.isBoldFont = isBoldFont;
        this.align = align;
    }

    public TextEntity(String text, FontLattice fontsize, boolean isBoldFont,
                      Align align, boolean isLineBreak) {
        super();
        this.text = text;
        this.fontsize = fontsize;
        this.isBoldFont = isBoldFont;
        this.align = align;
        this.isLineBreak = isLineBreak;
    }

    public TextEntity(String text, FontType chnFontType,
                      FontType engFontType, FontLattice fontsize, boolean isBoldFont,
                      Align align) {
        super();
        this.text = text;
        // A null font type leaves the default in place: DEFAULT for Chinese, SIMSUM for English
        // and digits.
        if (chnFontType != null) {
            this.chnFontType = chnFontType;
        }
        if (engFontType != null) {
            this.engFontType = engFontType;
        }
        this.fontsize = fontsize;
        this.isBoldFont = isBoldFont;
        this.align = align;
    }

    public TextEntity(String text, FontType chnFontType,
                      FontType engFontType, FontLattice fontsize, boolean isBoldFont,
                      Align align, boolean isLineBreak) {
        super();
        this.text = text;
        if (chnFontType != null) {
            this.chnFontType = chnFontType;
        }
        if (engFontType != null) {
            this.engFontType = engFontType;
        }
        this.fontsize = fontsize;
        this.isBoldFont = isBoldFont;
        this.align = align;
        this.isLineBreak = isLineBreak;
    }
}

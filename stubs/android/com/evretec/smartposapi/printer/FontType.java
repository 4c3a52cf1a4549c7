// Stand-in for com.evretec.smartposapi.printer.FontType, part of the evretec device SDK the tree
// carries (not served by any registry; the device is absent). Used by TextEntity (its font fields)
// and Printer2.getFontTypeFace(), which maps each constant to a loaded typeface.
package com.evretec.smartposapi.printer;

/** Font of a printed text entity. */
public enum FontType {
    DEFAULT,
    SIMSUM,
    SIMKAI,
    FZZDX,
    MSYH,
    MSGOTHIC,
    IMPACT_REGULAR,
    AVENIR_NEXT_CONDENSED_BLOD,
    APP_SELF_DEFINE
}

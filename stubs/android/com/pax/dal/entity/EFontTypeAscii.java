// Stand-in for com.pax.dal.entity.EFontTypeAscii, part of PAX's NeptuneLite API (a device SDK for
// PAX terminals, not served by any registry), written from the app's calls: PosPrinter sets the
// 12x24 ASCII font.
package com.pax.dal.entity;

/** Printer fonts for ASCII characters, by width x height in dots. */
public enum EFontTypeAscii {
    FONT_12_24
}

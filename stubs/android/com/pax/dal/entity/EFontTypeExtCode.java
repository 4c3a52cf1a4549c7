// Stand-in for com.pax.dal.entity.EFontTypeExtCode, part of PAX's NeptuneLite API (a device SDK
// for PAX terminals, not served by any registry), written from the app's calls: PosPrinter sets
// the 16x16 font for characters outside ASCII.
package com.pax.dal.entity;

/** Printer fonts for characters outside ASCII, by width x height in dots. */
public enum EFontTypeExtCode {
    FONT_16_16
}

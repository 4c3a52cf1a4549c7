// Stand-in for com.evretec.smartposapi.printer.FontLattice, part of the Smart-POS device SDK the
// tree carries (not served by any registry), written from the calls of PosPrinter, Printer2 and
// TextEntity.
package com.evretec.smartposapi.printer;

/** Font sizes, by dot height. */
public enum FontLattice {
    EIGHT, SIXTEEN, TWENTY_FOUR, TWENTY_SIX, TWENTY_EIGHT, THIRTY, THIRTY_TWO, FORTY_EIGHT
}

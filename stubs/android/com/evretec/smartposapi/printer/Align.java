// Stand-in for com.evretec.smartposapi.printer.Align, part of the Smart-POS device SDK the tree
// carries (its Printer2/TextEntity use it; not served by any registry), written from the calls of
// PosPrinter, Printer2 and TextEntity.
package com.evretec.smartposapi.printer;

/** Placement of a text entity: horizontal (LEFT/CENTER/RIGHT) or vertical (TOP/BOTTOM). */
public enum Align {
    LEFT, CENTER, RIGHT, TOP, BOTTOM
}

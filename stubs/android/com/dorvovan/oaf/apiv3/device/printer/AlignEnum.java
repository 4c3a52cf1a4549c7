// Stand-in for com.dorvovan.oaf.apiv3.device.printer.AlignEnum, part of the Smart-POS device SDK
// the tree carries (not served by any registry), written from the calls of PosPrinter and
// NumberKeyboardImpl.
package com.dorvovan.oaf.apiv3.device.printer;

/** Horizontal alignment of what is added to the print buffer. */
public enum AlignEnum {
    LEFT, CENTER, RIGHT
}

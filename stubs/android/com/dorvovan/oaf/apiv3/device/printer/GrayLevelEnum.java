// Stand-in for com.dorvovan.oaf.apiv3.device.printer.GrayLevelEnum, part of the Smart-POS device
// SDK the tree carries (not served by any registry), written from PosPrinter's calls: the printer
// tone setting (0..4) picks one of these levels.
package com.dorvovan.oaf.apiv3.device.printer;

/** Print darkness, lightest first. */
public enum GrayLevelEnum {
    LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4
}

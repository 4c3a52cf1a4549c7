// Stand-in for com.dorvovan.oaf.apiv3.device.printer.OnPrintListener, part of the Smart-POS device
// SDK the tree carries (not served by any registry), written from PosPrinter's call
// startPrint(true, print_state -> ...).
package com.dorvovan.oaf.apiv3.device.printer;

/** Told when a print job has ended. */
public interface OnPrintListener {

    /** @param retCode 0 when the job printed, else the printer's error code. */
    void onPrintResult(int retCode);
}

/*
 * Wraps Printer2 for status, initialization, paper feed, queuing text and printing.
 * getPrinterStatus returns null and takePaperLine returns false when the SDK throws. initPrinter
 * turns any non-success code or exception into false. appendTextEntity and startPrint pass
 * Printer2's results straight through.
 */
package com.jaltevex.smartpos;

import android.util.Log;

import com.evretec.exception.SDKException;
import com.evretec.smartposapi.printer.PrintRespCode;
import com.evretec.smartposapi.printer.TextEntity;

public class Printer {
    /**
     * Static, so every Printer instance uses whichever Printer2 the most recent constructor call
     * stored.
     */
    private static com.evretec.smartposapi.printer.Printer2 printer2;
    private String Tag = Printer.class.getSimpleName();

    public Printer() {
        printer2 = com.evretec.smartposapi.printer.Printer2.getInstance();
    }

    public PrintRespCode getPrinterStatus() {
        PrintRespCode printRespCode = null;
        try {
            printRespCode = printer2.getPrinterStatus();
        } catch (SDKException e) {
            Log.i(Tag, e.getMessage());
        }
        return printRespCode;
    }

    public boolean initPrinter() {
        try {
            PrintRespCode printRespCode = printer2.initPrinter();
            // Only Print_Success counts as initialized; any other code is logged and reported as
            // false.
            if (PrintRespCode.Print_Success == printRespCode) {
                return true;
            } else {
                Log.i(Tag, "打印机初始化失败，code:" + printRespCode);
                return false;
            }
        } catch (SDKException e) {

            Log.i(Tag, "打印机初始化失败，code:" + e.getMessage());
            return false;
        }
    }

    public boolean takePaperLine(int lines) {
        boolean result = false;
        try {
            // result stays false if the SDK throws, so false covers both a refused feed and an
            // error.
            result = printer2.takePaperLine(lines);
        } catch (SDKException e) {
            Log.i(Tag, "打印机走纸失败:" + e.getMessage());
        }
        return result;
    }

    public int appendTextEntity(TextEntity textEntity) {
        return printer2.appendTextEntity(textEntity);
    }

    public PrintRespCode startPrint() {
        return printer2.startPrint();
    }
}

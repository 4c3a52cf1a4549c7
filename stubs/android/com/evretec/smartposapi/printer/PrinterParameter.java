// Stand-in for com.evretec.smartposapi.printer.PrinterParameter, part of the evretec device SDK
// the tree carries (not served by any registry; the device is absent). Used by Printer2 (gray
// level / concentration) and PrinterCommand2.saveParameter()/readParameter().
package com.evretec.smartposapi.printer;

/** One printer parameter: its type and its value (readParameter() writes the value). */
public class PrinterParameter {
    public int parameterType;
    public int parameterNumber;
}

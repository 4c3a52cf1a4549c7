// Stand-in for com.rt.printerlibrary.printer.RTPrinter, part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
package com.rt.printerlibrary.printer;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;

/** A printer driven through a PrinterInterface connection. */
public class RTPrinter<T> {

    private PrinterInterface<T> printerInterface;

    public void setPrinterInterface(PrinterInterface<T> printerInterface) {
        this.printerInterface = printerInterface;
    }

    public void connect(T configObject) throws Exception {
        printerInterface.connect(configObject);
    }

    public void disConnect() {
        if (printerInterface != null) {
            printerInterface.disConnect();
        }
    }

    public ConnectStateEnum getConnectState() {
        return printerInterface == null ? ConnectStateEnum.NoConnect : printerInterface.getConnectState();
    }

    public void writeMsg(byte[] data) {
        printerInterface.writeMsg(data);
    }
}

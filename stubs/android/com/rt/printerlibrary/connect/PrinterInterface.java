// Stand-in for com.rt.printerlibrary.connect.PrinterInterface, part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
package com.rt.printerlibrary.connect;

import com.rt.printerlibrary.enumerate.ConnectStateEnum;

/** A connection to the printer, configured with a config object of type T. */
public interface PrinterInterface<T> {

    void setConfigObject(T configObject);

    void connect(T configObject) throws Exception;

    void disConnect();

    ConnectStateEnum getConnectState();

    void writeMsg(byte[] data);
}

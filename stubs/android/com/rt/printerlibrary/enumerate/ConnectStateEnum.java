// Stand-in for com.rt.printerlibrary.enumerate.ConnectStateEnum, part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
package com.rt.printerlibrary.enumerate;

/** State of a printer connection. */
public enum ConnectStateEnum {
    NoConnect, Connecting, Connected
}

// Stand-in for com.sunmi.printerx.enums.Command, part of Sunmi's printerx SDK (not served by any
// registry), written from SunmiD3MiniLCD's calls lcdApi().config(Command.INIT / CLEAR).
package com.sunmi.printerx.enums;

/** Customer display commands. */
public enum Command {
    INIT, WAKE, SLEEP, CLEAR
}

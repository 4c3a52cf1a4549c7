/*
 * Groups integer command codes for IC card ioctl calls, some general and some tied to one
 * synchronous card type; each constant has a distinct value, so a code names exactly one command.
 */
package com.brirara.apiservice.aidl.icreader;

/**
 * The {@code IoCtrlCmd} interface defines constants for the IC card ioctl command.
 */
public interface IoCtrlCmd {
    int ICCARD_WAKEUP = 1;
    int ICCARD_IOCTL_SET_PROTOCOL_PARA = 2;
    int ICCARD_IOCTL_GET_SLOTS = 3;
    int ICCARD_IOCTL_SET_PTL_TYPE = 6;
    int ICCARD_IOCTL_SET_PTL1_CASE1_LEN = 7;
    int SYNC_4428ATR_DISABLE = 0x1102;
    int SYNC_4428ATR_DEFAULT = 0x1103;
    int SYNC_4428SETATRDATA = 0x1101;
    int SYNC_1604SETATRDATA = 0x1301;
    int SYNC_1608SETATRDATA = 0x1401;
    int SYNC_4442SETATRDATA = 0x1201;
    int SYNC_24CXXSETATRDATA = 0x1501;
    int ICCARD_IOCTL_24CXX_CLKIO_SYNCMODE = 0x1502;
}

// Stand-in for com.evretec.command.icc.CmdIcc, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// IC / SAM card commands of the K21 processor, called by Icc. The card reader is absent here:
// each command throws the SDK's communication error that Icc's callers handle.
package com.evretec.command.icc;

import com.evretec.exception.SDKException;

/** Contact / SAM card commands. */
public class CmdIcc {

    private static CmdIcc instance;

    private CmdIcc() {
    }

    public static synchronized CmdIcc getInstance() {
        if (instance == null) {
            instance = new CmdIcc();
        }
        return instance;
    }

    private SDKException noReader() {
        return new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
    }

    public byte[] detect(byte type, int timeout) throws SDKException {
        throw noReader();
    }

    public byte[] init(byte type) throws SDKException {
        throw noReader();
    }

    public boolean close(byte type) throws SDKException {
        throw noReader();
    }

    public byte[] isoCommand(byte type, byte[] cmdData) throws SDKException {
        throw noReader();
    }

    public byte[] qrCode(byte type) throws SDKException {
        throw noReader();
    }

    public byte[] samCommand(byte type, byte num, byte[] cmdData) throws SDKException {
        throw noReader();
    }
}

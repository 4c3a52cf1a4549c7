// Stand-in for com.evretec.command.CommandResponse of the evretec device SDK (not served by any
// registry): the reply type that PinPadCommand, SerialNumberCommand, RfCardCmd and MifarePlusCmd
// read from Transfer.translate(), whose RespResult carries it.
package com.evretec.command;

/** A terminal command's reply: its response code and parameter bytes. */
public interface CommandResponse {
    String getRespCode();

    byte[] getParams();
}

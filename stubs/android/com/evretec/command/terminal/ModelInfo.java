// Stand-in for com.evretec.command.terminal.ModelInfo, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Model type and firmware version of the terminal's K21 processor, as TerminalCommand.getModelInfo
// reports them; PinPadCommand picks the MAC IV block size from them.
package com.evretec.command.terminal;

public class ModelInfo {
    private final int type;
    private final int version;

    public ModelInfo(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}

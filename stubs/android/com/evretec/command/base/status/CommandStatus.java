// Stand-in for com.evretec.command.base.status.CommandStatus, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Shared busy flag of the command channel; Icc checks it before detecting a card.
package com.evretec.command.base.status;

/** Whether a command is running on the terminal link. */
public class CommandStatus {

    /** Set while a command occupies the link. */
    public static volatile boolean isBusy = false;

    private CommandStatus() {
    }
}

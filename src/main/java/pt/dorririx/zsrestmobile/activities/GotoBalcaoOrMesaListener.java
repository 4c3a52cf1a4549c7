/*
 * Confirmation-dialog listener that sends the held MainActivity to gotoBalcaoOrMesa on a positive
 * answer.
 */
package pt.dorririx.zsrestmobile.activities;

import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public final class GotoBalcaoOrMesaListener implements UIToolkit.ConfirmationDialogListener {
    public final MainActivity activity;

    public GotoBalcaoOrMesaListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onNegativeResponse() {
        // A negative answer keeps the interface's default behaviour, with nothing added here.
        UIToolkit.ConfirmationDialogListener.super.onNegativeResponse();
    }

    @Override
    public final void onPositiveResponse() {
        this.activity.gotoBalcaoOrMesa();
    }
}

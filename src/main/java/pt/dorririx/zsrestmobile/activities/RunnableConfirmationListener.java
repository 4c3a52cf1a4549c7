/*
 * Confirmation-dialog listener that runs its Runnable on a positive answer and keeps the interface
 * default on a negative one.
 */
package pt.dorririx.zsrestmobile.activities;

import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public final class RunnableConfirmationListener implements UIToolkit.ConfirmationDialogListener {
    public final Runnable runnable;

    public RunnableConfirmationListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onNegativeResponse() {
        UIToolkit.ConfirmationDialogListener.super.onNegativeResponse();
    }

    @Override
    public final void onPositiveResponse() {
        this.runnable.run();
    }
}

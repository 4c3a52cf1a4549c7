package pt.dorririx.zsrestmobile.activities;

import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.helpers.UIToolkit$ConfirmationDialogListener$_CC;

/**
 * Confirmation listener that runs the stored Runnable on a positive answer. A negative answer goes
 * to the interface's default handling, so nothing of this listener runs.
 */
public final class RunnableConfirmationListener implements UIToolkit.ConfirmationDialogListener {
    public final Runnable f$0;

    public RunnableConfirmationListener(Runnable runnable) {
        this.f$0 = runnable;
    }

    @Override
    public void onNegativeResponse() {
        UIToolkit$ConfirmationDialogListener$_CC.$default$onNegativeResponse(this);
    }

    @Override
    public final void onPositiveResponse() {
        this.f$0.run();
    }
}

/*
 * Confirmation dialog listener that keeps a MenuActivity, a flag and an OnDone callback. A
 * positive answer hands all three to MenuActivity's static $r8$lambda$IzpawVbmq0IA2ffWltY6TgjMd_0
 * handler, while a negative answer is left to the interface's shared fallback.
 */
package pt.dorririx.zsrestmobile.activities;

import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.helpers.UIToolkit$ConfirmationDialogListener$_CC;

public final class MenuActivity$$ExternalSyntheticLambda3 implements UIToolkit.ConfirmationDialogListener {
    public final MenuActivity f$0;
    public final boolean f$1;
    public final OnDone f$2;

    public MenuActivity$$ExternalSyntheticLambda3(MenuActivity menuActivity, boolean flag, OnDone onDone) {
        this.f$0 = menuActivity;
        this.f$1 = flag;
        this.f$2 = onDone;
    }

    @Override // pt.dorririx.zsrestmobile.helpers.UIToolkit.ConfirmationDialogListener
    public void onNegativeResponse() {
        // The refusal is not handled here; it goes to the $default$onNegativeResponse helper.
        UIToolkit$ConfirmationDialogListener$_CC.$default$onNegativeResponse(this);
    }

    @Override // pt.dorririx.zsrestmobile.helpers.UIToolkit.ConfirmationDialogListener
    public final void onPositiveResponse() {
        MenuActivity.$r8$lambda$IzpawVbmq0IA2ffWltY6TgjMd_0(this.f$0, this.f$1, this.f$2);
    }
}

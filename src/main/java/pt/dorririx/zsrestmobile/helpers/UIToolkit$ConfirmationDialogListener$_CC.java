package pt.dorririx.zsrestmobile.helpers;

/**
 * Static form of the default methods of {@link UIToolkit.ConfirmationDialogListener}, for the
 * listener classes of the tree that call the default explicitly.
 */
public final class UIToolkit$ConfirmationDialogListener$_CC {

    private UIToolkit$ConfirmationDialogListener$_CC() {
    }

    /**
     * The default negative answer: nothing happens besides the dialog closing.
     */
    public static void $default$onNegativeResponse(UIToolkit.ConfirmationDialogListener listener) {
    }
}

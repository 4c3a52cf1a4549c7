// Stand-in for com.dorvovan.oaf.apiv3.device.numberkeyborad.OnNumberInputListener, part of the
// Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry); the device is
// absent. device.keypad.NumberKeyboardImpl.inputNumber reports each key and the end of the entry
// through it.
package com.dorvovan.oaf.apiv3.device.numberkeyborad;

public interface OnNumberInputListener {

    /** A key was pressed on the keypad. */
    void onSendKey(byte key);

    /** The entry ended: 0 on success, negative on error, timeout or cancel. */
    void onInputResult(int result);
}

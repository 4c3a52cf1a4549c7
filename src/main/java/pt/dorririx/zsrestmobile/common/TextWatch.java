/*
 * Lets callers implement TextWatcher by overriding only the callbacks they need, since all three
 * methods default to doing nothing.
 */
package pt.dorririx.zsrestmobile.common;

import android.text.Editable;
import android.text.TextWatcher;

public interface TextWatch extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}

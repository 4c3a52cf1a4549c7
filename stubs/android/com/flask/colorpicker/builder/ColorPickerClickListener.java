// Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener (a colour-picker widget
// library that no registry serves), written from its callers in this app: the positive-button
// lambdas (dialog, color, allColors) of ColorPickerPreference and MultipleEditTextPrefActivity.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Called when the colour picker dialog's positive button is pressed. */
public interface ColorPickerClickListener {
    /**
     * @param lastSelectedColor the colour chosen
     * @param allColors         every colour the dialog holds (here the chosen one)
     */
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}

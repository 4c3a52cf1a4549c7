/*
 * Writes text into a field held by reference and moves the cursor to its end. When the text is
 * non-empty, it confirms by clicking the OK button.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.widget.Button
import android.widget.EditText
import kotlin.jvm.internal.Ref

// --- Fill Default Field ---
fun freebeeFillDefaultField(
    s: String,
    defaultField: Ref.ObjectRef<EditText?>,
    defaultOKButton: Ref.ObjectRef<Button?>
) {
    defaultField.element?.setText(s)
    defaultField.element?.setSelection(s.length)

    // Empty text updates the field but does not confirm.
    if (s.isNotEmpty()) {
        defaultOKButton.element?.performClick()
    }
}

// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (androidx.databinding
// adapters), written from its callers in this app: generated bindings push text with setText.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/** Binding adapters for TextView. */
public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows it, so a rebind does not reset the cursor or
     * selection of an edited field. Null counts as empty text.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            // Styled text is kept only when it is equal span for span.
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}

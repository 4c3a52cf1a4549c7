/*
 * Binds the dialog_insert_table_name layout: a button bar, OK and cancel buttons, an edit field
 * and a text view, all found by id under a RelativeLayout root. inflate loads the layout and bind
 * resolves every view, returning only a complete binding or throwing with the first absent id's
 * name.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DialogInsertTableNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonOK;

  @NonNull
  public final AppCompatEditText tableEditText;

  @NonNull
  public final TextView textView53;

  private DialogInsertTableNameBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonBar, @NonNull AppCompatButton buttonCancel,
      @NonNull AppCompatButton buttonOK, @NonNull AppCompatEditText tableEditText,
      @NonNull TextView textView53) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.tableEditText = tableEditText;
    this.textView53 = textView53;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertTableNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertTableNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use its layout params while the attach step
    // stays under the flag below.
    View root = inflater.inflate(R.layout.dialog_insert_table_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertTableNameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break carries the failing id out of the block;
    // searches cover the root's descendants only.
    missingId: {
      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      AppCompatButton buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.tableEditText;
      AppCompatEditText tableEditText = ViewBindings.findChildViewById(rootView, id);
      if (tableEditText == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      // Reached after all five lookups succeed; a root that is not a RelativeLayout makes the cast
      // throw.
      return new DialogInsertTableNameBinding((RelativeLayout) rootView, buttonBar, buttonCancel,
          buttonOK, tableEditText, textView53);
    }
    // For example, an absent tableEditText gives a message ending in id/tableEditText.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

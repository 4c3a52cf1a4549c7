/*
 * Binds the digital_menu_message_dialog layout: a RelativeLayout root with an OK button, a title
 * and a description. inflate inflates the layout and delegates to bind, and bind can also wrap a
 * view inflated elsewhere. bind resolves the three children in a fixed order and builds the
 * instance only if none is missing. Otherwise it throws a NullPointerException that names the
 * first absent view.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuMessageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonOK;

  @NonNull
  public final TextView dialogConfirmDescription;

  @NonNull
  public final TextView dialogConfirmTitle;

  private DigitalMenuMessageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonOK, @NonNull TextView dialogConfirmDescription,
      @NonNull TextView dialogConfirmTitle) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.dialogConfirmDescription = dialogConfirmDescription;
    this.dialogConfirmTitle = dialogConfirmTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the parent, if any, only supplies layout params.
    // Attaching happens through addView, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.digital_menu_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuMessageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonOK;
      // The generic lookup casts to AppCompatButton on assignment. A view with this id but a
      // different class throws ClassCastException rather than being treated as missing.
      AppCompatButton buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      // Resource ids with underscores map to camel-case fields here. For example,
      // dialog_confirm_description is stored in dialogConfirmDescription.
      id = R.id.dialog_confirm_description;
      TextView dialogConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmDescription == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_title;
      TextView dialogConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTitle == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only once all three children are found.
      return new DigitalMenuMessageDialogBinding((RelativeLayout) rootView, buttonOK,
          dialogConfirmDescription, dialogConfirmTitle);
    }
    // id still holds the lookup that broke out. For example, a missing title yields the resource
    // name of R.id.dialog_confirm_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a card dialog: header, icon, title, message, progress bar
 * and the confirm and cancel buttons. The static inflate methods create the view tree and pass it
 * to bind, which resolves every view by id in turn and either returns a fully populated binding or
 * throws naming the first absent id. getRoot returns the CardView at the top of the tree.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import pt.dorririx.zsrestmobile.R;

public final class DialogContrastGenericBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton dialogCancelButton;

  @NonNull
  public final AppCompatButton dialogConfirmButton;

  @NonNull
  public final FrameLayout dialogHeader;

  @NonNull
  public final AppCompatImageView dialogIcon;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final LinearProgressIndicator progressbar;

  private DialogContrastGenericBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton dialogCancelButton, @NonNull AppCompatButton dialogConfirmButton,
      @NonNull FrameLayout dialogHeader, @NonNull AppCompatImageView dialogIcon,
      @NonNull AppCompatTextView dialogMessage, @NonNull AppCompatTextView dialogTitle,
      @NonNull LinearProgressIndicator progressbar) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogHeader = dialogHeader;
    this.dialogIcon = dialogIcon;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContrastGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no layout params from a parent are
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContrastGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params; attaching is left to the check below so the
    // view is added once.
    View root = inflater.inflate(R.layout.dialog_contrast_generic, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContrastGenericBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view not
    // found. Lookups go through the root's descendants, not the root itself.
    missingId: {
      id = R.id.dialog_cancel_button;
      AppCompatButton dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      AppCompatButton dialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      FrameLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialog_icon;
      AppCompatImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      AppCompatTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.progressbar;
      LinearProgressIndicator progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; a root that is not a CardView throws
      // ClassCastException here.
      return new DialogContrastGenericBinding((CardView) rootView, dialogCancelButton,
          dialogConfirmButton, dialogHeader, dialogIcon, dialogMessage, dialogTitle, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:id/name form, e.g. ending in
    // id/progressbar if that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

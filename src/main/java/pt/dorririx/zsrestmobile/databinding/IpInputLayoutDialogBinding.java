/*
 * Collects the views of the ip_input_layout_dialog layout under a MaterialCardView root: cancel
 * and OK buttons, a title TextView, an inner ConstraintLayout and the app's IPEditText. inflate
 * creates the tree without attaching, adds it to a parent only on request, and hands the root to
 * bind. bind checks the five ids in order and throws on the first one it cannot find, so a
 * returned binding always has all five fields set.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.ui.IPEditText;

public final class IpInputLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as the app's IPEditText, so the view with id ip_edit_text must be that class or a
   * subclass; a plain EditText there fails with ClassCastException in bind.
   */
  @NonNull
  public final IPEditText ipEditText;

  @NonNull
  public final TextView ipInputTitle;

  @NonNull
  public final AppCompatButton okButton;

  private IpInputLayoutDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatButton cancelButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull IPEditText ipEditText, @NonNull TextView ipInputTitle,
      @NonNull AppCompatButton okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.constraintLayout = constraintLayout;
    this.ipEditText = ipEditText;
    this.ipInputTitle = ipInputTitle;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IpInputLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpInputLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the card itself. parent must then be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ip_input_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpInputLayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and id is updated before each search so that a break reports
    // exactly the absent view. For example, a layout without okButton fails only after the first
    // four lookups succeed.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // These ids use underscores (ip_edit_text, ip_input_title) while the fields use camel case.
      // Renaming an id in the layout means updating the matching R.id reference here.
      id = R.id.ip_edit_text;
      IPEditText ipEditText = ViewBindings.findChildViewById(rootView, id);
      if (ipEditText == null) {
        break missingId;
      }

      id = R.id.ip_input_title;
      TextView ipInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (ipInputTitle == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView; passing the inner constraintLayout or any other view
      // instead throws ClassCastException.
      return new IpInputLayoutDialogBinding((MaterialCardView) rootView, cancelButton,
          constraintLayout, ipEditText, ipInputTitle, okButton);
    }
    // Builds the message from the full resource name of the missing id; a missing required view is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

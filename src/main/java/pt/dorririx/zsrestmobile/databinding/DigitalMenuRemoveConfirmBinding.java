/*
 * Binds the digital_menu_remove_confirm layout: a RelativeLayout root with two buttons and three
 * text views. The inflate overloads inflate the layout and delegate to bind, which also accepts a
 * view inflated elsewhere. bind resolves the five children in a fixed order and builds the
 * instance only when all are present. Otherwise it throws a NullPointerException with the resource
 * name of the first absent view.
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

public final class DigitalMenuRemoveConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatButton, as is buttonNext, so a view with that id of another class fails the
   * cast in bind.
   */
  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final TextView removeProductConfirm;

  @NonNull
  public final TextView removeProductConfirmDescription;

  @NonNull
  public final TextView removeProductConfirmName;

  private DigitalMenuRemoveConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonNext,
      @NonNull TextView removeProductConfirm,
      @NonNull TextView removeProductConfirmDescription,
      @NonNull TextView removeProductConfirmName) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
    this.removeProductConfirm = removeProductConfirm;
    this.removeProductConfirmDescription = removeProductConfirmDescription;
    this.removeProductConfirmName = removeProductConfirmName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuRemoveConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuRemoveConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents attaching during inflation, and the parent contributes only layout params.
    // Attaching on request goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_remove_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuRemoveConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The two buttons are checked first. If either is missing, none of the three text views is
      // searched for.
      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // Resource ids with underscores map to camel-case fields. For example,
      // remove_product_confirm is stored in removeProductConfirm.
      id = R.id.remove_product_confirm;
      TextView removeProductConfirm = ViewBindings.findChildViewById(rootView, id);
      if (removeProductConfirm == null) {
        break missingId;
      }

      id = R.id.remove_product_confirm_description;
      // The search covers the root's descendants. A null result breaks out with id naming
      // remove_product_confirm_description.
      TextView removeProductConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (removeProductConfirmDescription == null) {
        break missingId;
      }

      id = R.id.remove_product_confirm_name;
      TextView removeProductConfirmName = ViewBindings.findChildViewById(rootView, id);
      if (removeProductConfirmName == null) {
        break missingId;
      }

      // The root cast runs after all five lookups. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new DigitalMenuRemoveConfirmBinding((RelativeLayout) rootView, buttonCancel, buttonNext,
          removeProductConfirm, removeProductConfirmDescription, removeProductConfirmName);
    }
    // Reached only by a break, with id set to the failing lookup. For example, a missing
    // buttonNext reports R.id.buttonNext's resource name, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

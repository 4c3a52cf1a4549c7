/*
 * Collects the three text views and two buttons of the digital_menu_add_confirm layout under a
 * RelativeLayout root. The inflate overloads create that layout and hand its root to bind, and
 * bind is also usable directly on a view that already exists. bind resolves the children in field
 * order: confirm text, description, name, cancel, then next. It stops at the first absent one and
 * raises a NullPointerException carrying that id's resource name. Only a fully resolved set of
 * views ever reaches the private constructor.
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

public final class DigitalMenuAddConfirmBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addProductConfirm;

  @NonNull
  public final TextView addProductConfirmDescription;

  @NonNull
  public final TextView addProductConfirmName;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonNext;

  private DigitalMenuAddConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addProductConfirm, @NonNull TextView addProductConfirmDescription,
      @NonNull TextView addProductConfirmName, @NonNull AppCompatButton buttonCancel,
      @NonNull AppCompatButton buttonNext) {
    this.rootView = rootView;
    this.addProductConfirm = addProductConfirm;
    this.addProductConfirmDescription = addProductConfirmDescription;
    this.addProductConfirmName = addProductConfirmName;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuAddConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuAddConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind always sees the layout root instead of parent.
    View root = inflater.inflate(R.layout.digital_menu_add_confirm, parent, false);
    // Attaching by hand needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuAddConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup so that the code after the block can report it; a
    // layout lacking buttonNext passes the first four checks and leaves with id equal to
    // R.id.buttonNext.
    missingId: {
      id = R.id.add_product_confirm;
      TextView addProductConfirm = ViewBindings.findChildViewById(rootView, id);
      if (addProductConfirm == null) {
        break missingId;
      }

      id = R.id.add_product_confirm_description;
      TextView addProductConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (addProductConfirmDescription == null) {
        break missingId;
      }

      id = R.id.add_product_confirm_name;
      TextView addProductConfirmName = ViewBindings.findChildViewById(rootView, id);
      if (addProductConfirmName == null) {
        break missingId;
      }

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

      // The cast fails with ClassCastException if the passed view is not a RelativeLayout.
      return new DigitalMenuAddConfirmBinding((RelativeLayout) rootView, addProductConfirm,
          addProductConfirmDescription, addProductConfirmName, buttonCancel, buttonNext);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

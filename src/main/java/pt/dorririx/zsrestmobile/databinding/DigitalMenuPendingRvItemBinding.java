/*
 * Binds the digital_menu_pending_rv_item layout: a RelativeLayout root with three text views and
 * two image views. The inflate overloads inflate the layout and call bind, which can also wrap a
 * view inflated elsewhere. bind looks up all five children in a fixed order and fails at the first
 * one that is missing, naming it by resource. Only a complete set of views yields an instance, and
 * its fields never change afterwards.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuPendingRvItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView detail;

  /**
   * Typed as ImageView, as is pendingItemEdit, so bind's generic lookup casts each found view to
   * ImageView.
   */
  @NonNull
  public final ImageView pendingItemDelete;

  @NonNull
  public final ImageView pendingItemEdit;

  @NonNull
  public final AppCompatTextView qtd;

  private DigitalMenuPendingRvItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView detail,
      @NonNull ImageView pendingItemDelete, @NonNull ImageView pendingItemEdit,
      @NonNull AppCompatTextView qtd) {
    this.rootView = rootView;
    this.description = description;
    this.detail = detail;
    this.pendingItemDelete = pendingItemDelete;
    this.pendingItemEdit = pendingItemEdit;
    this.qtd = qtd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuPendingRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuPendingRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and the parent only provides layout params. addView attaches
    // afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_pending_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuPendingRvItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail;
      AppCompatTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // A view with this id that is not an ImageView throws ClassCastException at the assignment
      // rather than being reported as missing.
      id = R.id.pendingItemDelete;
      ImageView pendingItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (pendingItemDelete == null) {
        break missingId;
      }

      id = R.id.pendingItemEdit;
      ImageView pendingItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (pendingItemEdit == null) {
        break missingId;
      }

      // qtd comes last in the lookup order, so it is checked only after the other four are found.
      id = R.id.qtd;
      AppCompatTextView qtd = ViewBindings.findChildViewById(rootView, id);
      if (qtd == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five children are found.
      return new DigitalMenuPendingRvItemBinding((RelativeLayout) rootView, description, detail,
          pendingItemDelete, pendingItemEdit, qtd);
    }
    // id holds the first failing lookup. For example, if both pendingItemEdit and qtd are absent,
    // pendingItemEdit is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

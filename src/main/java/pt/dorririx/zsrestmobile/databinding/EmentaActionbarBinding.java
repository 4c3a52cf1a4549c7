/*
 * Binds an action bar layout with a back button, a checkout area, a checkout label, a count text,
 * and left and right images. bind looks up six children by id in order, and it also stores the
 * root itself as ementaActionbar, so the binding has two fields for one view. A lookup that
 * returns null ends the search and throws a NullPointerException naming that id; reaching the end
 * returns the binding with every field non-null.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class EmentaActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton actionBarBack;

  @NonNull
  public final RelativeLayout actionBarCheckout;

  @NonNull
  public final AppCompatTextView btnCheckoutEmenta;

  /**
   * This is the same RelativeLayout object that rootView holds and getRoot returns, not a separate
   * child, so changes made through it affect the whole bar.
   */
  @NonNull
  public final RelativeLayout ementaActionbar;

  @NonNull
  public final AppCompatImageView imgleft;

  @NonNull
  public final AppCompatImageView imgright;

  @NonNull
  public final AppCompatTextView txtCountEmenta;

  /**
   * Private, so only bind builds instances. Arguments are positional, and several share a type:
   * swapping imgleft and imgright, for example, compiles but wires the wrong images.
   */
  private EmentaActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton actionBarBack, @NonNull RelativeLayout actionBarCheckout,
      @NonNull AppCompatTextView btnCheckoutEmenta, @NonNull RelativeLayout ementaActionbar,
      @NonNull AppCompatImageView imgleft, @NonNull AppCompatImageView imgright,
      @NonNull AppCompatTextView txtCountEmenta) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.actionBarCheckout = actionBarCheckout;
    this.btnCheckoutEmenta = btnCheckoutEmenta;
    this.ementaActionbar = ementaActionbar;
    this.imgleft = imgleft;
    this.imgright = imgright;
    this.txtCountEmenta = txtCountEmenta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned root is the bar itself. Attaching with addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ementa_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaActionbarBinding bind(@NonNull View rootView) {
    // Keeps the id of the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar_back;
      AppCompatImageButton actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.actionBar_checkout;
      RelativeLayout actionBarCheckout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCheckout == null) {
        break missingId;
      }

      id = R.id.btnCheckoutEmenta;
      AppCompatTextView btnCheckoutEmenta = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutEmenta == null) {
        break missingId;
      }

      // Taken from the root with no lookup, and id is left unchanged, so this step can never
      // trigger the missing-view error. A root of another class fails this cast with
      // ClassCastException.
      RelativeLayout ementaActionbar = (RelativeLayout) rootView;

      id = R.id.imgleft;
      AppCompatImageView imgleft = ViewBindings.findChildViewById(rootView, id);
      if (imgleft == null) {
        break missingId;
      }

      id = R.id.imgright;
      AppCompatImageView imgright = ViewBindings.findChildViewById(rootView, id);
      if (imgright == null) {
        break missingId;
      }

      id = R.id.txtCountEmenta;
      AppCompatTextView txtCountEmenta = ViewBindings.findChildViewById(rootView, id);
      if (txtCountEmenta == null) {
        break missingId;
      }

      return new EmentaActionbarBinding((RelativeLayout) rootView, actionBarBack, actionBarCheckout,
          btnCheckoutEmenta, ementaActionbar, imgleft, imgright, txtCountEmenta);
    }
    // For example, if imgleft is missing, the message names imgleft even though the views looked
    // up before it were found, and imgright and txtCountEmenta are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

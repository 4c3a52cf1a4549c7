/*
 * Binds the troco_layout resource to eleven typed view fields. inflate builds the tree and hands
 * its root to bind, which checks each required id in a fixed order. bind returns an immutable
 * binding or throws NullPointerException naming the first id it could not find. The root is kept
 * as a plain View without a cast, so bind accepts whatever root type the layout declares.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class TrocoLayoutBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot returns View, and callers needing ViewGroup methods must cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnContaCerta;

  @NonNull
  public final AppCompatButton btnOK;

  @NonNull
  public final LinearLayout entregue;

  @NonNull
  public final LinearLayout falta;

  @NonNull
  public final AppCompatImageView ivGoBack;

  @NonNull
  public final LinearLayout troco;

  @NonNull
  public final LinearLayout valdoc;

  @NonNull
  public final TextView valdocVal;

  /**
   * An AppCompatButton, while valdocVal, valfaltaVal and valtrocoVal are TextView.
   */
  @NonNull
  public final AppCompatButton valentregueVal;

  @NonNull
  public final TextView valfaltaVal;

  @NonNull
  public final TextView valtrocoVal;

  private TrocoLayoutBinding(@NonNull View rootView, @NonNull AppCompatButton btnContaCerta,
      @NonNull AppCompatButton btnOK, @NonNull LinearLayout entregue, @NonNull LinearLayout falta,
      @NonNull AppCompatImageView ivGoBack, @NonNull LinearLayout troco,
      @NonNull LinearLayout valdoc, @NonNull TextView valdocVal,
      @NonNull AppCompatButton valentregueVal, @NonNull TextView valfaltaVal,
      @NonNull TextView valtrocoVal) {
    this.rootView = rootView;
    this.btnContaCerta = btnContaCerta;
    this.btnOK = btnOK;
    this.entregue = entregue;
    this.falta = falta;
    this.ivGoBack = ivGoBack;
    this.troco = troco;
    this.valdoc = valdoc;
    this.valdocVal = valdocVal;
    this.valentregueVal = valentregueVal;
    this.valfaltaVal = valfaltaVal;
    this.valtrocoVal = valtrocoVal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrocoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are generated for the root, and the tree is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrocoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, and bind must
    // receive the layout's own root; addView below attaches it when asked.
    View root = inflater.inflate(R.layout.troco_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrocoLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow this order, so if falta and valtrocoVal are both absent, the exception
      // names falta, the earlier one.
      id = R.id.btnContaCerta;
      AppCompatButton btnContaCerta = ViewBindings.findChildViewById(rootView, id);
      if (btnContaCerta == null) {
        break missingId;
      }

      id = R.id.btnOK;
      AppCompatButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.entregue;
      LinearLayout entregue = ViewBindings.findChildViewById(rootView, id);
      if (entregue == null) {
        break missingId;
      }

      id = R.id.falta;
      LinearLayout falta = ViewBindings.findChildViewById(rootView, id);
      if (falta == null) {
        break missingId;
      }

      id = R.id.iv_go_back;
      // A view under this id of a class other than AppCompatImageView throws ClassCastException on
      // assignment, not the missing-id error.
      AppCompatImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      id = R.id.troco;
      LinearLayout troco = ViewBindings.findChildViewById(rootView, id);
      if (troco == null) {
        break missingId;
      }

      id = R.id.valdoc;
      LinearLayout valdoc = ViewBindings.findChildViewById(rootView, id);
      if (valdoc == null) {
        break missingId;
      }

      id = R.id.valdocVal;
      TextView valdocVal = ViewBindings.findChildViewById(rootView, id);
      if (valdocVal == null) {
        break missingId;
      }

      id = R.id.valentregueVal;
      AppCompatButton valentregueVal = ViewBindings.findChildViewById(rootView, id);
      if (valentregueVal == null) {
        break missingId;
      }

      id = R.id.valfaltaVal;
      TextView valfaltaVal = ViewBindings.findChildViewById(rootView, id);
      if (valfaltaVal == null) {
        break missingId;
      }

      id = R.id.valtrocoVal;
      TextView valtrocoVal = ViewBindings.findChildViewById(rootView, id);
      if (valtrocoVal == null) {
        break missingId;
      }

      // rootView passes through uncast, so the root's type cannot fail here; bind fails only on a
      // missing id or a child of the wrong class.
      return new TrocoLayoutBinding(rootView, btnContaCerta, btnOK, entregue, falta, ivGoBack,
          troco, valdoc, valdocVal, valentregueVal, valfaltaVal, valtrocoVal);
    }
    // getResourceName gives the package:id/entry form, so a missing iv_go_back gives a message
    // ending in ":id/iv_go_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

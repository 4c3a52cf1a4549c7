/*
 * Binds the ementa_select_dose layout: a RelativeLayout with two AppCompatButtons, a back image
 * and a text view. The inflate overloads inflate the layout detached, attach it only on request,
 * and call bind. bind looks up the four children one after another and builds the binding only
 * when every lookup succeeded; otherwise it throws with the resource name of the first one
 * missing.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class EmentaSelectDoseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton dialogButtonDose;

  @NonNull
  public final AppCompatButton dialogButtonMeiaDose;

  /**
   * Bound from the resource id iv_go_back; the field name is derived from it, so a change to the
   * id in the layout must be matched here.
   */
  @NonNull
  public final ImageView ivGoBack;

  @NonNull
  public final TextView text;

  private EmentaSelectDoseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton dialogButtonDose, @NonNull AppCompatButton dialogButtonMeiaDose,
      @NonNull ImageView ivGoBack, @NonNull TextView text) {
    this.rootView = rootView;
    this.dialogButtonDose = dialogButtonDose;
    this.dialogButtonMeiaDose = dialogButtonMeiaDose;
    this.ivGoBack = ivGoBack;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaSelectDoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaSelectDoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ementa_select_dose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaSelectDoseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // The order below decides which id is reported: with both buttons present but iv_go_back
    // missing, id ends as R.id.iv_go_back and the text lookup never runs.
    missingId: {
      id = R.id.dialogButtonDose;
      AppCompatButton dialogButtonDose = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonDose == null) {
        break missingId;
      }

      id = R.id.dialogButtonMeiaDose;
      AppCompatButton dialogButtonMeiaDose = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonMeiaDose == null) {
        break missingId;
      }

      id = R.id.iv_go_back;
      ImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      // The lookup returns the first view with this id found under the root, so only that match is
      // bound.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new EmentaSelectDoseBinding((RelativeLayout) rootView, dialogButtonDose,
          dialogButtonMeiaDose, ivGoBack, text);
    }
    // id holds the last id assigned before the break, which is always the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

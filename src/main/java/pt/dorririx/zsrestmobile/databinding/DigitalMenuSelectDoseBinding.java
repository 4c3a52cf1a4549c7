/*
 * Binds the dose-selection layout: a RelativeLayout root holding a cancel button, a LinearLayout
 * doseOptions, description and price text pairs for dose and meiaDose, and a product name text.
 * inflate builds the view tree and hands it to bind. bind looks up each child by id in a fixed
 * order, then either returns a binding holding all seven references or throws, naming the first id
 * it could not find. Once construction succeeds, callers read the public final fields directly,
 * and none of them is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * The references are fixed at bind time and never looked up again, so views added to or removed
 * from the tree later are not reflected here.
 */
public final class DigitalMenuSelectDoseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final TextView doseDesc;

  @NonNull
  public final LinearLayout doseOptions;

  @NonNull
  public final TextView dosePrice;

  @NonNull
  public final TextView meiaDoseDesc;

  @NonNull
  public final TextView meiaDosePrice;

  @NonNull
  public final TextView selectDoseProductName;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check first.
   */
  private DigitalMenuSelectDoseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull TextView doseDesc,
      @NonNull LinearLayout doseOptions, @NonNull TextView dosePrice,
      @NonNull TextView meiaDoseDesc, @NonNull TextView meiaDosePrice,
      @NonNull TextView selectDoseProductName) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.doseDesc = doseDesc;
    this.doseOptions = doseOptions;
    this.dosePrice = dosePrice;
    this.meiaDoseDesc = meiaDoseDesc;
    this.meiaDosePrice = meiaDosePrice;
    this.selectDoseProductName = selectDoseProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuSelectDoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuSelectDoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.digital_menu_select_dose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuSelectDoseBinding bind(@NonNull View rootView) {
    // Keeps the id of the last looked-up view so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block to the error path below. The block ends in a return,
    // so control reaches the code after it only through a break.
    missingId: {
      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.doseDesc;
      TextView doseDesc = ViewBindings.findChildViewById(rootView, id);
      if (doseDesc == null) {
        break missingId;
      }

      id = R.id.doseOptions;
      LinearLayout doseOptions = ViewBindings.findChildViewById(rootView, id);
      if (doseOptions == null) {
        break missingId;
      }

      id = R.id.dosePrice;
      TextView dosePrice = ViewBindings.findChildViewById(rootView, id);
      if (dosePrice == null) {
        break missingId;
      }

      id = R.id.meiaDoseDesc;
      TextView meiaDoseDesc = ViewBindings.findChildViewById(rootView, id);
      if (meiaDoseDesc == null) {
        break missingId;
      }

      id = R.id.meiaDosePrice;
      TextView meiaDosePrice = ViewBindings.findChildViewById(rootView, id);
      if (meiaDosePrice == null) {
        break missingId;
      }

      // The layout id select_dose_product_name differs in form from the field name; the id is what
      // must exist in the layout.
      id = R.id.select_dose_product_name;
      TextView selectDoseProductName = ViewBindings.findChildViewById(rootView, id);
      if (selectDoseProductName == null) {
        break missingId;
      }

      return new DigitalMenuSelectDoseBinding((RelativeLayout) rootView, buttonCancel, doseDesc,
          doseOptions, dosePrice, meiaDoseDesc, meiaDosePrice, selectDoseProductName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, if
    // both doseDesc and dosePrice are absent, only doseDesc is reported, because the lookups stop
    // at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the digital_menu_complementar_qty_item layout as final fields, so callers
 * reach the root and its four required text views without repeated lookups. Both inflate overloads
 * end in bind, and a view inflated elsewhere can be passed to bind directly. bind checks each
 * required child in a fixed order and builds an instance only when every one is found. The
 * instance keeps the same views for its whole life.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuComplementarQtyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btMinus;

  @NonNull
  public final AppCompatTextView btPlus;

  /**
   * This is the same object as rootView: bind stores the cast root here and does not look up a
   * child for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView selectedQty;

  private DigitalMenuComplementarQtyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btMinus, @NonNull AppCompatTextView btPlus,
      @NonNull RelativeLayout container, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView selectedQty) {
    this.rootView = rootView;
    this.btMinus = btMinus;
    this.btPlus = btPlus;
    this.container = container;
    this.description = description;
    this.selectedQty = selectedQty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuComplementarQtyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuComplementarQtyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root. A parent, when given, still
    // supplies the root's layout params. Attaching, if asked for, happens just below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_complementar_qty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuComplementarQtyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btMinus;
      // findChildViewById searches the root's descendants, not the root itself. A null result
      // leaves the labelled block with id still set to this lookup.
      AppCompatTextView btMinus = ViewBindings.findChildViewById(rootView, id);
      if (btMinus == null) {
        break missingId;
      }

      id = R.id.btPlus;
      AppCompatTextView btPlus = ViewBindings.findChildViewById(rootView, id);
      if (btPlus == null) {
        break missingId;
      }

      // The root doubles as the container, so there is no lookup or null check here. A root that
      // is not a RelativeLayout throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.selectedQty;
      AppCompatTextView selectedQty = ViewBindings.findChildViewById(rootView, id);
      if (selectedQty == null) {
        break missingId;
      }

      return new DigitalMenuComplementarQtyItemBinding((RelativeLayout) rootView, btMinus, btPlus,
          container, description, selectedQty);
    }
    // Reached only through a break, so id names the first missing view in lookup order. For
    // example, with both btPlus and description absent, btPlus is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

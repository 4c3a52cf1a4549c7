/*
 * Binds the digital_menu_complementar_select_item layout: a RelativeLayout root that also serves
 * as container, plus two required text views. The inflate overloads inflate the layout and pass
 * the result to bind. bind looks up the two children in order and fails with a
 * NullPointerException naming the first one that is missing. The fields are final, so a binding
 * always refers to the views it was built with.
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

public final class DigitalMenuComplementarSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView selectedQty;

  private DigitalMenuComplementarSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView selectedQty) {
    this.rootView = rootView;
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
  public static DigitalMenuComplementarSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuComplementarSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater only takes layout params from the parent. The view is added
    // separately when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_complementar_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuComplementarSelectItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing view is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.description;
      // The result is a descendant of the root, never the root itself. A null result jumps to the
      // error path with id naming description.
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.selectedQty;
      AppCompatTextView selectedQty = ViewBindings.findChildViewById(rootView, id);
      if (selectedQty == null) {
        break missingId;
      }

      return new DigitalMenuComplementarSelectItemBinding((RelativeLayout) rootView, container,
          description, selectedQty);
    }
    // id holds the lookup that failed. If description is missing, selectedQty is never searched
    // for, so only description is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

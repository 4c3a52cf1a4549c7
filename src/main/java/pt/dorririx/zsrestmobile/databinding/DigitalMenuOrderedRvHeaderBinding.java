/*
 * Binds the digital_menu_ordered_rv_header layout, a LinearLayout root holding one required text
 * view. The inflate overloads inflate the layout and delegate to bind. bind finds the single child
 * or throws a NullPointerException naming it.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuOrderedRvHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child view this binding holds.
   */
  @NonNull
  public final TextView ordersInProgress;

  private DigitalMenuOrderedRvHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ordersInProgress) {
    this.rootView = rootView;
    this.ordersInProgress = ordersInProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuOrderedRvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuOrderedRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. attachToParent true then adds the root through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_ordered_rv_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuOrderedRvHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ordersInProgress;
      // The search covers the root's descendants, not the root itself.
      TextView ordersInProgress = ViewBindings.findChildViewById(rootView, id);
      if (ordersInProgress == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child is
      // found.
      return new DigitalMenuOrderedRvHeaderBinding((LinearLayout) rootView, ordersInProgress);
    }
    // With only one lookup, id here is always R.id.ordersInProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the digital_menu_bill_rv_header layout, a LinearLayout root with one TextView, billOrders.
 * inflate builds the layout detached and passes its root to bind. bind finds billOrders or throws
 * a NullPointerException naming the id.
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

public final class DigitalMenuBillRvHeaderBinding implements ViewBinding {
  /**
   * The LinearLayout root that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billOrders;

  private DigitalMenuBillRvHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billOrders) {
    this.rootView = rootView;
    this.billOrders = billOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuBillRvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuBillRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header root, never parent.
    View root = inflater.inflate(R.layout.digital_menu_bill_rv_header, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuBillRvHeaderBinding bind(@NonNull View rootView) {
    // With a single required view, the check throws at once instead of using a labelled block to
    // remember which id failed.
    int id = R.id.billOrders;
    TextView billOrders = ViewBindings.findChildViewById(rootView, id);
    if (billOrders == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the passed view is not a LinearLayout.
    return new DigitalMenuBillRvHeaderBinding((LinearLayout) rootView, billOrders);
  }
}

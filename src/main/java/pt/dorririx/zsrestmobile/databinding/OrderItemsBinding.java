/*
 * Binds the order_items layout: a RelativeLayout root holding two ImageViews, two TextViews, a
 * RecyclerView and a LinearLayout, all found by id. Both inflate overloads feed the inflated root
 * into bind, which is also the entry point for a view inflated elsewhere. bind looks the six
 * children up in field order and builds the holder only when all of them exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing one.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class OrderItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final TextView billTotalSelected;

  /**
   * Only found and stored here; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView rvOrderItems;

  @NonNull
  public final TextView total;

  @NonNull
  public final LinearLayout totalContainer;

  private OrderItemsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowDown,
      @NonNull ImageView arrowUp, @NonNull TextView billTotalSelected,
      @NonNull RecyclerView rvOrderItems, @NonNull TextView total,
      @NonNull LinearLayout totalContainer) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.billTotalSelected = billTotalSelected;
    this.rvOrderItems = rvOrderItems;
    this.total = total;
    this.totalContainer = totalContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params, and the caller must add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_items, parent, false);
    // attachToParent true with a null parent throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Search order is arrow_down, arrow_up, billTotalSelected, rvOrderItems, total, then
      // totalContainer. If both arrows are missing, only arrow_down is reported.
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.billTotalSelected;
      TextView billTotalSelected = ViewBindings.findChildViewById(rootView, id);
      if (billTotalSelected == null) {
        break missingId;
      }

      id = R.id.rvOrderItems;
      RecyclerView rvOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderItems == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalContainer;
      LinearLayout totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all six lookups succeed.
      return new OrderItemsBinding((RelativeLayout) rootView, arrowDown, arrowUp, billTotalSelected,
          rvOrderItems, total, totalContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

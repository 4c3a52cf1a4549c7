/*
 * Binds the order summary layout to typed fields. inflate builds
 * R.layout.activity_digital_menu_order_summary without attaching, optionally adds it to a parent,
 * and then calls bind on its root. bind requires five children by id, including the two buttons
 * and the RecyclerView, and casts the root to RelativeLayout. It returns a binding only when all
 * five children are present and otherwise throws a NullPointerException with the first missing id.
 * Fields are final, so the binding keeps the views found at bind time.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final LinearLayout orderItemsContainer;

  /**
   * Same object as rootView, assigned by a cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvOrderItems;

  /**
   * Private; only bind creates instances, after every lookup has succeeded, so no field can be
   * null.
   */
  private ActivityDigitalMenuOrderSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull AppCompatButton buttonBack,
      @NonNull AppCompatButton buttonNext, @NonNull LinearLayout orderItemsContainer,
      @NonNull RelativeLayout root, @NonNull RecyclerView rvOrderItems) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.orderItemsContainer = orderItemsContainer;
    this.root = root;
    this.rvOrderItems = rvOrderItems;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalMenuOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned root is always the layout's own view.
    // Passing parent lets it supply layout params.
    View root = inflater.inflate(R.layout.activity_digital_menu_order_summary, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalMenuOrderSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order bottomPanel, buttonBack, buttonNext, orderItemsContainer,
    // rvOrderItems, and id is set before each one. If buttonNext is absent, the break leaves id as
    // R.id.buttonNext and the last two lookups never run.
    missingId: {
      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      AppCompatButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.orderItemsContainer;
      LinearLayout orderItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsContainer == null) {
        break missingId;
      }

      // The cast does not touch id. A non-RelativeLayout root therefore raises ClassCastException
      // rather than the named missing-view error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvOrderItems;
      RecyclerView rvOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderItems == null) {
        break missingId;
      }

      // rootView fills both the private getRoot value and the public root field.
      return new ActivityDigitalMenuOrderSummaryBinding((RelativeLayout) rootView, bottomPanel,
          buttonBack, buttonNext, orderItemsContainer, root, rvOrderItems);
    }
    // The resource name, for example "pt.dorririx.zsrestmobile:id/buttonNext", is appended to the
    // message so the missing view is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

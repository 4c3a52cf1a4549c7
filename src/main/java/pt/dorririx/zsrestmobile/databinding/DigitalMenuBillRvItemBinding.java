/*
 * Holds the four text views and the ImageView of the digital_menu_bill_rv_item layout, under a
 * RelativeLayout root. The inflate overloads create the layout detached and hand its root to bind,
 * which also accepts views inflated elsewhere. bind resolves description, detail, price, qtd and
 * selected in that order. It throws at the first missing one, so every field of a returned binding
 * is non-null.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuBillRvItemBinding implements ViewBinding {
  /**
   * The RelativeLayout root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView detail;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView qtd;

  @NonNull
  public final ImageView selected;

  private DigitalMenuBillRvItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView detail,
      @NonNull AppCompatTextView price, @NonNull AppCompatTextView qtd,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.description = description;
    this.detail = detail;
    this.price = price;
    this.qtd = qtd;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuBillRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuBillRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when present, only supplies layout params here; the actual attach happens below.
    View root = inflater.inflate(R.layout.digital_menu_bill_rv_item, parent, false);
    // addView is called on parent directly, so parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuBillRvItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup searches beneath rootView only; a layout lacking both qtd and selected reports
    // qtd, because the later lookup is never reached.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail;
      AppCompatTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.qtd;
      AppCompatTextView qtd = ViewBindings.findChildViewById(rootView, id);
      if (qtd == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a RelativeLayout.
      return new DigitalMenuBillRvItemBinding((RelativeLayout) rootView, description, detail, price,
          qtd, selected);
    }
    // Only reachable by a break, so id is the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

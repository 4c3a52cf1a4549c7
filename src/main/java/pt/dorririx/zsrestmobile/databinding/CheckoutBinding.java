/*
 * Binds the checkout layout, a RelativeLayout root with up to two checkout buttons. inflate builds
 * the tree and bind looks up both buttons, keeping whichever are present instead of throwing, so
 * callers must null-check each field before use.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class CheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when the inflated layout has no button_checkout; the same holds for buttonCheckoutTablet
   * below.
   */
  @Nullable
  public final AppCompatButton buttonCheckout;

  @Nullable
  public final AppCompatButton buttonCheckoutTablet;

  private CheckoutBinding(@NonNull RelativeLayout rootView,
      @Nullable AppCompatButton buttonCheckout, @Nullable AppCompatButton buttonCheckoutTablet) {
    this.rootView = rootView;
    this.buttonCheckout = buttonCheckout;
    this.buttonCheckoutTablet = buttonCheckoutTablet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout, parent, false);
    // A true flag requires a non-null parent, since the view is attached here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    // Both buttons are optional; a missing one is left null.
    AppCompatButton buttonCheckout = ViewBindings.findChildViewById(rootView, R.id.button_checkout);
    AppCompatButton buttonCheckoutTablet = ViewBindings.findChildViewById(rootView,
        R.id.button_checkout_tablet);
    // The cast is the only way bind can fail: a layout with neither button still yields a binding
    // whose two button fields are null.
    return new CheckoutBinding((RelativeLayout) rootView, buttonCheckout, buttonCheckoutTablet);
  }
}

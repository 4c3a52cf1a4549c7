/*
 * Binds the payment_square layout, whose FrameLayout root wraps a LinearLayoutCompat, an
 * AppCompatImageView and a TextView found by id. The root is exposed twice, through getRoot and
 * through the squareRoot field, which hold the same object. Both inflate overloads run through
 * bind, which stops at the first missing child and throws a NullPointerException naming it.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class PaymentSquareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivPaymentTypeIcon;

  @NonNull
  public final LinearLayoutCompat llSquare;

  /**
   * Set in bind from the root view itself, not from a child lookup, so it never triggers the
   * missing-view path.
   */
  @NonNull
  public final FrameLayout squareRoot;

  @NonNull
  public final TextView tvPaymentTypeDescription;

  private PaymentSquareBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivPaymentTypeIcon, @NonNull LinearLayoutCompat llSquare,
      @NonNull FrameLayout squareRoot, @NonNull TextView tvPaymentTypeDescription) {
    this.rootView = rootView;
    this.ivPaymentTypeIcon = ivPaymentTypeIcon;
    this.llSquare = llSquare;
    this.squareRoot = squareRoot;
    this.tvPaymentTypeDescription = tvPaymentTypeDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps control of attaching in the branch below.
    View root = inflater.inflate(R.layout.payment_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSquareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_payment_type_icon;
      AppCompatImageView ivPaymentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentTypeIcon == null) {
        break missingId;
      }

      id = R.id.ll_square;
      LinearLayoutCompat llSquare = ViewBindings.findChildViewById(rootView, id);
      if (llSquare == null) {
        break missingId;
      }

      // This cast sits between two lookups but is not one itself, so id still holds R.id.ll_square
      // here. A root that is not a FrameLayout throws ClassCastException rather than the
      // missing-view exception.
      FrameLayout squareRoot = (FrameLayout) rootView;

      // If the icon and ll_square are found but this view is not, the message names
      // tv_payment_type_description.
      id = R.id.tv_payment_type_description;
      TextView tvPaymentTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTypeDescription == null) {
        break missingId;
      }

      return new PaymentSquareBinding((FrameLayout) rootView, ivPaymentTypeIcon, llSquare,
          squareRoot, tvPaymentTypeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

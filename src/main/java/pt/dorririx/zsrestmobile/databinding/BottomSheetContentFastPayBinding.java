/*
 * Binds the bottom_sheet_content_fast_pay layout: a ConstraintLayout root holding a check box, a
 * handle view, a container and two text views. Either inflate overload builds the tree and hands
 * it to bind. bind takes the root itself as bottomSheetContent, then requires the five child IDs
 * in order and throws on the first one absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import pt.dorririx.zsrestmobile.R;

public final class BottomSheetContentFastPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; it is public, while rootView can be reached only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout bottomSheetContent;

  @NonNull
  public final MaterialCheckBox checkboxNIF;

  @NonNull
  public final View handle;

  @NonNull
  public final LinearLayoutCompat llPaymentSquares;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvTotalPrice;

  private BottomSheetContentFastPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetContent, @NonNull MaterialCheckBox checkboxNIF,
      @NonNull View handle, @NonNull LinearLayoutCompat llPaymentSquares,
      @NonNull TextView tvItemCount, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.bottomSheetContent = bottomSheetContent;
    this.checkboxNIF = checkboxNIF;
    this.handle = handle;
    this.llPaymentSquares = llPaymentSquares;
    this.tvItemCount = tvItemCount;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContentFastPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContentFastPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_content_fast_pay, parent, false);
    // A true flag with a null parent fails here; the one-argument inflate avoids that by passing
    // null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContentFastPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the bottom sheet content.
      ConstraintLayout bottomSheetContent = (ConstraintLayout) rootView;

      // Child lookups start here. The root was taken by the cast above, so a root that is not a
      // ConstraintLayout fails with ClassCastException before any lookup runs.
      id = R.id.checkboxNIF;
      MaterialCheckBox checkboxNIF = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNIF == null) {
        break missingId;
      }

      id = R.id.handle;
      // handle is typed as a plain View, so any widget carrying this ID satisfies the lookup.
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ll_payment_squares;
      LinearLayoutCompat llPaymentSquares = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentSquares == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only after all five child lookups succeed; the argument order must match the
      // constructor's parameters.
      return new BottomSheetContentFastPayBinding((ConstraintLayout) rootView, bottomSheetContent,
          checkboxNIF, handle, llPaymentSquares, tvItemCount, tvTotalPrice);
    }
    // If ll_payment_squares is absent, the block is left with id set to that ID and the message
    // names it; tvItemCount and tvTotalPrice are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

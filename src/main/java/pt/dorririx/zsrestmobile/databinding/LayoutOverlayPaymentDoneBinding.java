/*
 * Abstract data binding holder for layout_overlay_payment_done with eight view fields. Inflation
 * goes through ViewDataBinding.inflateInternal, and binding an existing view goes through
 * ViewDataBinding.bind, each with that layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass finds the views and passes them, in the
 * constructor's parameter order, to the protected constructor.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

public abstract class LayoutOverlayPaymentDoneBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivPaymentDoneBg;

  @NonNull
  public final AppCompatImageView ivPaymentDoneLogoTop;

  @NonNull
  public final ScrollView svOverlayThanks;

  @NonNull
  public final TextView tvOverlayLine1;

  @NonNull
  public final TextView tvOverlayLine2;

  @NonNull
  public final TextView tvOverlayLine3;

  @NonNull
  public final FrameLayout waitWaiterOverlayRoot;

  /**
   * Parameters are positional: the subclass supplies _localFieldCount 0 and the views cast from
   * its slot array. Reordering parameters here breaks the mapping silently when types coincide, as
   * with the three TextViews.
   */
  protected LayoutOverlayPaymentDoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, AppCompatImageView ivPaymentDoneBg,
      AppCompatImageView ivPaymentDoneLogoTop, ScrollView svOverlayThanks,
      TextView tvOverlayLine1, TextView tvOverlayLine2, TextView tvOverlayLine3,
      FrameLayout waitWaiterOverlayRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivPaymentDoneBg = ivPaymentDoneBg;
    this.ivPaymentDoneLogoTop = ivPaymentDoneLogoTop;
    this.svOverlayThanks = svOverlayThanks;
    this.tvOverlayLine1 = tvOverlayLine1;
    this.tvOverlayLine2 = tvOverlayLine2;
    this.tvOverlayLine3 = tvOverlayLine3;
    this.waitWaiterOverlayRoot = waitWaiterOverlayRoot;
  }

  /**
   * A non-null root gives the inflated overlay its layout params; attachToRoot decides whether it
   * is also added to that root.
   */
  @NonNull
  public static LayoutOverlayPaymentDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOverlayPaymentDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOverlayPaymentDoneBinding>inflateInternal(inflater, R.layout.layout_overlay_payment_done, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOverlayPaymentDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root has no parent layout params.
   */
  @NonNull
  @Deprecated
  public static LayoutOverlayPaymentDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOverlayPaymentDoneBinding>inflateInternal(inflater, R.layout.layout_overlay_payment_done, null, false, component);
  }

  @NonNull
  public static LayoutOverlayPaymentDoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets ViewDataBinding pick the binding for this layout; the cast assumes it is a
   * LayoutOverlayPaymentDoneBinding.
   */
  @Deprecated
  public static LayoutOverlayPaymentDoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutOverlayPaymentDoneBinding)bind(component, view, R.layout.layout_overlay_payment_done);
  }
}

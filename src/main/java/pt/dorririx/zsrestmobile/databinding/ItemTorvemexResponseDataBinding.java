/*
 * Exposes typed references to the eighteen views of item_torvemex_response_data: one button, one
 * divider and sixteen text views. Half the text views carry numbered names and half are named
 * after transaction details. Creation runs through the data binding library: inflate overloads end
 * in ViewDataBinding.inflateInternal with this layout id, and bind overloads end in
 * ViewDataBinding.bind. Either way, a concrete subclass locates the views and feeds them to the
 * protected constructor. Overloads lacking a component argument substitute
 * DataBindingUtil.getDefaultComponent().
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

/**
 * Data binding class for item_torvemex_response_data: eighteen final view fields, set once in the
 * constructor.
 */
public abstract class ItemTorvemexResponseDataBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonRefund;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewCustomReference;

  @NonNull
  public final TextView textViewResultCode;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewStatusDetail;

  @NonNull
  public final TextView textViewTransactionIdentifier;

  @NonNull
  public final TextView textViewTransactionLabel;

  @NonNull
  public final TextView textViewTransactionType;

  /**
   * Parameters come in a fixed order: button, divider, the numbered text views in name order, then
   * the named text views in name order. A subclass must pass its views in exactly this sequence,
   * because every view after the divider has the same TextView type and a swap would not be caught
   * by the compiler. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemTorvemexResponseDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton buttonRefund, View divider, TextView textView11,
      TextView textView13, TextView textView15, TextView textView17, TextView textView19,
      TextView textView5, TextView textView7, TextView textView9, TextView textViewAmount,
      TextView textViewCustomReference, TextView textViewResultCode, TextView textViewStatus,
      TextView textViewStatusDetail, TextView textViewTransactionIdentifier,
      TextView textViewTransactionLabel, TextView textViewTransactionType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRefund = buttonRefund;
    this.divider = divider;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.textViewAmount = textViewAmount;
    this.textViewCustomReference = textViewCustomReference;
    this.textViewResultCode = textViewResultCode;
    this.textViewStatus = textViewStatus;
    this.textViewStatusDetail = textViewStatusDetail;
    this.textViewTransactionIdentifier = textViewTransactionIdentifier;
    this.textViewTransactionLabel = textViewTransactionLabel;
    this.textViewTransactionType = textViewTransactionType;
  }

  @NonNull
  public static ItemTorvemexResponseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, keeping the layout id in
    // one place for this pair.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorvemexResponseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the new view to root only when attachToRoot is true. root may be null only if
    // attachToRoot is false.
    return ViewDataBinding.<ItemTorvemexResponseDataBinding>inflateInternal(inflater, R.layout.item_torvemex_response_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorvemexResponseDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component forwarding as the three-argument overload, for callers that have no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorvemexResponseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view is detached and carries
    // no parent-derived layout params.
    return ViewDataBinding.<ItemTorvemexResponseDataBinding>inflateInternal(inflater, R.layout.item_torvemex_response_data, null, false, component);
  }

  /**
   * The view has to come from item_torvemex_response_data, or the cast in the overload fails.
   */
  public static ItemTorvemexResponseDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTorvemexResponseDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemTorvemexResponseDataBinding)bind(component, view, R.layout.item_torvemex_response_data);
  }
}

/*
 * Declares the data-binding holder for the payments screen layout, exposing a logo, a progress bar
 * and a status text view. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id, and each bind ends in ViewDataBinding.bind. The overloads without a component use
 * DataBindingUtil's default one. ActivityComerciaPaymentsBindingImpl fills the three fields from
 * the mapped views.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

public abstract class ActivityComerciaPaymentsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final ProgressBar pbComercia;

  @NonNull
  public final TextView tvComerciaStatus;

  /**
   * ActivityComerciaPaymentsBindingImpl passes 0 for _localFieldCount, along with the three views
   * taken from its mapped bindings array.
   */
  protected ActivityComerciaPaymentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView logo, ProgressBar pbComercia, TextView tvComerciaStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.pbComercia = pbComercia;
    this.tvComerciaStatus = tvComerciaStatus;
  }

  @NonNull
  public static ActivityComerciaPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it forwards to the component-taking overload with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComerciaPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type; the layout id tells the library which
    // layout to inflate and bind.
    return ViewDataBinding.<ActivityComerciaPaymentsBinding>inflateInternal(inflater, R.layout.activity_comercia_payments, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComerciaPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, and with no parent and no attaching, as the overload
    // below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComerciaPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityComerciaPaymentsBinding>inflateInternal(inflater, R.layout.activity_comercia_payments, null, false, component);
  }

  public static ActivityComerciaPaymentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityComerciaPaymentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_comercia_payments; the layout id is
    // passed so the library can match the view to this binding.
    return (ActivityComerciaPaymentsBinding)bind(component, view, R.layout.activity_comercia_payments);
  }
}

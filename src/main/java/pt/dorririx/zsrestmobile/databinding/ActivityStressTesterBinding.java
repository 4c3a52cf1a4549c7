/*
 * Declares the data-binding type for the activity_stress_tester layout: nine non-null view fields
 * and static factories that create instances through the data binding library rather than by
 * manual lookups. Every inflate and bind overload funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_stress_tester. Each passes
 * DataBindingUtil.getDefaultComponent() unless the caller supplies a component. A subclass such as
 * ActivityStressTesterBindingImpl fills the fields through the protected constructor.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

/**
 * Abstract, so every instance is of a subclass; callers obtain one only through the static
 * factories below.
 */
public abstract class ActivityStressTesterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnInsertPedido;

  @NonNull
  public final Button buttonTestWrite;

  @NonNull
  public final Button buttonVoltar;

  @NonNull
  public final CheckBox checkBoxLogToFile;

  @NonNull
  public final ConstraintLayout relativeLayout6;

  @NonNull
  public final AppCompatSpinner spinnerAPI;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView tvLogFileLocation;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * ActivityStressTesterBindingImpl passes zero.
   */
  protected ActivityStressTesterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnInsertPedido, Button buttonTestWrite, Button buttonVoltar,
      CheckBox checkBoxLogToFile, ConstraintLayout relativeLayout6, AppCompatSpinner spinnerAPI,
      TextView textView10, TextView textView14, TextView tvLogFileLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInsertPedido = btnInsertPedido;
    this.buttonTestWrite = buttonTestWrite;
    this.buttonVoltar = buttonVoltar;
    this.checkBoxLogToFile = checkBoxLogToFile;
    this.relativeLayout6 = relativeLayout6;
    this.spinnerAPI = spinnerAPI;
    this.textView10 = textView10;
    this.textView14 = textView14;
    this.tvLogFileLocation = tvLogFileLocation;
  }

  /**
   * Uses DataBindingUtil's default component, so callers need not supply one.
   */
  @NonNull
  public static ActivityStressTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; root and attachToRoot are handed to
   * inflateInternal unchanged.
   */
  @NonNull
  @Deprecated
  public static ActivityStressTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStressTesterBinding>inflateInternal(inflater, R.layout.activity_stress_tester, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, by way of the component overload below.
   */
  @NonNull
  public static ActivityStressTesterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStressTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStressTesterBinding>inflateInternal(inflater, R.layout.activity_stress_tester, null, false, component);
  }

  /**
   * Binds an already inflated view; the layout id is passed along, so the view should come from
   * activity_stress_tester.
   */
  @NonNull
  public static ActivityStressTesterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding's static bind with the layout id, then narrows the general result
   * to this type.
   */
  @Deprecated
  public static ActivityStressTesterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityStressTesterBinding)bind(component, view, R.layout.activity_stress_tester);
  }
}

/*
 * Abstract data-binding class for activity_select_mesa. It exposes the loading text and progress
 * bar, app bar, toolbar, tabs, view pager and root ConstraintLayout. Its static factories only
 * choose the binding component and delegate to ViewDataBinding, which inflates or binds the layout
 * and yields the concrete subclass. The fields are filled by that subclass's constructor.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import pt.dorririx.zsrestmobile.R;

public abstract class ActivitySelectMesaBinding extends ViewDataBinding {
  @NonNull
  public final TextView actTextViewZoneLoading;

  @NonNull
  public final ProgressBar actZoneLoading;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout relativeLayout4;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerSelectMesa;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
   * zero.
   */
  protected ActivitySelectMesaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actTextViewZoneLoading, ProgressBar actZoneLoading, AppBarLayout appBar,
      ConstraintLayout relativeLayout4, TabLayout slidingTabs, Toolbar toolbar,
      ViewPager2 viewPagerSelectMesa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actTextViewZoneLoading = actTextViewZoneLoading;
    this.actZoneLoading = actZoneLoading;
    this.appBar = appBar;
    this.relativeLayout4 = relativeLayout4;
    this.slidingTabs = slidingTabs;
    this.toolbar = toolbar;
    this.viewPagerSelectMesa = viewPagerSelectMesa;
  }

  @NonNull
  public static ActivitySelectMesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component held by DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectMesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root, attaches only when attachToRoot is true,
    // then binds the result by layout id.
    return ViewDataBinding.<ActivitySelectMesaBinding>inflateInternal(inflater, R.layout.activity_select_mesa, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectMesaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectMesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root and no attach, the returned binding's root view has no parent and no layout
    // params taken from one.
    return ViewDataBinding.<ActivitySelectMesaBinding>inflateInternal(inflater, R.layout.activity_select_mesa, null, false, component);
  }

  public static ActivitySelectMesaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectMesaBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the concrete binding for this layout id using the view's tag; the cast
    // relies on that binding being this type.
    return (ActivitySelectMesaBinding)bind(component, view, R.layout.activity_select_mesa);
  }
}

/*
 * Declares the data-binding type for the consumo_fragment layout, extending ViewDataBinding rather
 * than ViewBinding, with four final child-view fields. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout ID, and each bind overload ends in
 * ViewDataBinding's static bind. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so callers get instances through
 * those calls.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pt.dorririx.zsrestmobile.R;

public abstract class ConsumoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout consumoPhone;

  @NonNull
  public final AppCompatButton pagamento;

  @NonNull
  public final RecyclerView recyclerConsumo;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Protected, so only a subclass can build the binding; the first three arguments go to
   * ViewDataBinding, and the fields are set after super returns.
   */
  protected ConsumoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout consumoPhone, AppCompatButton pagamento, RecyclerView recyclerConsumo,
      SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consumoPhone = consumoPhone;
    this.pagamento = pagamento;
    this.recyclerConsumo = recyclerConsumo;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public static ConsumoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both routes inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConsumoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConsumoFragmentBinding>inflateInternal(inflater, R.layout.consumo_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConsumoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConsumoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to anything.
    return ViewDataBinding.<ConsumoFragmentBinding>inflateInternal(inflater, R.layout.consumo_fragment, null, false, component);
  }

  public static ConsumoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConsumoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind receives this layout ID, and its result is cast to this type.
    return (ConsumoFragmentBinding)bind(component, view, R.layout.consumo_fragment);
  }
}

/*
 * Holds typed references to the seven views of the item_consumo_mostrar_conta layout and creates
 * them through the data binding library. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind. The library then picks the concrete subclass that finds the views and
 * passes them to the protected constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(), so each public entry point has a component-taking twin.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

/**
 * Abstract, so instances only come from a subclass that has already located every view in the
 * inflated tree. The fields are final and assigned once, in the constructor.
 */
public abstract class ItemConsumoMostrarContaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView anulado;

  @NonNull
  public final AppCompatTextView consumoDetailDesc;

  @NonNull
  public final AppCompatTextView consumoDetailPreco;

  @NonNull
  public final AppCompatTextView consumoDetailQtd;

  @NonNull
  public final AppCompatTextView consumoOrdemName;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvDesconto;

  /**
   * The view parameters are taken in this fixed order, and a subclass must pass its views in
   * exactly this order. _localFieldCount is forwarded unchanged to ViewDataBinding.
   */
  protected ItemConsumoMostrarContaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView anulado, AppCompatTextView consumoDetailDesc,
      AppCompatTextView consumoDetailPreco, AppCompatTextView consumoDetailQtd,
      AppCompatTextView consumoOrdemName, View separator, AppCompatTextView tvDesconto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anulado = anulado;
    this.consumoDetailDesc = consumoDetailDesc;
    this.consumoDetailPreco = consumoDetailPreco;
    this.consumoDetailQtd = consumoDetailQtd;
    this.consumoOrdemName = consumoOrdemName;
    this.separator = separator;
    this.tvDesconto = tvDesconto;
  }

  @NonNull
  public static ItemConsumoMostrarContaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so the layout id appears only in the
    // component-taking versions.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConsumoMostrarContaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root. A null root is only usable
    // together with attachToRoot false.
    return ViewDataBinding.<ItemConsumoMostrarContaBinding>inflateInternal(inflater, R.layout.item_consumo_mostrar_conta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConsumoMostrarContaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConsumoMostrarContaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<ItemConsumoMostrarContaBinding>inflateInternal(inflater, R.layout.item_consumo_mostrar_conta, null, false, component);
  }

  public static ItemConsumoMostrarContaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConsumoMostrarContaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from item_consumo_mostrar_conta. A root from
    // another layout fails here.
    return (ItemConsumoMostrarContaBinding)bind(component, view, R.layout.item_consumo_mostrar_conta);
  }
}

/*
 * Abstract data-binding class for the R.layout.mesa layout that exposes seven of its views as
 * final public fields: a card root, three image views and three text views. Callers get an
 * instance from an inflate overload or from bind on an existing view. Every path ends in a
 * ViewDataBinding helper keyed by R.layout.mesa, and the concrete subclass passes the view
 * references to the constructor.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import pt.dorririx.zsrestmobile.R;

public abstract class MesaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgEstado;

  @NonNull
  public final AppCompatImageView imgPessoas;

  @NonNull
  public final AppCompatImageView imgSuspensos;

  /**
   * Root card of the layout; the subclass fills it from slot 0 of its bindings array.
   */
  @NonNull
  public final MaterialCardView mesaLayout;

  @NonNull
  public final AppCompatTextView numMesa;

  @NonNull
  public final AppCompatTextView txtCntPessoas;

  @NonNull
  public final AppCompatTextView txtTotalMesa;

  /**
   * Only subclasses call this. Each view reference is stored once, so the fields never change
   * after construction.
   */
  protected MesaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgEstado, AppCompatImageView imgPessoas,
      AppCompatImageView imgSuspensos, MaterialCardView mesaLayout,
      AppCompatTextView numMesa, AppCompatTextView txtCntPessoas,
      AppCompatTextView txtTotalMesa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEstado = imgEstado;
    this.imgPessoas = imgPessoas;
    this.imgSuspensos = imgSuspensos;
    this.mesaLayout = mesaLayout;
    this.numMesa = numMesa;
    this.txtCntPessoas = txtCntPessoas;
    this.txtTotalMesa = txtTotalMesa;
  }

  @NonNull
  public static MesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.mesa and returns the binding tied to it; the generic type
    // relies on that layout mapping to a MesaBinding.
    return ViewDataBinding.<MesaBinding>inflateInternal(inflater, R.layout.mesa, root, attachToRoot, component);
  }

  @NonNull
  public static MesaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false the view is inflated detached, so the caller must
    // add getRoot() to a hierarchy itself.
    return ViewDataBinding.<MesaBinding>inflateInternal(inflater, R.layout.mesa, null, false, component);
  }

  public static MesaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MesaBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding for view against R.layout.mesa; the cast assumes
    // view was inflated from that layout.
    return (MesaBinding)bind(component, view, R.layout.mesa);
  }
}

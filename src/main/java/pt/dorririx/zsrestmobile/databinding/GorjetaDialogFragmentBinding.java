/*
 * Declares the typed views of the gorjeta_dialog_fragment layout: two AppCompatButton actions, an
 * ImageView and a nested GorjetaContaLayoutBinding for the included gorjeta_conta_layout, whose
 * views are reached through included rather than directly. The static inflate and bind overloads
 * all go through the data binding library, which builds the concrete binding and fills these
 * fields through the protected constructor.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

public abstract class GorjetaDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAceitar;

  @NonNull
  public final AppCompatButton btnSemGratificacao;

  @NonNull
  public final ImageView imageViewGoBack;

  /**
   * Binding of the embedded gorjeta_conta_layout, so its views are reached as included.customValue
   * and so on. Its pending work runs inside this binding's pass.
   */
  @NonNull
  public final GorjetaContaLayoutBinding included;

  /**
   * The four view references are stored exactly as received; the subclass supplies them from its
   * mapped slots.
   */
  protected GorjetaDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAceitar, AppCompatButton btnSemGratificacao, ImageView imageViewGoBack,
      GorjetaContaLayoutBinding included) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAceitar = btnAceitar;
    this.btnSemGratificacao = btnSemGratificacao;
    this.imageViewGoBack = imageViewGoBack;
    this.included = included;
  }

  @NonNull
  public static GorjetaDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GorjetaDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.gorjeta_dialog_fragment; attachToRoot decides whether the result is added
    // to root.
    return ViewDataBinding.<GorjetaDialogFragmentBinding>inflateInternal(inflater, R.layout.gorjeta_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GorjetaDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GorjetaDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root comes back detached and without parent layout params.
    return ViewDataBinding.<GorjetaDialogFragmentBinding>inflateInternal(inflater, R.layout.gorjeta_dialog_fragment, null, false, component);
  }

  public static GorjetaDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GorjetaDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view if there is one. The cast relies on the
    // library mapping this layout to this class.
    return (GorjetaDialogFragmentBinding)bind(component, view, R.layout.gorjeta_dialog_fragment);
  }
}

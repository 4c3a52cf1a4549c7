/*
 * Holds typed references to the views of the gorjeta_conta_layout layout, and provides the static
 * entry points that inflate that layout or attach to a copy that is already inflated. Every
 * inflate and bind overload ends in the data binding library, which creates the concrete subclass
 * and passes the views it finds to the protected constructor in a fixed parameter order. Besides
 * the header views, the views form three parallel sets (PoucoSatisfeito, Satisfeito,
 * MuitoSatisfeito), each with a container, an image, a Valor text and a Taxa text, plus a custom
 * label and value pair. The class declares no bound variables, so callers fill the views through
 * the public fields.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

/**
 * Abstract so that the library can supply the concrete binding. The public fields are final and
 * set once in the constructor, so they point at the same views for the life of the binding.
 */
public abstract class GorjetaContaLayoutBinding extends ViewDataBinding {
  /**
   * Label and value views of the custom entry; their container is customValueContainer below.
   */
  @NonNull
  public final TextView customLabel;

  @NonNull
  public final TextView customValue;

  @NonNull
  public final LinearLayout customValueContainer;

  /**
   * Root view of the layout. The concrete binding takes it from slot 0 of the mapped views, which
   * mapBindings fills with the tagged root, rather than from the id table.
   */
  @NonNull
  public final RelativeLayout gratificacaoContainer;

  @NonNull
  public final TextView gratificacaoHeader;

  @NonNull
  public final View headerSeparator;

  /**
   * Holds the three smile sets declared below. Each set repeats the same pattern: a container, an
   * image, a Taxa text and a Valor text.
   */
  @NonNull
  public final LinearLayout smileContainer;

  @NonNull
  public final LinearLayout smileMuitoSatisfeitoContainer;

  @NonNull
  public final ImageView smileMuitoSatisfeitoImage;

  @NonNull
  public final TextView smileMuitoSatisfeitoTaxa;

  @NonNull
  public final TextView smileMuitoSatisfeitoValor;

  @NonNull
  public final LinearLayout smilePoucoSatisfeitoContainer;

  @NonNull
  public final ImageView smilePoucoSatisfeitoImage;

  @NonNull
  public final TextView smilePoucoSatisfeitoTaxa;

  @NonNull
  public final TextView smilePoucoSatisfeitoValor;

  @NonNull
  public final LinearLayout smileSatisfeitoContainer;

  @NonNull
  public final ImageView smileSatisfeitoImage;

  @NonNull
  public final TextView smileSatisfeitoTaxa;

  @NonNull
  public final TextView smileSatisfeitoValor;

  @NonNull
  public final View smileSeparator;

  /**
   * _localFieldCount sizes the library's table of observed fields and goes straight to super. The
   * subclass passes the views by position, so two TextViews swapped here would still compile but
   * would quietly wire the wrong views.
   */
  protected GorjetaContaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView customLabel, TextView customValue, LinearLayout customValueContainer,
      RelativeLayout gratificacaoContainer, TextView gratificacaoHeader, View headerSeparator,
      LinearLayout smileContainer, LinearLayout smileMuitoSatisfeitoContainer,
      ImageView smileMuitoSatisfeitoImage, TextView smileMuitoSatisfeitoTaxa,
      TextView smileMuitoSatisfeitoValor, LinearLayout smilePoucoSatisfeitoContainer,
      ImageView smilePoucoSatisfeitoImage, TextView smilePoucoSatisfeitoTaxa,
      TextView smilePoucoSatisfeitoValor, LinearLayout smileSatisfeitoContainer,
      ImageView smileSatisfeitoImage, TextView smileSatisfeitoTaxa, TextView smileSatisfeitoValor,
      View smileSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customLabel = customLabel;
    this.customValue = customValue;
    this.customValueContainer = customValueContainer;
    this.gratificacaoContainer = gratificacaoContainer;
    this.gratificacaoHeader = gratificacaoHeader;
    this.headerSeparator = headerSeparator;
    this.smileContainer = smileContainer;
    this.smileMuitoSatisfeitoContainer = smileMuitoSatisfeitoContainer;
    this.smileMuitoSatisfeitoImage = smileMuitoSatisfeitoImage;
    this.smileMuitoSatisfeitoTaxa = smileMuitoSatisfeitoTaxa;
    this.smileMuitoSatisfeitoValor = smileMuitoSatisfeitoValor;
    this.smilePoucoSatisfeitoContainer = smilePoucoSatisfeitoContainer;
    this.smilePoucoSatisfeitoImage = smilePoucoSatisfeitoImage;
    this.smilePoucoSatisfeitoTaxa = smilePoucoSatisfeitoTaxa;
    this.smilePoucoSatisfeitoValor = smilePoucoSatisfeitoValor;
    this.smileSatisfeitoContainer = smileSatisfeitoContainer;
    this.smileSatisfeitoImage = smileSatisfeitoImage;
    this.smileSatisfeitoTaxa = smileSatisfeitoTaxa;
    this.smileSatisfeitoValor = smileSatisfeitoValor;
    this.smileSeparator = smileSeparator;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless one was registered with
   * setDefaultComponent.
   */
  @NonNull
  public static GorjetaContaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GorjetaContaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.gorjeta_conta_layout into root, attaching it only when
    // attachToRoot is true, and returns the binding the library builds for it.
    return ViewDataBinding.<GorjetaContaLayoutBinding>inflateInternal(inflater, R.layout.gorjeta_conta_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no layout params from a parent are applied to
   * the root.
   */
  @NonNull
  public static GorjetaContaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GorjetaContaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GorjetaContaLayoutBinding>inflateInternal(inflater, R.layout.gorjeta_conta_layout, null, false, component);
  }

  /**
   * The view must be the root of this layout. If that view already carries a binding in its root
   * tag, the library returns it instead of creating a second one.
   */
  public static GorjetaContaLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GorjetaContaLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library creates the binding class registered for
    // R.layout.gorjeta_conta_layout.
    return (GorjetaContaLayoutBinding)bind(component, view, R.layout.gorjeta_conta_layout);
  }
}

/*
 * Binds the views of the resumo_pedido resource, a RelativeLayout root with one image button and
 * four text views, to typed fields. The inflate overloads create the tree and pass it to bind.
 * bind looks up each required child by ID under the root and builds the binding only once all five
 * are found. A missing child ends bind with a NullPointerException whose message names the
 * resource ID.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ResumoPedidoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btDelete;

  @NonNull
  public final AppCompatTextView preco;

  @NonNull
  public final AppCompatTextView textoComments;

  @NonNull
  public final AppCompatTextView textoComplementares;

  @NonNull
  public final AppCompatTextView textoPedido;

  private ResumoPedidoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btDelete, @NonNull AppCompatTextView preco,
      @NonNull AppCompatTextView textoComments, @NonNull AppCompatTextView textoComplementares,
      @NonNull AppCompatTextView textoPedido) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.preco = preco;
    this.textoComments = textoComments;
    this.textoComplementares = textoComplementares;
    this.textoPedido = textoPedido;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumoPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResumoPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the inflater's layout params here, and attaching happens below.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.resumo_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumoPedidoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out leaves the failing ID for the message.
    // Lookups run btDelete, preco, textoComments, textoComplementares, textoPedido, and the first
    // missing one is the one reported.
    missingId: {
      id = R.id.btDelete;
      AppCompatImageButton btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.preco;
      AppCompatTextView preco = ViewBindings.findChildViewById(rootView, id);
      if (preco == null) {
        break missingId;
      }

      id = R.id.textoComments;
      AppCompatTextView textoComments = ViewBindings.findChildViewById(rootView, id);
      if (textoComments == null) {
        break missingId;
      }

      id = R.id.textoComplementares;
      AppCompatTextView textoComplementares = ViewBindings.findChildViewById(rootView, id);
      if (textoComplementares == null) {
        break missingId;
      }

      id = R.id.textoPedido;
      AppCompatTextView textoPedido = ViewBindings.findChildViewById(rootView, id);
      if (textoPedido == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ResumoPedidoBinding((RelativeLayout) rootView, btDelete, preco, textoComments,
          textoComplementares, textoPedido);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the select_produto_opcao_detail layout: a RelativeLayout root holding one
 * AppCompatTextView and four AppCompatImageButton children. Callers either inflate the resource
 * through the inflate overloads or wrap an existing tree with bind; both paths end in bind. bind
 * resolves the five children in order and passes them to the private constructor. A missing child
 * aborts with a NullPointerException carrying that view's resource name, so no partially filled
 * instance is returned.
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

public final class SelectProdutoOpcaoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView descricao;

  @NonNull
  public final AppCompatImageButton opcaoAceitar;

  @NonNull
  public final AppCompatImageButton opcaoCom;

  @NonNull
  public final AppCompatImageButton opcaoOutra;

  @NonNull
  public final AppCompatImageButton opcaoSem;

  /**
   * The four image-button parameters share one type, so their order must match the call in bind
   * exactly; a swap would compile and bind the wrong button to a field.
   */
  private SelectProdutoOpcaoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView descricao, @NonNull AppCompatImageButton opcaoAceitar,
      @NonNull AppCompatImageButton opcaoCom, @NonNull AppCompatImageButton opcaoOutra,
      @NonNull AppCompatImageButton opcaoSem) {
    this.rootView = rootView;
    this.descricao = descricao;
    this.opcaoAceitar = opcaoAceitar;
    this.opcaoCom = opcaoCom;
    this.opcaoOutra = opcaoOutra;
    this.opcaoSem = opcaoSem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProdutoOpcaoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProdutoOpcaoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; the manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_produto_opcao_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProdutoOpcaoDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.descricao;
      AppCompatTextView descricao = ViewBindings.findChildViewById(rootView, id);
      if (descricao == null) {
        break missingId;
      }

      // From here the four image buttons are checked in the order opcaoAceitar, opcaoCom,
      // opcaoOutra, opcaoSem; if only opcaoOutra and opcaoSem are missing, the message names
      // opcaoOutra.
      id = R.id.opcaoAceitar;
      AppCompatImageButton opcaoAceitar = ViewBindings.findChildViewById(rootView, id);
      if (opcaoAceitar == null) {
        break missingId;
      }

      id = R.id.opcaoCom;
      AppCompatImageButton opcaoCom = ViewBindings.findChildViewById(rootView, id);
      if (opcaoCom == null) {
        break missingId;
      }

      id = R.id.opcaoOutra;
      AppCompatImageButton opcaoOutra = ViewBindings.findChildViewById(rootView, id);
      if (opcaoOutra == null) {
        break missingId;
      }

      id = R.id.opcaoSem;
      AppCompatImageButton opcaoSem = ViewBindings.findChildViewById(rootView, id);
      if (opcaoSem == null) {
        break missingId;
      }

      return new SelectProdutoOpcaoDetailBinding((RelativeLayout) rootView, descricao, opcaoAceitar,
          opcaoCom, opcaoOutra, opcaoSem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

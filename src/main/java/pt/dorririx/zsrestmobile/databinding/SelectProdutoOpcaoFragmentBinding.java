/*
 * Binds the select_produto_opcao_fragment layout, whose RelativeLayout root contains a
 * RecyclerView, a button, two image buttons, a LinearLayoutCompat, an edit text and a further
 * image button. Both inflate overloads inflate this resource and delegate to bind, which resolves
 * the seven children in a fixed order and hands them to the private constructor. Field names keep
 * the capitalisation of their IDs, except btn_accept_opcoes, which is held as btnAcceptOpcoes. A
 * missing child ends bind with a NullPointerException naming that ID.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SelectProdutoOpcaoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView ListaOpcoes;

  @NonNull
  public final AppCompatButton NomeOpcao;

  @NonNull
  public final AppCompatImageButton OpcaoAnterior;

  @NonNull
  public final AppCompatImageButton OpcaoSeguinte;

  @NonNull
  public final LinearLayoutCompat SelecOpcao;

  @NonNull
  public final AppCompatEditText TextoLivre;

  @NonNull
  public final AppCompatImageButton btnAcceptOpcoes;

  /**
   * OpcaoAnterior, OpcaoSeguinte and btnAcceptOpcoes are all AppCompatImageButton, so their
   * positions must match the call in bind; a swap would still compile.
   */
  private SelectProdutoOpcaoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView ListaOpcoes, @NonNull AppCompatButton NomeOpcao,
      @NonNull AppCompatImageButton OpcaoAnterior, @NonNull AppCompatImageButton OpcaoSeguinte,
      @NonNull LinearLayoutCompat SelecOpcao, @NonNull AppCompatEditText TextoLivre,
      @NonNull AppCompatImageButton btnAcceptOpcoes) {
    this.rootView = rootView;
    this.ListaOpcoes = ListaOpcoes;
    this.NomeOpcao = NomeOpcao;
    this.OpcaoAnterior = OpcaoAnterior;
    this.OpcaoSeguinte = OpcaoSeguinte;
    this.SelecOpcao = SelecOpcao;
    this.TextoLivre = TextoLivre;
    this.btnAcceptOpcoes = btnAcceptOpcoes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProdutoOpcaoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProdutoOpcaoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value as the layout root; with
    // attachToParent true, a null parent makes the addView call below throw.
    View root = inflater.inflate(R.layout.select_produto_opcao_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProdutoOpcaoFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The seven checks run top to bottom and stop at the first null: if TextoLivre and ListaOpcoes
    // are both absent, ListaOpcoes, checked first, is the one reported.
    missingId: {
      id = R.id.ListaOpcoes;
      RecyclerView ListaOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (ListaOpcoes == null) {
        break missingId;
      }

      id = R.id.NomeOpcao;
      AppCompatButton NomeOpcao = ViewBindings.findChildViewById(rootView, id);
      if (NomeOpcao == null) {
        break missingId;
      }

      id = R.id.OpcaoAnterior;
      AppCompatImageButton OpcaoAnterior = ViewBindings.findChildViewById(rootView, id);
      if (OpcaoAnterior == null) {
        break missingId;
      }

      id = R.id.OpcaoSeguinte;
      AppCompatImageButton OpcaoSeguinte = ViewBindings.findChildViewById(rootView, id);
      if (OpcaoSeguinte == null) {
        break missingId;
      }

      id = R.id.SelecOpcao;
      LinearLayoutCompat SelecOpcao = ViewBindings.findChildViewById(rootView, id);
      if (SelecOpcao == null) {
        break missingId;
      }

      id = R.id.TextoLivre;
      // A view with this ID that is not an AppCompatEditText fails with ClassCastException at this
      // assignment instead of being treated as missing.
      AppCompatEditText TextoLivre = ViewBindings.findChildViewById(rootView, id);
      if (TextoLivre == null) {
        break missingId;
      }

      id = R.id.btn_accept_opcoes;
      AppCompatImageButton btnAcceptOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptOpcoes == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, so another root type surfaces only when all seven
      // children were found.
      return new SelectProdutoOpcaoFragmentBinding((RelativeLayout) rootView, ListaOpcoes,
          NomeOpcao, OpcaoAnterior, OpcaoSeguinte, SelecOpcao, TextoLivre, btnAcceptOpcoes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

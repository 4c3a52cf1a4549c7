/*
 * Binds the activity_mostrar_conta layout to typed fields, every one of them required. inflate
 * builds the tree and passes the root to bind. bind looks up each id in turn, wraps two included
 * sub-layouts in their own binding classes and throws on the first view it cannot find. A returned
 * binding therefore has no null fields, and getRoot gives the root ConstraintLayout.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityMostrarContaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView BillTotal;

  @NonNull
  public final AppCompatButton aceitarconta;

  @NonNull
  public final AppCompatButton aceitarcontaSemGratificacao;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final AppCompatButton btnDividirConta;

  @NonNull
  public final AppCompatImageButton btnIdiomas;

  /**
   * Holds a binding object for the view found under R.id.gratificacaoContainer rather than the
   * view itself.
   */
  @NonNull
  public final GorjetaContaLayoutBinding gratificacaoContainer;

  /**
   * Likewise holds a binding wrapping the view found under R.id.include_overlay_thanks, not the
   * raw view.
   */
  @NonNull
  public final LayoutOverlayPaymentDoneBinding includeOverlayThanks;

  @NonNull
  public final ListView listConsumo;

  @NonNull
  public final AppCompatImageView logotipo;

  @NonNull
  public final RelativeLayout resumo;

  /**
   * Same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView tvIdioma;

  @NonNull
  public final TextView tvMesa;

  /**
   * Parameters follow field order. bind passes the nested bindings here, not the raw container
   * views.
   */
  private ActivityMostrarContaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView BillTotal, @NonNull AppCompatButton aceitarconta,
      @NonNull AppCompatButton aceitarcontaSemGratificacao,
      @NonNull ConstraintLayout bottomBar, @NonNull AppCompatButton btnDividirConta,
      @NonNull AppCompatImageButton btnIdiomas,
      @NonNull GorjetaContaLayoutBinding gratificacaoContainer,
      @NonNull LayoutOverlayPaymentDoneBinding includeOverlayThanks,
      @NonNull ListView listConsumo, @NonNull AppCompatImageView logotipo,
      @NonNull RelativeLayout resumo, @NonNull ConstraintLayout root,
      @NonNull RelativeLayout topbar, @NonNull TextView tvIdioma, @NonNull TextView tvMesa) {
    this.rootView = rootView;
    this.BillTotal = BillTotal;
    this.aceitarconta = aceitarconta;
    this.aceitarcontaSemGratificacao = aceitarcontaSemGratificacao;
    this.bottomBar = bottomBar;
    this.btnDividirConta = btnDividirConta;
    this.btnIdiomas = btnIdiomas;
    this.gratificacaoContainer = gratificacaoContainer;
    this.includeOverlayThanks = includeOverlayThanks;
    this.listConsumo = listConsumo;
    this.logotipo = logotipo;
    this.resumo = resumo;
    this.root = root;
    this.topbar = topbar;
    this.tvIdioma = tvIdioma;
    this.tvMesa = tvMesa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and is not attached until the caller
   * places getRoot.
   */
  @NonNull
  public static ActivityMostrarContaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflate, and attachment happens through addView.
   * Passing attachToParent as true with a null parent throws a NullPointerException there.
   */
  @NonNull
  public static ActivityMostrarContaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_mostrar_conta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts for root and the constructor throw
   * ClassCastException.
   */
  @NonNull
  public static ActivityMostrarContaBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // Every lookup here is checked, and the first null breaks out. Example: if logotipo is
    // missing, id is R.id.logotipo and the message ends with its resource name, of the form
    // package:id/logotipo.
    missingId: {
      id = R.id.BillTotal;
      AppCompatTextView BillTotal = ViewBindings.findChildViewById(rootView, id);
      if (BillTotal == null) {
        break missingId;
      }

      id = R.id.aceitarconta;
      AppCompatButton aceitarconta = ViewBindings.findChildViewById(rootView, id);
      if (aceitarconta == null) {
        break missingId;
      }

      id = R.id.aceitarcontaSemGratificacao;
      AppCompatButton aceitarcontaSemGratificacao = ViewBindings.findChildViewById(rootView, id);
      if (aceitarcontaSemGratificacao == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnDividirConta;
      AppCompatButton btnDividirConta = ViewBindings.findChildViewById(rootView, id);
      if (btnDividirConta == null) {
        break missingId;
      }

      id = R.id.btnIdiomas;
      AppCompatImageButton btnIdiomas = ViewBindings.findChildViewById(rootView, id);
      if (btnIdiomas == null) {
        break missingId;
      }

      id = R.id.gratificacaoContainer;
      View gratificacaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (gratificacaoContainer == null) {
        break missingId;
      }
      // Wraps the found container in its own binding. The field keeps this wrapper, and the raw
      // container view is not stored separately.
      GorjetaContaLayoutBinding binding_gratificacaoContainer = GorjetaContaLayoutBinding.bind(gratificacaoContainer);

      id = R.id.include_overlay_thanks;
      View include_overlay_thanks = ViewBindings.findChildViewById(rootView, id);
      if (include_overlay_thanks == null) {
        break missingId;
      }
      // Same wrapping for the overlay include. The id uses the underscore spelling, while the
      // field is includeOverlayThanks.
      LayoutOverlayPaymentDoneBinding binding_includeOverlayThanks = LayoutOverlayPaymentDoneBinding.bind(include_overlay_thanks);

      id = R.id.listConsumo;
      ListView listConsumo = ViewBindings.findChildViewById(rootView, id);
      if (listConsumo == null) {
        break missingId;
      }

      id = R.id.logotipo;
      AppCompatImageView logotipo = ViewBindings.findChildViewById(rootView, id);
      if (logotipo == null) {
        break missingId;
      }

      id = R.id.resumo;
      RelativeLayout resumo = ViewBindings.findChildViewById(rootView, id);
      if (resumo == null) {
        break missingId;
      }

      // No lookup: the root view itself fills the root field.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tvIdioma;
      TextView tvIdioma = ViewBindings.findChildViewById(rootView, id);
      if (tvIdioma == null) {
        break missingId;
      }

      id = R.id.tvMesa;
      TextView tvMesa = ViewBindings.findChildViewById(rootView, id);
      if (tvMesa == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no argument is null.
      return new ActivityMostrarContaBinding((ConstraintLayout) rootView, BillTotal, aceitarconta,
          aceitarcontaSemGratificacao, bottomBar, btnDividirConta, btnIdiomas,
          binding_gratificacaoContainer, binding_includeOverlayThanks, listConsumo, logotipo,
          resumo, root, topbar, tvIdioma, tvMesa);
    }
    // Turns the failing id into its full resource name, so the exception names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

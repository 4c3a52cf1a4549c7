/*
 * Binds the dialog_divisao_cancelar layout: three buttons and a title and subtitle text view are
 * looked up by id and kept as final public fields. inflate creates the tree from the layout and
 * delegates to bind, which checks each id in turn and throws on the first absent one, so no field
 * is ever null in a returned binding.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DialogDivisaoCancelarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnApagarDivisao;

  @NonNull
  public final AppCompatButton btnManterDivisao;

  @NonNull
  public final AppCompatButton btnVoltarDivisao;

  @NonNull
  public final TextView tvDivisaoCancelarSubtitle;

  @NonNull
  public final TextView tvDivisaoCancelarTitle;

  private DialogDivisaoCancelarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnApagarDivisao, @NonNull AppCompatButton btnManterDivisao,
      @NonNull AppCompatButton btnVoltarDivisao, @NonNull TextView tvDivisaoCancelarSubtitle,
      @NonNull TextView tvDivisaoCancelarTitle) {
    this.rootView = rootView;
    this.btnApagarDivisao = btnApagarDivisao;
    this.btnManterDivisao = btnManterDivisao;
    this.btnVoltarDivisao = btnVoltarDivisao;
    this.tvDivisaoCancelarSubtitle = tvDivisaoCancelarSubtitle;
    this.tvDivisaoCancelarTitle = tvDivisaoCancelarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDivisaoCancelarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, giving a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDivisaoCancelarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here and handled by addView below, so the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_divisao_cancelar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDivisaoCancelarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, e.g. if btnManterDivisao is absent the break leaves id set
    // to its id and the message names it.
    missingId: {
      id = R.id.btnApagarDivisao;
      AppCompatButton btnApagarDivisao = ViewBindings.findChildViewById(rootView, id);
      if (btnApagarDivisao == null) {
        break missingId;
      }

      id = R.id.btnManterDivisao;
      AppCompatButton btnManterDivisao = ViewBindings.findChildViewById(rootView, id);
      if (btnManterDivisao == null) {
        break missingId;
      }

      id = R.id.btnVoltarDivisao;
      AppCompatButton btnVoltarDivisao = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDivisao == null) {
        break missingId;
      }

      id = R.id.tvDivisaoCancelarSubtitle;
      TextView tvDivisaoCancelarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDivisaoCancelarSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDivisaoCancelarTitle;
      TextView tvDivisaoCancelarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDivisaoCancelarTitle == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout or the cast fails.
      return new DialogDivisaoCancelarBinding((LinearLayout) rootView, btnApagarDivisao,
          btnManterDivisao, btnVoltarDivisao, tvDivisaoCancelarSubtitle, tvDivisaoCancelarTitle);
    }
    // Reached only through a break, after which id holds the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

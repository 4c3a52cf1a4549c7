/*
 * Gives typed access to the views of the activity_divisao_contas layout. Both inflate overloads
 * inflate the layout and call bind, which finds each required child by id and throws on the first
 * one absent. When all are found, it returns an object whose fields are all non-null. root and
 * getRoot() both return the bound RelativeLayout.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDivisaoContasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatButton btnCancelarDivisao;

  @NonNull
  public final GridView gridDivisaoContas;

  /**
   * Holds the root view itself via a cast in bind, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView tvDivisaoMesa;

  /**
   * Private and called only from bind. rootView, root and topbar are all RelativeLayout, so the
   * argument order must match bind's call exactly.
   */
  private ActivityDivisaoContasBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull AppCompatButton btnCancelarDivisao,
      @NonNull GridView gridDivisaoContas, @NonNull RelativeLayout root,
      @NonNull RelativeLayout topbar, @NonNull TextView tvDivisaoMesa) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnCancelarDivisao = btnCancelarDivisao;
    this.gridDivisaoContas = gridDivisaoContas;
    this.root = root;
    this.topbar = topbar;
    this.tvDivisaoMesa = tvDivisaoMesa;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDivisaoContasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout's own root is returned; it is added to parent only
   * when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityDivisaoContasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_divisao_contas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDivisaoContasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup and falls through to the throw. For example, if
    // gridDivisaoContas is missing, the message names id/gridDivisaoContas.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnCancelarDivisao;
      AppCompatButton btnCancelarDivisao = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarDivisao == null) {
        break missingId;
      }

      id = R.id.gridDivisaoContas;
      GridView gridDivisaoContas = ViewBindings.findChildViewById(rootView, id);
      if (gridDivisaoContas == null) {
        break missingId;
      }

      // Cast, not a lookup, so id stays unchanged. A non-RelativeLayout root throws
      // ClassCastException after the three lookups above pass.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tvDivisaoMesa;
      TextView tvDivisaoMesa = ViewBindings.findChildViewById(rootView, id);
      if (tvDivisaoMesa == null) {
        break missingId;
      }

      return new ActivityDivisaoContasBinding((RelativeLayout) rootView, bottomBar,
          btnCancelarDivisao, gridDivisaoContas, root, topbar, tvDivisaoMesa);
    }
    // getResourceName renders the id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the resumo_seccao resource, a RelativeLayout root holding a plain View named divider and a
 * text view. inflate creates the tree, and bind finds both children by ID, throwing a
 * NullPointerException that names the first one missing.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ResumoSeccaoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView textoSeccao;

  private ResumoSeccaoBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView textoSeccao) {
    this.rootView = rootView;
    this.divider = divider;
    this.textoSeccao = textoSeccao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumoSeccaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResumoSeccaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so it is added to the parent only when asked. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.resumo_seccao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumoSeccaoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textoSeccao;
      AppCompatTextView textoSeccao = ViewBindings.findChildViewById(rootView, id);
      if (textoSeccao == null) {
        break missingId;
      }

      return new ResumoSeccaoBinding((RelativeLayout) rootView, divider, textoSeccao);
    }
    // Reached only by a break, with id left on divider or textoSeccao, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

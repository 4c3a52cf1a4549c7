/*
 * Binds the empregado layout: a FrameLayout root holding a MaterialCardView, a LinearLayoutCompat,
 * an image and a description text. Callers inflate it through either inflate method, both of which
 * end in bind, or bind an existing view. bind resolves the four children in a fixed order, returns
 * the binding only when all are found, and otherwise throws naming the first missing id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pt.dorririx.zsrestmobile.R;

public final class EmpregadoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the root, which is reachable only through getRoot, the card is a child found by its own
   * id.
   */
  @NonNull
  public final MaterialCardView cardEmpregado;

  @NonNull
  public final AppCompatTextView descEmp;

  @NonNull
  public final LinearLayoutCompat empParent;

  @NonNull
  public final AppCompatImageView imgEmpregado;

  private EmpregadoBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardEmpregado, @NonNull AppCompatTextView descEmp,
      @NonNull LinearLayoutCompat empParent, @NonNull AppCompatImageView imgEmpregado) {
    this.rootView = rootView;
    this.cardEmpregado = cardEmpregado;
    this.descEmp = descEmp;
    this.empParent = empParent;
    this.imgEmpregado = imgEmpregado;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmpregadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmpregadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; the optional addView then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.empregado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmpregadoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // card_empregado is checked first; if the card is missing, id stays R.id.card_empregado and
    // none of the other three lookups runs.
    missingId: {
      id = R.id.card_empregado;
      MaterialCardView cardEmpregado = ViewBindings.findChildViewById(rootView, id);
      if (cardEmpregado == null) {
        break missingId;
      }

      id = R.id.descEmp;
      AppCompatTextView descEmp = ViewBindings.findChildViewById(rootView, id);
      if (descEmp == null) {
        break missingId;
      }

      // Views nested inside other children are found as well, because each child of the root is
      // searched with findViewById, which descends into its subtree.
      id = R.id.empParent;
      LinearLayoutCompat empParent = ViewBindings.findChildViewById(rootView, id);
      if (empParent == null) {
        break missingId;
      }

      id = R.id.imgEmpregado;
      AppCompatImageView imgEmpregado = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpregado == null) {
        break missingId;
      }

      // All four children are non-null at this point; a root that is not a FrameLayout throws
      // ClassCastException.
      return new EmpregadoBinding((FrameLayout) rootView, cardEmpregado, descEmp, empParent,
          imgEmpregado);
    }
    // getResourceName gives a readable package:type/entry name for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

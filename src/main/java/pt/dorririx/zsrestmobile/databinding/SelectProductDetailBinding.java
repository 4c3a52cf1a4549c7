/*
 * Binds the select_product_detail layout, exposing four AppCompatTextView children and the
 * ConstraintLayout root, which is stored twice: as rootView and as relativeLayout7. inflate
 * produces the view tree and hands it to bind. bind looks up the four text views in order and
 * builds the holder once all are found; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SelectProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView anulado;

  @NonNull
  public final AppCompatTextView consumoDetailDesc;

  @NonNull
  public final AppCompatTextView consumoDetailPreco;

  @NonNull
  public final AppCompatTextView consumoDetailQtd;

  /**
   * Same object as rootView and the value of getRoot; it is never searched for among the children.
   */
  @NonNull
  public final ConstraintLayout relativeLayout7;

  private SelectProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView anulado, @NonNull AppCompatTextView consumoDetailDesc,
      @NonNull AppCompatTextView consumoDetailPreco, @NonNull AppCompatTextView consumoDetailQtd,
      @NonNull ConstraintLayout relativeLayout7) {
    this.rootView = rootView;
    this.anulado = anulado;
    this.consumoDetailDesc = consumoDetailDesc;
    this.consumoDetailPreco = consumoDetailPreco;
    this.consumoDetailQtd = consumoDetailQtd;
    this.relativeLayout7 = relativeLayout7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the returned view is the layout root that bind expects;
    // attaching is done afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProductDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.anulado;
      // The lookup searches beneath rootView; a matching view of another class than
      // AppCompatTextView fails with ClassCastException at this assignment.
      AppCompatTextView anulado = ViewBindings.findChildViewById(rootView, id);
      if (anulado == null) {
        break missingId;
      }

      id = R.id.consumoDetailDesc;
      AppCompatTextView consumoDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (consumoDetailDesc == null) {
        break missingId;
      }

      id = R.id.consumoDetailPreco;
      AppCompatTextView consumoDetailPreco = ViewBindings.findChildViewById(rootView, id);
      if (consumoDetailPreco == null) {
        break missingId;
      }

      id = R.id.consumoDetailQtd;
      AppCompatTextView consumoDetailQtd = ViewBindings.findChildViewById(rootView, id);
      if (consumoDetailQtd == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after the four lookups, so a missing text view is
      // reported before a wrong root type would be.
      ConstraintLayout relativeLayout7 = (ConstraintLayout) rootView;

      return new SelectProductDetailBinding((ConstraintLayout) rootView, anulado, consumoDetailDesc,
          consumoDetailPreco, consumoDetailQtd, relativeLayout7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the taxa_servico_layout resource. Either inflate overload
 * builds the tree from that layout and passes its root to bind. bind resolves ten required child
 * views by id and returns an immutable binding, or throws instead of returning a partial object.
 * Callers read the public fields and place the tree on screen through getRoot.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class TaxaServicoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOK;

  @NonNull
  public final LinearLayout subtotal;

  /**
   * Declared as plain View, unlike the other *Val fields, so calling button-specific methods on it
   * needs a cast.
   */
  @NonNull
  public final View subtotalVal;

  @NonNull
  public final LinearLayout taxapercent;

  @NonNull
  public final AppCompatButton taxapercentVal;

  @NonNull
  public final LinearLayout taxavalor;

  @NonNull
  public final AppCompatButton taxavalorVal;

  @NonNull
  public final LinearLayout total;

  @NonNull
  public final AppCompatButton totalVal;

  private TaxaServicoLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOK, @NonNull LinearLayout subtotal, @NonNull View subtotalVal,
      @NonNull LinearLayout taxapercent, @NonNull AppCompatButton taxapercentVal,
      @NonNull LinearLayout taxavalor, @NonNull AppCompatButton taxavalorVal,
      @NonNull LinearLayout total, @NonNull AppCompatButton totalVal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.subtotal = subtotal;
    this.subtotalVal = subtotalVal;
    this.taxapercent = taxapercent;
    this.taxapercentVal = taxapercentVal;
    this.taxavalor = taxavalor;
    this.taxavalorVal = taxavalorVal;
    this.total = total;
    this.totalVal = totalVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxaServicoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are generated for the root from the XML, and the
    // tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxaServicoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return the
    // parent, while bind needs the layout's own root; addView below does the attaching.
    View root = inflater.inflate(R.layout.taxa_servico_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxaServicoLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if btnOK and total are both absent, the message names
      // btnOK.
      id = R.id.btnCancel;
      // findChildViewById is generic, so a view with this id but of another class throws
      // ClassCastException on assignment rather than taking the missing-view path.
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      AppCompatButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.subtotal;
      LinearLayout subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.subtotal_val;
      View subtotalVal = ViewBindings.findChildViewById(rootView, id);
      if (subtotalVal == null) {
        break missingId;
      }

      id = R.id.taxapercent;
      LinearLayout taxapercent = ViewBindings.findChildViewById(rootView, id);
      if (taxapercent == null) {
        break missingId;
      }

      id = R.id.taxapercent_val;
      AppCompatButton taxapercentVal = ViewBindings.findChildViewById(rootView, id);
      if (taxapercentVal == null) {
        break missingId;
      }

      id = R.id.taxavalor;
      LinearLayout taxavalor = ViewBindings.findChildViewById(rootView, id);
      if (taxavalor == null) {
        break missingId;
      }

      id = R.id.taxavalor_val;
      AppCompatButton taxavalorVal = ViewBindings.findChildViewById(rootView, id);
      if (taxavalorVal == null) {
        break missingId;
      }

      id = R.id.total;
      LinearLayout total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_val;
      AppCompatButton totalVal = ViewBindings.findChildViewById(rootView, id);
      if (totalVal == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new TaxaServicoLayoutBinding((LinearLayout) rootView, btnCancel, btnOK, subtotal,
          subtotalVal, taxapercent, taxapercentVal, taxavalor, taxavalorVal, total, totalVal);
    }
    // getResourceName gives the package:type/entry form, so a missing total_val gives a message
    // ending in ":id/total_val".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

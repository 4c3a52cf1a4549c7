/*
 * Binds the select_payment_layout view tree, whose RelativeLayout root holds sixteen required
 * children: button and total containers, text views for bill captions and amounts, and three
 * selection rows, each paired with a checked-badge ImageView, for card, mbway and money. inflate
 * creates the tree from the layout resource and passes it to bind. bind resolves every child in a
 * fixed order before the private constructor stores them as public final fields. Callers read
 * those fields directly; the binding holds no other state and makes no changes to the views.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SelectPaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView capBillDescontos;

  @NonNull
  public final TextView capBillGratificacao;

  @NonNull
  public final TextView capBillTotal;

  @NonNull
  public final TextView capBillTotalPagar;

  @NonNull
  public final ImageView cardCheckedBadge;

  @NonNull
  public final LinearLayout cardPaymentSelection;

  @NonNull
  public final ImageView mbwayCheckedBadge;

  @NonNull
  public final LinearLayout mbwayPaymentSelection;

  @NonNull
  public final ImageView moneyCheckedBadge;

  @NonNull
  public final LinearLayout moneyPaymentSelection;

  @NonNull
  public final TextView paymentTotalSelected;

  @NonNull
  public final LinearLayout totalContainer;

  @NonNull
  public final TextView totalPagar;

  @NonNull
  public final TextView valorDesconto;

  @NonNull
  public final TextView valorGratificacao;

  /**
   * Parameter order matches the call at the end of bind; many positions share the TextView,
   * LinearLayout or ImageView type, so swapping two of the same type would compile and silently
   * store the wrong view.
   */
  private SelectPaymentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull TextView capBillDescontos,
      @NonNull TextView capBillGratificacao, @NonNull TextView capBillTotal,
      @NonNull TextView capBillTotalPagar, @NonNull ImageView cardCheckedBadge,
      @NonNull LinearLayout cardPaymentSelection, @NonNull ImageView mbwayCheckedBadge,
      @NonNull LinearLayout mbwayPaymentSelection, @NonNull ImageView moneyCheckedBadge,
      @NonNull LinearLayout moneyPaymentSelection, @NonNull TextView paymentTotalSelected,
      @NonNull LinearLayout totalContainer, @NonNull TextView totalPagar,
      @NonNull TextView valorDesconto, @NonNull TextView valorGratificacao) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.capBillDescontos = capBillDescontos;
    this.capBillGratificacao = capBillGratificacao;
    this.capBillTotal = capBillTotal;
    this.capBillTotalPagar = capBillTotalPagar;
    this.cardCheckedBadge = cardCheckedBadge;
    this.cardPaymentSelection = cardPaymentSelection;
    this.mbwayCheckedBadge = mbwayCheckedBadge;
    this.mbwayPaymentSelection = mbwayPaymentSelection;
    this.moneyCheckedBadge = moneyCheckedBadge;
    this.moneyPaymentSelection = moneyPaymentSelection;
    this.paymentTotalSelected = paymentTotalSelected;
    this.totalContainer = totalContainer;
    this.totalPagar = totalPagar;
    this.valorDesconto = valorDesconto;
    this.valorGratificacao = valorGratificacao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that inflate returns the layout root rather than the
    // parent; when attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.select_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaymentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Checks run in the order below, so if several children are missing the message names the
    // earliest one: with both capBillTotal and totalPagar absent, the fourth check breaks out
    // first and capBillTotal is reported.
    missingId: {
      id = R.id.buttonContainer;
      // findChildViewById returns a generic type, so a view with this ID but a different class
      // fails with ClassCastException at this assignment rather than returning null.
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.capBillDescontos;
      TextView capBillDescontos = ViewBindings.findChildViewById(rootView, id);
      if (capBillDescontos == null) {
        break missingId;
      }

      id = R.id.capBillGratificacao;
      TextView capBillGratificacao = ViewBindings.findChildViewById(rootView, id);
      if (capBillGratificacao == null) {
        break missingId;
      }

      id = R.id.capBillTotal;
      TextView capBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (capBillTotal == null) {
        break missingId;
      }

      id = R.id.capBillTotalPagar;
      TextView capBillTotalPagar = ViewBindings.findChildViewById(rootView, id);
      if (capBillTotalPagar == null) {
        break missingId;
      }

      // Resource IDs in snake_case are held in camelCase fields, so card_checked_badge becomes
      // cardCheckedBadge.
      id = R.id.card_checked_badge;
      ImageView cardCheckedBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckedBadge == null) {
        break missingId;
      }

      id = R.id.card_payment_selection;
      LinearLayout cardPaymentSelection = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentSelection == null) {
        break missingId;
      }

      id = R.id.mbway_checked_badge;
      ImageView mbwayCheckedBadge = ViewBindings.findChildViewById(rootView, id);
      if (mbwayCheckedBadge == null) {
        break missingId;
      }

      id = R.id.mbway_payment_selection;
      LinearLayout mbwayPaymentSelection = ViewBindings.findChildViewById(rootView, id);
      if (mbwayPaymentSelection == null) {
        break missingId;
      }

      id = R.id.money_checked_badge;
      ImageView moneyCheckedBadge = ViewBindings.findChildViewById(rootView, id);
      if (moneyCheckedBadge == null) {
        break missingId;
      }

      id = R.id.money_payment_selection;
      LinearLayout moneyPaymentSelection = ViewBindings.findChildViewById(rootView, id);
      if (moneyPaymentSelection == null) {
        break missingId;
      }

      id = R.id.paymentTotalSelected;
      TextView paymentTotalSelected = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalSelected == null) {
        break missingId;
      }

      id = R.id.totalContainer;
      LinearLayout totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.totalPagar;
      TextView totalPagar = ViewBindings.findChildViewById(rootView, id);
      if (totalPagar == null) {
        break missingId;
      }

      // The last two lookups fill valorDesconto and valorGratificacao; a layout that has the
      // captions capBillDescontos and capBillGratificacao but lacks these value views still fails
      // here.
      id = R.id.valorDesconto;
      TextView valorDesconto = ViewBindings.findChildViewById(rootView, id);
      if (valorDesconto == null) {
        break missingId;
      }

      id = R.id.valorGratificacao;
      TextView valorGratificacao = ViewBindings.findChildViewById(rootView, id);
      if (valorGratificacao == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all sixteen lookups succeed, so missing
      // children are reported before a wrong root type is detected.
      return new SelectPaymentLayoutBinding((RelativeLayout) rootView, buttonContainer,
          capBillDescontos, capBillGratificacao, capBillTotal, capBillTotalPagar, cardCheckedBadge,
          cardPaymentSelection, mbwayCheckedBadge, mbwayPaymentSelection, moneyCheckedBadge,
          moneyPaymentSelection, paymentTotalSelected, totalContainer, totalPagar, valorDesconto,
          valorGratificacao);
    }
    // Only reachable through a break; id then holds the failed resource, which getResourceName
    // turns into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

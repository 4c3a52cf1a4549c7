/*
 * Binds the bill checkout screen. It covers the title and description texts, a step view, the
 * back, next and partial-bill buttons, four containers, and five included layouts:
 * loyaltyContainer, nifContainer, paymentsContainer, productList and tipContainer. inflate builds
 * the tree and passes it to bind, which looks up each child by id in a fixed order. For an
 * included layout, bind finds its root as a plain View and at once hands it to that layout's own
 * bind. The first missing id ends the labelled block and is reported by resource name in a
 * NullPointerException.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zs.stepview.StepView;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billDescription;

  @NonNull
  public final TextView billTitle;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final AppCompatButton buttonPartialBill;

  @NonNull
  public final StepView checkoutStepView;

  @NonNull
  public final LinearLayout customButtons;

  /**
   * Holds the nested binding for the view found under R.id.loyaltyContainer, not the view itself;
   * the four other fields typed as bindings follow the same pattern.
   */
  @NonNull
  public final FreebeeRootLayoutBinding loyaltyContainer;

  @NonNull
  public final EnterNifBinding nifContainer;

  @NonNull
  public final LinearLayout orderItemsContainer;

  @NonNull
  public final SelectPaymentLayoutBinding paymentsContainer;

  @NonNull
  public final RelativeLayout primaryButtons;

  @NonNull
  public final OrderItemsBinding productList;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SelectTipLayoutBinding tipContainer;

  private ActivityDigitalMenuBillBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView billDescription, @NonNull TextView billTitle,
      @NonNull RelativeLayout bottomPanel, @NonNull AppCompatButton buttonBack,
      @NonNull AppCompatButton buttonNext, @NonNull AppCompatButton buttonPartialBill,
      @NonNull StepView checkoutStepView, @NonNull LinearLayout customButtons,
      @NonNull FreebeeRootLayoutBinding loyaltyContainer, @NonNull EnterNifBinding nifContainer,
      @NonNull LinearLayout orderItemsContainer,
      @NonNull SelectPaymentLayoutBinding paymentsContainer,
      @NonNull RelativeLayout primaryButtons, @NonNull OrderItemsBinding productList,
      @NonNull RelativeLayout root, @NonNull SelectTipLayoutBinding tipContainer) {
    this.rootView = rootView;
    this.billDescription = billDescription;
    this.billTitle = billTitle;
    this.bottomPanel = bottomPanel;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonPartialBill = buttonPartialBill;
    this.checkoutStepView = checkoutStepView;
    this.customButtons = customButtons;
    this.loyaltyContainer = loyaltyContainer;
    this.nifContainer = nifContainer;
    this.orderItemsContainer = orderItemsContainer;
    this.paymentsContainer = paymentsContainer;
    this.primaryButtons = primaryButtons;
    this.productList = productList;
    this.root = root;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalMenuBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root instead of the parent, which bind needs;
    // attachToParent then adds it by hand and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_digital_menu_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalMenuBillBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id holding the id that was not found, so the code after the block can
    // name it.
    missingId: {
      id = R.id.billDescription;
      TextView billDescription = ViewBindings.findChildViewById(rootView, id);
      if (billDescription == null) {
        break missingId;
      }

      id = R.id.billTitle;
      TextView billTitle = ViewBindings.findChildViewById(rootView, id);
      if (billTitle == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      AppCompatButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPartialBill;
      AppCompatButton buttonPartialBill = ViewBindings.findChildViewById(rootView, id);
      if (buttonPartialBill == null) {
        break missingId;
      }

      id = R.id.checkoutStepView;
      StepView checkoutStepView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutStepView == null) {
        break missingId;
      }

      id = R.id.customButtons;
      LinearLayout customButtons = ViewBindings.findChildViewById(rootView, id);
      if (customButtons == null) {
        break missingId;
      }

      id = R.id.loyaltyContainer;
      // Fetched as a plain View; typed access to its children comes from the nested bind on the
      // next lines.
      View loyaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyContainer == null) {
        break missingId;
      }
      // Called right away, before the later lookups, so any exception from the nested bind
      // propagates from here without passing through the missing-id branch, and later ids are not
      // checked.
      FreebeeRootLayoutBinding binding_loyaltyContainer = FreebeeRootLayoutBinding.bind(loyaltyContainer);

      id = R.id.nifContainer;
      View nifContainer = ViewBindings.findChildViewById(rootView, id);
      if (nifContainer == null) {
        break missingId;
      }
      EnterNifBinding binding_nifContainer = EnterNifBinding.bind(nifContainer);

      id = R.id.orderItemsContainer;
      LinearLayout orderItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsContainer == null) {
        break missingId;
      }

      id = R.id.paymentsContainer;
      // Same find-then-bind pattern as loyaltyContainer; a null here still breaks to the
      // missing-id message before any nested bind runs.
      View paymentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentsContainer == null) {
        break missingId;
      }
      SelectPaymentLayoutBinding binding_paymentsContainer = SelectPaymentLayoutBinding.bind(paymentsContainer);

      id = R.id.primaryButtons;
      RelativeLayout primaryButtons = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtons == null) {
        break missingId;
      }

      id = R.id.productList;
      View productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }
      // Order matters for error reporting: productList is checked before tipContainer, so when
      // both are absent only productList is named.
      OrderItemsBinding binding_productList = OrderItemsBinding.bind(productList);

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tipContainer;
      View tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }
      SelectTipLayoutBinding binding_tipContainer = SelectTipLayoutBinding.bind(tipContainer);

      return new ActivityDigitalMenuBillBinding((RelativeLayout) rootView, billDescription,
          billTitle, bottomPanel, buttonBack, buttonNext, buttonPartialBill, checkoutStepView,
          customButtons, binding_loyaltyContainer, binding_nifContainer, orderItemsContainer,
          binding_paymentsContainer, primaryButtons, binding_productList, root,
          binding_tipContainer);
    }
    // Example: if checkoutStepView is absent, the six lookups before it succeed and the seventh
    // breaks with id equal to R.id.checkoutStepView. The message is the fixed prefix followed by
    // that resource's full name, and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

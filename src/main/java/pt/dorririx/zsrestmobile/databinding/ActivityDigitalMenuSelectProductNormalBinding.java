/*
 * Gives typed access to the views of the activity_digital_menu_select_product_normal layout. A
 * caller either inflates the layout through one of the two inflate overloads, which both end in
 * bind, or passes an existing root view straight to bind. bind looks up each required child by id,
 * stops at the first one that is absent and throws, and otherwise hands every view to the private
 * constructor. As a result, a returned object never holds a null field. getRoot and the public
 * root field both give back the same RelativeLayout that was bound.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zs.scrollablenumberpicker.ScrollableNumberPicker;

import pt.dorririx.zsrestmobile.R;

/**
 * Holds one final reference per looked-up view. Instances come only from bind, because the
 * constructor is private and bind is its only caller.
 */
public final class ActivityDigitalMenuSelectProductNormalBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy. It is kept private and exposed through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomActions;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final AppCompatButton buttonAddProd;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView doseDesc;

  @NonNull
  public final LinearLayout doseInfo;

  @NonNull
  public final TextView dosePrice;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView insertNotification;

  @NonNull
  public final TextView meiadoseDesc;

  @NonNull
  public final LinearLayout meiadoseInfo;

  @NonNull
  public final TextView meiadosePrice;

  @NonNull
  public final CardView productCard;

  @NonNull
  public final LinearLayout productLayout;

  @NonNull
  public final ScrollableNumberPicker qtySelect;

  /**
   * Same object as rootView. bind fills it by casting the root view, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvSugestoes;

  @NonNull
  public final LinearLayout sugestoesContainer;

  @NonNull
  public final TextView sugestoesLabel;

  /**
   * Only bind calls this, after every lookup has returned a view, so each argument is non-null.
   * Arguments are matched by position, and several neighbours share a type: rootView,
   * bottomActions, bottomPanel and root are all RelativeLayout. A swapped pair would still compile
   * but would bind the wrong view.
   */
  private ActivityDigitalMenuSelectProductNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomActions, @NonNull RelativeLayout bottomPanel,
      @NonNull AppCompatButton buttonAddProd, @NonNull AppCompatButton buttonCancel,
      @NonNull TextView description, @NonNull TextView doseDesc, @NonNull LinearLayout doseInfo,
      @NonNull TextView dosePrice, @NonNull ImageView image, @NonNull ImageView infoIcon,
      @NonNull TextView insertNotification, @NonNull TextView meiadoseDesc,
      @NonNull LinearLayout meiadoseInfo, @NonNull TextView meiadosePrice,
      @NonNull CardView productCard, @NonNull LinearLayout productLayout,
      @NonNull ScrollableNumberPicker qtySelect, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvSugestoes, @NonNull LinearLayout sugestoesContainer,
      @NonNull TextView sugestoesLabel) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.bottomPanel = bottomPanel;
    this.buttonAddProd = buttonAddProd;
    this.buttonCancel = buttonCancel;
    this.description = description;
    this.doseDesc = doseDesc;
    this.doseInfo = doseInfo;
    this.dosePrice = dosePrice;
    this.image = image;
    this.infoIcon = infoIcon;
    this.insertNotification = insertNotification;
    this.meiadoseDesc = meiadoseDesc;
    this.meiadoseInfo = meiadoseInfo;
    this.meiadosePrice = meiadosePrice;
    this.productCard = productCard;
    this.productLayout = productLayout;
    this.qtySelect = qtySelect;
    this.root = root;
    this.rvSugestoes = rvSugestoes;
    this.sugestoesContainer = sugestoesContainer;
    this.sugestoesLabel = sugestoesLabel;
  }

  /**
   * Returns the view given to bind, which is also the value of the public root field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a parent and is left
   * detached. The caller must place getRoot() in the view tree itself, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityDigitalMenuSelectProductNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuSelectProductNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout params and
    // returns the layout's own root. Passing true would return parent instead, and bind would then
    // search from the wrong view.
    View root = inflater.inflate(R.layout.activity_digital_menu_select_product_normal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the RelativeLayout root of this layout. It returns a binding only when
   * every required child is found under it.
   */
  @NonNull
  public static ActivityDigitalMenuSelectProductNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the return and reaching the throw below. Lookups run in field order, so the first
    // absent view in that order is the one reported.
    missingId: {
      id = R.id.bottomActions;
      RelativeLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttonAddProd;
      AppCompatButton buttonAddProd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddProd == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.doseDesc;
      TextView doseDesc = ViewBindings.findChildViewById(rootView, id);
      if (doseDesc == null) {
        break missingId;
      }

      id = R.id.doseInfo;
      LinearLayout doseInfo = ViewBindings.findChildViewById(rootView, id);
      if (doseInfo == null) {
        break missingId;
      }

      id = R.id.dosePrice;
      TextView dosePrice = ViewBindings.findChildViewById(rootView, id);
      if (dosePrice == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.insertNotification;
      TextView insertNotification = ViewBindings.findChildViewById(rootView, id);
      if (insertNotification == null) {
        break missingId;
      }

      id = R.id.meiadoseDesc;
      TextView meiadoseDesc = ViewBindings.findChildViewById(rootView, id);
      if (meiadoseDesc == null) {
        break missingId;
      }

      id = R.id.meiadoseInfo;
      LinearLayout meiadoseInfo = ViewBindings.findChildViewById(rootView, id);
      if (meiadoseInfo == null) {
        break missingId;
      }

      id = R.id.meiadosePrice;
      TextView meiadosePrice = ViewBindings.findChildViewById(rootView, id);
      if (meiadosePrice == null) {
        break missingId;
      }

      id = R.id.productCard;
      CardView productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      id = R.id.productLayout;
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.qtySelect;
      ScrollableNumberPicker qtySelect = ViewBindings.findChildViewById(rootView, id);
      if (qtySelect == null) {
        break missingId;
      }

      // root is cast from rootView rather than looked up, so id is not reassigned here. A rootView
      // that is not a RelativeLayout fails at this line with a ClassCastException, and only after
      // every lookup above has passed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvSugestoes;
      RecyclerView rvSugestoes = ViewBindings.findChildViewById(rootView, id);
      if (rvSugestoes == null) {
        break missingId;
      }

      id = R.id.sugestoesContainer;
      LinearLayout sugestoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (sugestoesContainer == null) {
        break missingId;
      }

      id = R.id.sugestoesLabel;
      TextView sugestoesLabel = ViewBindings.findChildViewById(rootView, id);
      if (sugestoesLabel == null) {
        break missingId;
      }

      // Reached only when no break fired. rootView is cast again for the private field, so
      // rootView and root refer to one object.
      return new ActivityDigitalMenuSelectProductNormalBinding((RelativeLayout) rootView,
          bottomActions, bottomPanel, buttonAddProd, buttonCancel, description, doseDesc, doseInfo,
          dosePrice, image, infoIcon, insertNotification, meiadoseDesc, meiadoseInfo, meiadosePrice,
          productCard, productLayout, qtySelect, root, rvSugestoes, sugestoesContainer,
          sugestoesLabel);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry.
    // Example: if bottomActions and bottomPanel are found but buttonAddProd is not, id equals
    // R.id.buttonAddProd here, and the message ends in id/buttonAddProd instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is thrown, so callers need no try block; the message is the fixed
    // prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

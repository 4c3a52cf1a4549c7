/*
 * Binds the activity_digital_menu_select_product_menu layout, exposing twenty typed views: two
 * buttons, header and level-navigation texts, info widgets, two RecyclerViews with their
 * containers, and the root. inflate produces the view tree, and bind resolves nineteen ids in
 * declaration order, building the object only when all are present. The first missing id is
 * reported through a NullPointerException. Several names match those in the section-detail
 * binding, but each class binds its own layout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuSelectProductMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that the public root field holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here this is a RelativeLayout, while the section-detail binding types its bottomActions as a
   * LinearLayout. Code that handles both screens cannot treat this field as one type.
   */
  @NonNull
  public final RelativeLayout bottomActions;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout doseInfo;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView insertNotification;

  @NonNull
  public final TextView levelDescription;

  @NonNull
  public final LinearLayout levelNavigator;

  @NonNull
  public final RelativeLayout menuHeader;

  @NonNull
  public final TextView menuPrice;

  @NonNull
  public final TextView nextLevelName;

  @NonNull
  public final TextView prevLevelName;

  @NonNull
  public final LinearLayout productsContainer;

  /**
   * Filled by bind from the bound view itself, not by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvFamilias;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView selectedSummary;

  /**
   * Private; bind is the only caller, and it passes the constructor nothing that is null.
   */
  private ActivityDigitalMenuSelectProductMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomActions, @NonNull RelativeLayout bottomPanel,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonNext,
      @NonNull TextView description, @NonNull LinearLayout doseInfo,
      @NonNull LinearLayout headerLayout, @NonNull ImageView infoIcon,
      @NonNull TextView insertNotification, @NonNull TextView levelDescription,
      @NonNull LinearLayout levelNavigator, @NonNull RelativeLayout menuHeader,
      @NonNull TextView menuPrice, @NonNull TextView nextLevelName, @NonNull TextView prevLevelName,
      @NonNull LinearLayout productsContainer, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvFamilias, @NonNull RecyclerView rvProducts,
      @NonNull TextView selectedSummary) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.bottomPanel = bottomPanel;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
    this.description = description;
    this.doseInfo = doseInfo;
    this.headerLayout = headerLayout;
    this.infoIcon = infoIcon;
    this.insertNotification = insertNotification;
    this.levelDescription = levelDescription;
    this.levelNavigator = levelNavigator;
    this.menuHeader = menuHeader;
    this.menuPrice = menuPrice;
    this.nextLevelName = nextLevelName;
    this.prevLevelName = prevLevelName;
    this.productsContainer = productsContainer;
    this.root = root;
    this.rvFamilias = rvFamilias;
    this.rvProducts = rvProducts;
    this.selectedSummary = selectedSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the top-level RelativeLayout from bind.
    return rootView;
  }

  @NonNull
  public static ActivityDigitalMenuSelectProductMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuSelectProductMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. The parent
    // is used only for layout parameters.
    View root = inflater.inflate(R.layout.activity_digital_menu_select_product_menu, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. A child found under an id but of the wrong class
   * raises a ClassCastException at its assignment instead of the missing-view error.
   */
  @NonNull
  public static ActivityDigitalMenuSelectProductMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomActions;
      // Each assignment narrows the found view to the declared type. id keeps the value being
      // tried, so a failed lookup leaves the right id for the message.
      RelativeLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.doseInfo;
      LinearLayout doseInfo = ViewBindings.findChildViewById(rootView, id);
      if (doseInfo == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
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

      id = R.id.levelDescription;
      TextView levelDescription = ViewBindings.findChildViewById(rootView, id);
      if (levelDescription == null) {
        break missingId;
      }

      id = R.id.levelNavigator;
      LinearLayout levelNavigator = ViewBindings.findChildViewById(rootView, id);
      if (levelNavigator == null) {
        break missingId;
      }

      id = R.id.menuHeader;
      RelativeLayout menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }

      id = R.id.menuPrice;
      TextView menuPrice = ViewBindings.findChildViewById(rootView, id);
      if (menuPrice == null) {
        break missingId;
      }

      // nextLevelName is looked up before prevLevelName. If both are missing, the message names
      // nextLevelName.
      id = R.id.nextLevelName;
      TextView nextLevelName = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelName == null) {
        break missingId;
      }

      id = R.id.prevLevelName;
      TextView prevLevelName = ViewBindings.findChildViewById(rootView, id);
      if (prevLevelName == null) {
        break missingId;
      }

      id = R.id.productsContainer;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      // Cast without a lookup or a null check. It fails with a ClassCastException if the bound
      // view is not a RelativeLayout, but only after the sixteen preceding lookups succeed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvFamilias;
      RecyclerView rvFamilias = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilias == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.selectedSummary;
      TextView selectedSummary = ViewBindings.findChildViewById(rootView, id);
      if (selectedSummary == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast bound view supplies both
      // rootView and root.
      return new ActivityDigitalMenuSelectProductMenuBinding((RelativeLayout) rootView, bottomActions,
          bottomPanel, buttonCancel, buttonNext, description, doseInfo, headerLayout, infoIcon,
          insertNotification, levelDescription, levelNavigator, menuHeader, menuPrice,
          nextLevelName, prevLevelName, productsContainer, root, rvFamilias, rvProducts,
          selectedSummary);
    }
    // Resolves the id of the first missing child to its resource name. For example, if
    // bottomActions and bottomPanel are found but buttonCancel is not, the message ends with
    // id/buttonCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

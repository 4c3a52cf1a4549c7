/*
 * Binds the menu_list_item layout: a LinearLayout root with four LinearLayout children,
 * btnComplementares, btnDelete, btnMudarObs and llActions, plus three label TextViews. inflate
 * produces the tree and bind resolves all seven children by id. The binding is built only when
 * every one is found; otherwise a NullPointerException names the first one missing in lookup
 * order. No field aliases the root, so getRoot is the only way to the outer LinearLayout.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class MenuListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout; the generic result of findChildViewById is cast to this type at the
   * assignment in bind, so a view of another type under this id fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout btnComplementares;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnMudarObs;

  @NonNull
  public final TextView lblListExtras;

  @NonNull
  public final TextView lblListItem;

  @NonNull
  public final TextView lblListItemPrice;

  @NonNull
  public final LinearLayout llActions;

  private MenuListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnComplementares, @NonNull LinearLayout btnDelete,
      @NonNull LinearLayout btnMudarObs, @NonNull TextView lblListExtras,
      @NonNull TextView lblListItem, @NonNull TextView lblListItemPrice,
      @NonNull LinearLayout llActions) {
    this.rootView = rootView;
    this.btnComplementares = btnComplementares;
    this.btnDelete = btnDelete;
    this.btnMudarObs = btnMudarObs;
    this.lblListExtras = lblListExtras;
    this.lblListItem = lblListItem;
    this.lblListItemPrice = lblListItemPrice;
    this.llActions = llActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. Asking to attach with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnComplementares, btnDelete, btnMudarObs, lblListExtras, lblListItem,
    // lblListItemPrice, llActions. For example, if both btnDelete and llActions are missing, the
    // break happens at btnDelete and only that id is reported.
    missingId: {
      id = R.id.btnComplementares;
      LinearLayout btnComplementares = ViewBindings.findChildViewById(rootView, id);
      if (btnComplementares == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnMudarObs;
      LinearLayout btnMudarObs = ViewBindings.findChildViewById(rootView, id);
      if (btnMudarObs == null) {
        break missingId;
      }

      id = R.id.lblListExtras;
      TextView lblListExtras = ViewBindings.findChildViewById(rootView, id);
      if (lblListExtras == null) {
        break missingId;
      }

      id = R.id.lblListItem;
      TextView lblListItem = ViewBindings.findChildViewById(rootView, id);
      if (lblListItem == null) {
        break missingId;
      }

      id = R.id.lblListItemPrice;
      TextView lblListItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblListItemPrice == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root type surfaces only once all seven
      // children were found.
      return new MenuListItemBinding((LinearLayout) rootView, btnComplementares, btnDelete,
          btnMudarObs, lblListExtras, lblListItem, lblListItemPrice, llActions);
    }
    // id here is whichever value was assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the menu_list_group layout, a ConstraintLayout root holding one TextView, listGroupTitle.
 * inflate creates the layout and bind resolves that single child, throwing a NullPointerException
 * with its resource name if it is absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class MenuListGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listGroupTitle;

  private MenuListGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listGroupTitle) {
    this.rootView = rootView;
    this.listGroupTitle = listGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not the parent, comes back for bind. A true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.menu_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListGroupBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, id is always R.id.listGroupTitle whenever the break is taken.
    missingId: {
      id = R.id.listGroupTitle;
      TextView listGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (listGroupTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the supplied root is not a ConstraintLayout, even
      // when listGroupTitle was found.
      return new MenuListGroupBinding((ConstraintLayout) rootView, listGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

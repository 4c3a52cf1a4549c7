/*
 * Gives typed access to the familia_button_selected layout. Either inflate overload builds the
 * view tree and passes it to bind. bind finds the single required child, btnFamilia, and returns
 * an object that holds it together with the LinearLayout root. A caller that already has the
 * inflated view can call bind directly and skip inflate.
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

public final class FamiliaButtonSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnFamilia;

  private FamiliaButtonSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnFamilia) {
    this.rootView = rootView;
    this.btnFamilia = btnFamilia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamiliaButtonSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamiliaButtonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters without adding the
    // view. The view is added by hand below only when attachToParent is true, so a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.familia_button_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamiliaButtonSelectedBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnFamilia;
      AppCompatButton btnFamilia = ViewBindings.findChildViewById(rootView, id);
      if (btnFamilia == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new FamiliaButtonSelectedBinding((LinearLayout) rootView, btnFamilia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

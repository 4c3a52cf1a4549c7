/*
 * Binds subfamilia_button_selected with the same structure as SubfamiliaButtonBinding: a
 * LinearLayout root and one AppCompatButton found by R.id.btnSubFamilia. Only the inflated layout
 * resource differs, so code that handles both variants reads btnSubFamilia the same way from
 * either.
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

public final class SubfamiliaButtonSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubFamilia;

  private SubfamiliaButtonSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSubFamilia) {
    this.rootView = rootView;
    this.btnSubFamilia = btnSubFamilia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubfamiliaButtonSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubfamiliaButtonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is the only difference from SubfamiliaButtonBinding; with attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.subfamilia_button_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubfamiliaButtonSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the button must be a descendant, not
      // the root view itself.
      id = R.id.btnSubFamilia;
      AppCompatButton btnSubFamilia = ViewBindings.findChildViewById(rootView, id);
      if (btnSubFamilia == null) {
        break missingId;
      }

      return new SubfamiliaButtonSelectedBinding((LinearLayout) rootView, btnSubFamilia);
    }
    // Reached only when btnSubFamilia is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

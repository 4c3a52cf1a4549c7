/*
 * Binds subfamilia_button: a LinearLayout root wrapping one AppCompatButton, btnSubFamilia.
 * inflate creates the view and optionally attaches it, then bind finds the button under the root
 * or throws naming its id.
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

public final class SubfamiliaButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubFamilia;

  private SubfamiliaButtonBinding(@NonNull LinearLayout rootView,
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
  public static SubfamiliaButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubfamiliaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment to the addView below, while a given parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.subfamilia_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubfamiliaButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The selected variant's layout uses this same id, so both bindings expose the button under
      // the same field name.
      id = R.id.btnSubFamilia;
      AppCompatButton btnSubFamilia = ViewBindings.findChildViewById(rootView, id);
      if (btnSubFamilia == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SubfamiliaButtonBinding((LinearLayout) rootView, btnSubFamilia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the familia_button layout, a LinearLayout wrapping a single AppCompatButton. Both inflate
 * methods end in bind, which fails at once if the button is absent and otherwise returns a binding
 * holding the root and the button.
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

public final class FamiliaButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnFamilia;

  private FamiliaButtonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnFamilia) {
    this.rootView = rootView;
    this.btnFamilia = btnFamilia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamiliaButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamiliaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself; the optional addView attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.familia_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamiliaButtonBinding bind(@NonNull View rootView) {
    // With only one child no labeled block is needed: the id is checked directly and named in the
    // exception if the lookup returns null.
    int id = R.id.btnFamilia;
    AppCompatButton btnFamilia = ViewBindings.findChildViewById(rootView, id);
    if (btnFamilia == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only with a non-null button; a root that is not a LinearLayout throws
    // ClassCastException.
    return new FamiliaButtonBinding((LinearLayout) rootView, btnFamilia);
  }
}

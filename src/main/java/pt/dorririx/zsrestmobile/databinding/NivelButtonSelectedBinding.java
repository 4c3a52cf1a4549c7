/*
 * View binding for R.layout.nivel_button_selected, shaped like the nivel_button binding: a
 * LinearLayout root and one button found by R.id.btnNivel. Both inflate paths inflate detached,
 * optionally add the root to parent, and end in bind. bind fails with a NullPointerException that
 * names the id when the button is missing.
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

public final class NivelButtonSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNivel;

  /**
   * Private, so only bind creates instances, once btnNivel has been found.
   */
  private NivelButtonSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNivel) {
    this.rootView = rootView;
    this.btnNivel = btnNivel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NivelButtonSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NivelButtonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is this layout's root, not parent, which bind needs.
    View root = inflater.inflate(R.layout.nivel_button_selected, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NivelButtonSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNivel;
      AppCompatButton btnNivel = ViewBindings.findChildViewById(rootView, id);
      if (btnNivel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new NivelButtonSelectedBinding((LinearLayout) rootView, btnNivel);
    }
    // Reached only when the lookup breaks out of the block, with id still set to R.id.btnNivel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

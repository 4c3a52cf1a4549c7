/*
 * View binding for R.layout.nivel_button: a LinearLayout root holding one button with id btnNivel.
 * inflate always inflates detached and then optionally adds the root to parent. bind looks up the
 * button and throws a NullPointerException that names the id if the button is absent.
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

public final class NivelButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNivel;

  /**
   * Private, so only bind creates instances, after the button lookup has succeeded.
   */
  private NivelButtonBinding(@NonNull LinearLayout rootView,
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
  public static NivelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NivelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so root is the layout's own LinearLayout, not parent; parent is
    // still used for layout params.
    View root = inflater.inflate(R.layout.nivel_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NivelButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNivel;
      AppCompatButton btnNivel = ViewBindings.findChildViewById(rootView, id);
      if (btnNivel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new NivelButtonBinding((LinearLayout) rootView, btnNivel);
    }
    // For a missing button the message ends with the resource name of btnNivel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

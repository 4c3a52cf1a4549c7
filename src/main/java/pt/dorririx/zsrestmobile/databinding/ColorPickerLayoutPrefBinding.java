/*
 * Binds the color_picker_layout_pref layout, a ConstraintLayout root holding a description text
 * view, a plain color view and a card view, for a preference row that shows a color. inflate
 * creates the tree and passes it to bind. bind requires all three IDs in a fixed order and throws,
 * naming the first one missing.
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

import com.google.android.material.card.MaterialCardView;

import pt.dorririx.zsrestmobile.R;

public final class ColorPickerLayoutPrefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colorDescription;

  /**
   * Typed as View, so the lookup accepts whatever widget carries this ID.
   */
  @NonNull
  public final View colorView;

  @NonNull
  public final MaterialCardView frameColorView;

  private ColorPickerLayoutPrefBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colorDescription, @NonNull View colorView,
      @NonNull MaterialCardView frameColorView) {
    this.rootView = rootView;
    this.colorDescription = colorDescription;
    this.colorView = colorView;
    this.frameColorView = frameColorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerLayoutPrefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerLayoutPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_picker_layout_pref, parent, false);
    // The parent only lends layout params to inflate; it must be non-null when attachToParent is
    // true, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerLayoutPrefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colorDescription;
      TextView colorDescription = ViewBindings.findChildViewById(rootView, id);
      if (colorDescription == null) {
        break missingId;
      }

      // If colorView and frameColorView are both absent, the message names colorView, because
      // lookups stop at the first null.
      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.frameColorView;
      MaterialCardView frameColorView = ViewBindings.findChildViewById(rootView, id);
      if (frameColorView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ColorPickerLayoutPrefBinding((ConstraintLayout) rootView, colorDescription,
          colorView, frameColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

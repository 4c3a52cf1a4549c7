/*
 * Wraps the views of the image_view_preference layout under a ConstraintLayout root: two
 * AppCompatButton controls, an AppCompatImageView, an AppCompatCheckBox held in switchLogotipo,
 * and a TextView. inflate builds the view tree and passes it to bind, which resolves the five
 * children by id in field order and constructs the binding only when all five are present. The
 * binding keeps no other state, and every bind call on a root yields a new wrapper around the same
 * views.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ImageViewPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonChangeImage;

  @NonNull
  public final AppCompatButton buttonChangeSize;

  @NonNull
  public final AppCompatImageView imageViewLogotipo;

  /**
   * Typed as AppCompatCheckBox, so the view with this id must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox switchLogotipo;

  @NonNull
  public final TextView tvLogoInfo;

  private ImageViewPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonChangeImage, @NonNull AppCompatButton buttonChangeSize,
      @NonNull AppCompatImageView imageViewLogotipo, @NonNull AppCompatCheckBox switchLogotipo,
      @NonNull TextView tvLogoInfo) {
    this.rootView = rootView;
    this.buttonChangeImage = buttonChangeImage;
    this.buttonChangeSize = buttonChangeSize;
    this.imageViewLogotipo = imageViewLogotipo;
    this.switchLogotipo = switchLogotipo;
    this.tvLogoInfo = tvLogoInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to the constructor, typed as ConstraintLayout for callers.
    return rootView;
  }

  @NonNull
  public static ImageViewPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root to parent by hand, so the method returns
    // the layout's own root even when attached. A null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.image_view_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing view one shared exit, and break leaves id at the
    // lookup that failed. When all five views are found, the block returns and the throw below is
    // never reached.
    missingId: {
      id = R.id.buttonChangeImage;
      AppCompatButton buttonChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeImage == null) {
        break missingId;
      }

      id = R.id.buttonChangeSize;
      AppCompatButton buttonChangeSize = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeSize == null) {
        break missingId;
      }

      id = R.id.imageViewLogotipo;
      AppCompatImageView imageViewLogotipo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogotipo == null) {
        break missingId;
      }

      id = R.id.switchLogotipo;
      AppCompatCheckBox switchLogotipo = ViewBindings.findChildViewById(rootView, id);
      if (switchLogotipo == null) {
        break missingId;
      }

      id = R.id.tvLogoInfo;
      TextView tvLogoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoInfo == null) {
        break missingId;
      }

      // rootView must be this layout's ConstraintLayout root; any other view type fails the cast.
      return new ImageViewPreferenceBinding((ConstraintLayout) rootView, buttonChangeImage,
          buttonChangeSize, imageViewLogotipo, switchLogotipo, tvLogoInfo);
    }
    // Reached only through a break. The message holds the resource name of the first missing id;
    // for example, when only tvLogoInfo is absent, it ends in id/tvLogoInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

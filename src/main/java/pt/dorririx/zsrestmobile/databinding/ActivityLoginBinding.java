/*
 * Binds a layout whose root is a FrameLayout to one child image view. The public container field
 * is that root itself, so container and getRoot() are the same object. inflate creates the layout
 * and calls bind. bind casts the root, finds the single child, and throws NullPointerException
 * naming the id if it is absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView expandedImage;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull AppCompatImageView expandedImage) {
    this.rootView = rootView;
    this.container = container;
    this.expandedImage = expandedImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. When attaching is requested, the view
    // is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a FrameLayout. This runs before the image
    // lookup, so a wrong root type is reported ahead of a missing image.
    FrameLayout container = (FrameLayout) rootView;

    int id = R.id.expanded_image;
    AppCompatImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
    // With only one lookup, the check runs inline instead of through a labelled block. The thrown
    // message still carries the id's resource name.
    if (expandedImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityLoginBinding((FrameLayout) rootView, container, expandedImage);
  }
}

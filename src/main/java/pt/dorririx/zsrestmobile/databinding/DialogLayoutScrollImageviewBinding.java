/*
 * Binds the dialog_layout_scroll_imageview layout: a ScrollView, three image views and an OK
 * button under a ConstraintLayout root. Both inflate forms funnel into bind, which resolves the
 * five views by id in order and either returns a complete binding or throws naming the first
 * absent id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DialogLayoutScrollImageviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bottomImage;

  /**
   * Shares the buttonOK id name with another dialog layout here; lookup is scoped to this root, so
   * the ids do not clash.
   */
  @NonNull
  public final AppCompatButton buttonOK;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatImageView topImage;

  private DialogLayoutScrollImageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bottomImage, @NonNull AppCompatButton buttonOK,
      @NonNull AppCompatImageView imageView, @NonNull ScrollView scrollView,
      @NonNull AppCompatImageView topImage) {
    this.rootView = rootView;
    this.bottomImage = bottomImage;
    this.buttonOK = buttonOK;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutScrollImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutScrollImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches it only on request, needing a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout_scroll_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutScrollImageviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first; if scrollView is absent, id holds R.id.scrollView when
    // control leaves the block.
    missingId: {
      id = R.id.bottom_image;
      AppCompatImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      AppCompatButton buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_image;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // Cast requires a ConstraintLayout root; other types throw ClassCastException.
      return new DialogLayoutScrollImageviewBinding((ConstraintLayout) rootView, bottomImage,
          buttonOK, imageView, scrollView, topImage);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the digital_menu_comment_item layout, a RelativeLayout root with one text view,
 * description. inflate creates the layout detached and hands it to bind. bind looks up description
 * and throws with its resource name if it is absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuCommentItemBinding implements ViewBinding {
  /**
   * Root of the layout, the same view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  private DigitalMenuCommentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root rather than parent.
    View root = inflater.inflate(R.layout.digital_menu_comment_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuCommentItemBinding bind(@NonNull View rootView) {
    // Only one view is required, so the failure is thrown in place with no labelled block.
    int id = R.id.description;
    AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException when the passed view is not a RelativeLayout.
    return new DigitalMenuCommentItemBinding((RelativeLayout) rootView, description);
  }
}

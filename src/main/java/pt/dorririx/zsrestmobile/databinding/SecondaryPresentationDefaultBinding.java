/*
 * Binds the secondary_presentation_default resource, a ConstraintLayout root holding a logo image
 * view and two text lines, to typed fields. inflate builds the tree, and bind looks up ivLogo,
 * tvDescLine1 and tvDescLine2 in that order, returning a binding only when all three are found.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SecondaryPresentationDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvDescLine1;

  @NonNull
  public final AppCompatTextView tvDescLine2;

  private SecondaryPresentationDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatTextView tvDescLine1,
      @NonNull AppCompatTextView tvDescLine2) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvDescLine1 = tvDescLine1;
    this.tvDescLine2 = tvDescLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryPresentationDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryPresentationDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The following addView attaches the view only when attachToParent
    // is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.secondary_presentation_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryPresentationDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so on a break id names the view that was not
    // found. If tvDescLine1 is missing, tvDescLine2 is never searched.
    missingId: {
      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDescLine1;
      AppCompatTextView tvDescLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLine1 == null) {
        break missingId;
      }

      id = R.id.tvDescLine2;
      AppCompatTextView tvDescLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLine2 == null) {
        break missingId;
      }

      // Cast to ConstraintLayout: a root of another type throws ClassCastException even after all
      // three children were found.
      return new SecondaryPresentationDefaultBinding((ConstraintLayout) rootView, ivLogo,
          tvDescLine1, tvDescLine2);
    }
    // Only reached through a break; the message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated layout holding one image view and one text view, giving typed access to them.
 * The inflate overloads build the view tree from activity_salt_pay and hand it to bind. bind looks
 * each required child up by id, then either returns a binding with both views set or throws naming
 * the first id not found.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityBraveNoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoTeya;

  @NonNull
  public final TextView tvTeya;

  private ActivityBraveNoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logoTeya, @NonNull TextView tvTeya) {
    this.rootView = rootView;
    this.logoTeya = logoTeya;
    this.tvTeya = tvTeya;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBraveNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBraveNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with the parent's
    // layout params, while attaching stays a separate step. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_salt_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBraveNoBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break reports the first view not found; if both are absent,
    // the image view's id is the one named.
    missingId: {
      id = R.id.logo_teya;
      AppCompatImageView logoTeya = ViewBindings.findChildViewById(rootView, id);
      if (logoTeya == null) {
        break missingId;
      }

      id = R.id.tv_teya;
      TextView tvTeya = ViewBindings.findChildViewById(rootView, id);
      if (tvTeya == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityBraveNoBinding((ConstraintLayout) rootView, logoTeya, tvTeya);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

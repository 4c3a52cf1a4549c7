/*
 * Binds a layout rooted at a ConstraintLayout to an image view and a text view. inflate creates
 * the layout and passes it to bind. bind finds both children by id and builds the instance only if
 * both exist. Otherwise it throws NullPointerException naming the missing id. Unlike the
 * RelativeLayout bindings, it keeps no separate root field, so getRoot is the only way to reach
 * the root.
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

public final class ActivityEpayEuronetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView tv;

  private ActivityEpayEuronetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logo, @NonNull TextView tv) {
    this.rootView = rootView;
    this.logo = logo;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpayEuronetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpayEuronetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root rather than parent. Attaching is done by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_epay_euronet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpayEuronetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // logo is checked before tv. If both are absent, the error reports logo.
    missingId: {
      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after both lookups have succeeded.
      return new ActivityEpayEuronetBinding((ConstraintLayout) rootView, logo, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

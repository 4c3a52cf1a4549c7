/*
 * Gives typed access to the freebee_root_layout layout. Its RelativeLayout root doubles as
 * freebeeRootView and holds two LinearLayout children, loyaltyFormContainer and poweredBy. The
 * inflate overloads build the views and defer to bind. bind takes the root by cast, then looks up
 * the two children by id. It returns the binding only when both are found, and otherwise throws
 * with the first missing id's resource name.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class FreebeeRootLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout freebeeRootView;

  @NonNull
  public final LinearLayout loyaltyFormContainer;

  @NonNull
  public final LinearLayout poweredBy;

  private FreebeeRootLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout freebeeRootView, @NonNull LinearLayout loyaltyFormContainer,
      @NonNull LinearLayout poweredBy) {
    this.rootView = rootView;
    this.freebeeRootView = freebeeRootView;
    this.loyaltyFormContainer = loyaltyFormContainer;
    this.poweredBy = poweredBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreebeeRootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreebeeRootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent shape the layout parameters without adding the view.
    // The addView below attaches it only when attachToParent is true, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.freebee_root_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreebeeRootLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // freebeeRootView is the root itself, not a looked-up child, so it and getRoot always refer
      // to the same RelativeLayout. A root of another type fails this cast with ClassCastException
      // before any lookup runs.
      RelativeLayout freebeeRootView = (RelativeLayout) rootView;

      // loyaltyFormContainer is checked before poweredBy, so if both are missing the error names
      // loyaltyFormContainer.
      id = R.id.loyaltyFormContainer;
      LinearLayout loyaltyFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyFormContainer == null) {
        break missingId;
      }

      id = R.id.poweredBy;
      LinearLayout poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      // The root is handed over twice, as rootView and as freebeeRootView, alongside the two
      // children resolved above.
      return new FreebeeRootLayoutBinding((RelativeLayout) rootView, freebeeRootView,
          loyaltyFormContainer, poweredBy);
    }
    // id still holds the id whose lookup failed. Its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

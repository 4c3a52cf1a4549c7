/*
 * Ties the activity_solralio_payments layout to typed fields: either inflate overload inflates the
 * layout and hands the root to bind, which looks up the single required child and builds the
 * instance, so callers reach the text view without their own findViewById calls.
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

import pt.dorririx.zsrestmobile.R;

/**
 * Binding for activity_solralio_payments. The root must be a ConstraintLayout, and it must contain
 * tv_solralio.
 */
public final class ActivitySolralioPaymentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSolralio;

  private ActivitySolralioPaymentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSolralio) {
    this.rootView = rootView;
    this.tvSolralio = tvSolralio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySolralioPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySolralioPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false still lets a non-null parent supply layout params; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_solralio_payments, parent, false);
    // A true flag needs a non-null parent; the one-argument overload avoids this by passing null
    // and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySolralioPaymentsBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup. If tv_solralio is absent, the code breaks here and the exception
    // names that ID.
    missingId: {
      id = R.id.tv_solralio;
      TextView tvSolralio = ViewBindings.findChildViewById(rootView, id);
      if (tvSolralio == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException, not with
      // the missing-view message.
      return new ActivitySolralioPaymentsBinding((ConstraintLayout) rootView, tvSolralio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the digital_menu_pending_rv_header layout, a LinearLayout root with one required text
 * view. inflate inflates the layout and hands it to bind. bind returns an instance when the child
 * exists and otherwise throws a NullPointerException naming it.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuPendingRvHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingOrders;

  private DigitalMenuPendingRvHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingOrders) {
    this.rootView = rootView;
    this.pendingOrders = pendingOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuPendingRvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuPendingRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater uses the parent only for layout params. The following addView
    // attaches when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_pending_rv_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuPendingRvHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pendingOrders;
      // The lookup searches below the root. A root that itself carries this id is not matched.
      TextView pendingOrders = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrders == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the child is found.
      return new DigitalMenuPendingRvHeaderBinding((LinearLayout) rootView, pendingOrders);
    }
    // With a single lookup, this always reports R.id.pendingOrders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

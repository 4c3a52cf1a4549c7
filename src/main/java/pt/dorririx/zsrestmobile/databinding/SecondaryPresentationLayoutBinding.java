/*
 * Wraps the secondary presentation layout, exposing its root FrameLayout and two nested bindings
 * built for the client and standard containers inside it. The inflate overloads inflate the layout
 * resource and hand the result to bind, while bind can also be called on a view inflated
 * elsewhere. bind resolves both containers, lets each nested binding check its own children, and
 * only then creates the holder, so any instance that exists has every field set.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SecondaryPresentationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SecondaryPresentationClientBinding clientLayoutContainer;

  @NonNull
  public final SecondaryPresentationDefaultBinding standardLayoutContainer;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private SecondaryPresentationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SecondaryPresentationClientBinding clientLayoutContainer,
      @NonNull SecondaryPresentationDefaultBinding standardLayoutContainer) {
    this.rootView = rootView;
    this.clientLayoutContainer = clientLayoutContainer;
    this.standardLayoutContainer = standardLayoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryPresentationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryPresentationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters; attaching here would make inflate
    // return the parent instead of the layout root, so the root is added by hand below.
    View root = inflater.inflate(R.layout.secondary_presentation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryPresentationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.client_layout_container;
      View clientLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (clientLayoutContainer == null) {
        break missingId;
      }
      // The nested bind checks the container's own children and may throw before the standard
      // container is looked up.
      SecondaryPresentationClientBinding binding_clientLayoutContainer = SecondaryPresentationClientBinding.bind(clientLayoutContainer);

      id = R.id.standard_layout_container;
      View standardLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (standardLayoutContainer == null) {
        break missingId;
      }
      SecondaryPresentationDefaultBinding binding_standardLayoutContainer = SecondaryPresentationDefaultBinding.bind(standardLayoutContainer);

      return new SecondaryPresentationLayoutBinding((FrameLayout) rootView,
          binding_clientLayoutContainer, binding_standardLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

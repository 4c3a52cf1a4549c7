/*
 * Wraps the offline layout so callers get its logo, title and container as typed fields instead of
 * looking them up by id. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated view straight to bind. bind checks every
 * required child and only then builds the instance, so each field is set once and is never null.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class EmentaOfflineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentNoInternetLogo;

  @NonNull
  public final TextView fragmentNoInternetTitle;

  @NonNull
  public final LinearLayout noNetworkLayout;

  private EmentaOfflineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentNoInternetLogo, @NonNull TextView fragmentNoInternetTitle,
      @NonNull LinearLayout noNetworkLayout) {
    this.rootView = rootView;
    this.fragmentNoInternetLogo = fragmentNoInternetLogo;
    this.fragmentNoInternetTitle = fragmentNoInternetTitle;
    this.noNetworkLayout = noNetworkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the view stays detached and its layout parameters
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the call returns the inflated root
    // rather than the parent, which bind needs; parent is still used for layout parameters. parent
    // must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.ementa_offline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaOfflineLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.fragment_no_internet_logo;
      ImageView fragmentNoInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoInternetLogo == null) {
        break missingId;
      }

      id = R.id.fragment_no_internet_title;
      TextView fragmentNoInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoInternetTitle == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than searched for; a root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout noNetworkLayout = (LinearLayout) rootView;

      return new EmentaOfflineLayoutBinding((LinearLayout) rootView, fragmentNoInternetLogo,
          fragmentNoInternetTitle, noNetworkLayout);
    }
    // id still holds the value set just before the failed lookup, for example the title id when
    // the logo was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

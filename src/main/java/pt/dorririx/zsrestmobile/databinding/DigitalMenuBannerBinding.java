/*
 * Binds the digital_menu_banner layout: a RelativeLayout root with an image, a text view and a
 * CardView, plus a field for the root itself. The inflate overloads inflate the layout detached
 * and pass its root to bind. bind looks up the three children in order and throws on the first one
 * missing. Of its four view fields, only digitalMenuBanner is taken from the root without a
 * lookup.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuBannerBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; digitalMenuBanner refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView callWaiterText;

  @NonNull
  public final RelativeLayout digitalMenuBanner;

  @NonNull
  public final CardView requestEmp;

  private DigitalMenuBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull TextView callWaiterText,
      @NonNull RelativeLayout digitalMenuBanner, @NonNull CardView requestEmp) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.callWaiterText = callWaiterText;
    this.digitalMenuBanner = digitalMenuBanner;
    this.requestEmp = requestEmp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the banner root, as bind needs.
    View root = inflater.inflate(R.layout.digital_menu_banner, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run as bannerImage, callWaiterText, requestEmp; if callWaiterText is missing, id
    // holds R.id.callWaiterText when the block is left.
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.callWaiterText;
      TextView callWaiterText = ViewBindings.findChildViewById(rootView, id);
      if (callWaiterText == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root's own reference comes from a
      // cast with no null check; this field and rootView are the same object.
      RelativeLayout digitalMenuBanner = (RelativeLayout) rootView;

      id = R.id.requestEmp;
      CardView requestEmp = ViewBindings.findChildViewById(rootView, id);
      if (requestEmp == null) {
        break missingId;
      }

      // Both the cast here and the one above throw ClassCastException for a root that is not a
      // RelativeLayout.
      return new DigitalMenuBannerBinding((RelativeLayout) rootView, bannerImage, callWaiterText,
          digitalMenuBanner, requestEmp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the digital_menu_nivelext_item layout: a CardView root with a description, an image, a
 * price and a product_menu_container view. The two inflate overloads inflate the layout and pass
 * it to bind. bind checks the four children in order, stops at the first that is missing and
 * reports it by resource name. Only a complete set of views produces an instance.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuNivelextItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView price;

  /**
   * This field is typed as plain View, so callers get only View methods unless they cast it
   * themselves.
   */
  @NonNull
  public final View productMenuContainer;

  private DigitalMenuNivelextItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView description, @NonNull ImageView image,
      @NonNull AppCompatTextView price, @NonNull View productMenuContainer) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.price = price;
    this.productMenuContainer = productMenuContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuNivelextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuNivelextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents attaching during inflation, and the parent only provides layout params.
    // addView attaches afterwards on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_nivelext_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuNivelextItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_menu_container;
      // Any view class is accepted for this id, so the only failure here is absence.
      View productMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (productMenuContainer == null) {
        break missingId;
      }

      // The CardView cast comes after every lookup has passed. A root of another type fails here
      // rather than in the lookups.
      return new DigitalMenuNivelextItemBinding((CardView) rootView, description, image, price,
          productMenuContainer);
    }
    // Only a break reaches this line, so id names the first missing child. For example, if price
    // and product_menu_container are both absent, price is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

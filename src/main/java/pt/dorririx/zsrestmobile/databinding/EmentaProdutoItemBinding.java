/*
 * Binds the ementa_produto_item layout: a MaterialCardView holding a price text, a rounded product
 * image, an info icon and a product text. Either inflate overload inflates the layout detached,
 * optionally adds it to a parent, and calls bind. bind looks up the four children in a fixed order
 * and constructs the binding only when all are present, otherwise it throws naming the first
 * missing id. The fields are final and set only in the private constructor, so callers cannot
 * obtain a partially filled instance.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import pt.dorririx.zsrestmobile.R;

public final class EmentaProdutoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers add this card to their hierarchy themselves when they inflated
   * without a parent.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView PrecoDose;

  @NonNull
  public final RoundedImageView imageProduto;

  @NonNull
  public final AppCompatImageView infoImage;

  @NonNull
  public final AppCompatTextView textoProd;

  private EmentaProdutoItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView PrecoDose, @NonNull RoundedImageView imageProduto,
      @NonNull AppCompatImageView infoImage, @NonNull AppCompatTextView textoProd) {
    this.rootView = rootView;
    this.PrecoDose = PrecoDose;
    this.imageProduto = imageProduto;
    this.infoImage = infoImage;
    this.textoProd = textoProd;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaProdutoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaProdutoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card itself, not the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ementa_produto_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaProdutoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // Lookups run in field order: if PrecoDose and imageProduto are found but info_image is not,
    // the block breaks with id set to R.id.info_image, and the textoProd lookup is skipped.
    missingId: {
      id = R.id.PrecoDose;
      AppCompatTextView PrecoDose = ViewBindings.findChildViewById(rootView, id);
      if (PrecoDose == null) {
        break missingId;
      }

      id = R.id.imageProduto;
      RoundedImageView imageProduto = ViewBindings.findChildViewById(rootView, id);
      if (imageProduto == null) {
        break missingId;
      }

      // The resource id is info_image while the field is infoImage; this line ties the two
      // together and must match the id in the layout.
      id = R.id.info_image;
      AppCompatImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.textoProd;
      AppCompatTextView textoProd = ViewBindings.findChildViewById(rootView, id);
      if (textoProd == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a MaterialCardView, or the
      // cast throws ClassCastException.
      return new EmentaProdutoItemBinding((MaterialCardView) rootView, PrecoDose, imageProduto,
          infoImage, textoProd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

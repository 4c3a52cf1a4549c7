/*
 * Wraps the item_produto layout, whose root is a MaterialCardView that doubles as the buttonLayout
 * field. inflate builds the tree and always delegates to bind. bind casts the root, then finds two
 * images and four text views below it, recording each id before searching. If a child is absent,
 * the labeled block exits with id pointing at it, and bind throws a NullPointerException naming
 * that resource. After construction, the binding holds only final view references.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import pt.dorririx.zsrestmobile.R;

public final class ItemProdutoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView buttonLayout;

  @NonNull
  public final AppCompatTextView descCurta;

  @NonNull
  public final AppCompatTextView descProduto;

  @NonNull
  public final RoundedImageView imgFixedBK;

  @NonNull
  public final RoundedImageView imgProduto;

  @NonNull
  public final AppCompatTextView precoProduto;

  @NonNull
  public final AppCompatTextView stockBadge;

  /**
   * rootView and buttonLayout receive the same object when built through bind, so either field
   * reaches the card.
   */
  private ItemProdutoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView buttonLayout, @NonNull AppCompatTextView descCurta,
      @NonNull AppCompatTextView descProduto, @NonNull RoundedImageView imgFixedBK,
      @NonNull RoundedImageView imgProduto, @NonNull AppCompatTextView precoProduto,
      @NonNull AppCompatTextView stockBadge) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.descCurta = descCurta;
    this.descProduto = descProduto;
    this.imgFixedBK = imgFixedBK;
    this.imgProduto = imgProduto;
    this.precoProduto = precoProduto;
    this.stockBadge = stockBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the parent's layout params. Attaching
    // is done manually below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProdutoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // buttonLayout is the root itself, not a child lookup, so it can never be missing. If the
      // root is not a MaterialCardView, ClassCastException is thrown here, before any child is
      // searched.
      MaterialCardView buttonLayout = (MaterialCardView) rootView;

      // From here, each child is checked in order: descCurta, descProduto, imgFixedBK, imgProduto,
      // precoProduto, stockBadge. The first missing one is the one reported.
      id = R.id.descCurta;
      AppCompatTextView descCurta = ViewBindings.findChildViewById(rootView, id);
      if (descCurta == null) {
        break missingId;
      }

      id = R.id.descProduto;
      AppCompatTextView descProduto = ViewBindings.findChildViewById(rootView, id);
      if (descProduto == null) {
        break missingId;
      }

      id = R.id.imgFixedBK;
      // findChildViewById is generic, so the RoundedImageView type is inferred from the
      // assignment. A view with this id but another type fails with ClassCastException, not the
      // missing-view error.
      RoundedImageView imgFixedBK = ViewBindings.findChildViewById(rootView, id);
      if (imgFixedBK == null) {
        break missingId;
      }

      id = R.id.imgProduto;
      RoundedImageView imgProduto = ViewBindings.findChildViewById(rootView, id);
      if (imgProduto == null) {
        break missingId;
      }

      id = R.id.precoProduto;
      AppCompatTextView precoProduto = ViewBindings.findChildViewById(rootView, id);
      if (precoProduto == null) {
        break missingId;
      }

      id = R.id.stockBadge;
      AppCompatTextView stockBadge = ViewBindings.findChildViewById(rootView, id);
      if (stockBadge == null) {
        break missingId;
      }

      // The same root object is cast again and passed twice, once as the root and once as
      // buttonLayout.
      return new ItemProdutoBinding((MaterialCardView) rootView, buttonLayout, descCurta,
          descProduto, imgFixedBK, imgProduto, precoProduto, stockBadge);
    }
    // Converts the recorded numeric id into its resource name. For example, a missing stockBadge
    // yields a message ending in that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

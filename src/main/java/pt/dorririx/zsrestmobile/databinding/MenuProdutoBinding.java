/*
 * Binds the menu_produto layout, whose RelativeLayout root holds six AppCompatTextView children
 * and two RoundedImageView images. bind casts the root first, then looks up eight children by id
 * in order. It returns a binding when all exist and otherwise throws a NullPointerException naming
 * the first absent id. The root is exposed through both getRoot and the buttonLayout field.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import pt.dorririx.zsrestmobile.R;

public final class MenuProdutoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind fills it by casting the root instead of finding a child.
   */
  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final AppCompatTextView descCurta;

  @NonNull
  public final AppCompatTextView descProduto;

  /**
   * imgFixedBK and imgProduto are RoundedImageView instances; a plain ImageView under these ids
   * would fail the cast in bind with ClassCastException.
   */
  @NonNull
  public final RoundedImageView imgFixedBK;

  @NonNull
  public final RoundedImageView imgProduto;

  @NonNull
  public final AppCompatTextView precoProduto;

  @NonNull
  public final AppCompatTextView qtdRangeBadge;

  @NonNull
  public final AppCompatTextView selectedBadge;

  @NonNull
  public final AppCompatTextView stockBadge;

  private MenuProdutoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull AppCompatTextView descCurta,
      @NonNull AppCompatTextView descProduto, @NonNull RoundedImageView imgFixedBK,
      @NonNull RoundedImageView imgProduto, @NonNull AppCompatTextView precoProduto,
      @NonNull AppCompatTextView qtdRangeBadge, @NonNull AppCompatTextView selectedBadge,
      @NonNull AppCompatTextView stockBadge) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.descCurta = descCurta;
    this.descProduto = descProduto;
    this.imgFixedBK = imgFixedBK;
    this.imgProduto = imgProduto;
    this.precoProduto = precoProduto;
    this.qtdRangeBadge = qtdRangeBadge;
    this.selectedBadge = selectedBadge;
    this.stockBadge = stockBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. A true attachToParent
    // requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.menu_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProdutoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a RelativeLayout throws
      // ClassCastException straight away and never reaches the missing-id exit.
      RelativeLayout buttonLayout = (RelativeLayout) rootView;

      // Lookups run descCurta, descProduto, imgFixedBK, imgProduto, precoProduto, qtdRangeBadge,
      // selectedBadge, stockBadge, and the first null ends the search with id still set to that
      // view.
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

      id = R.id.qtdRangeBadge;
      AppCompatTextView qtdRangeBadge = ViewBindings.findChildViewById(rootView, id);
      if (qtdRangeBadge == null) {
        break missingId;
      }

      id = R.id.selectedBadge;
      AppCompatTextView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      // For example, if every other view exists but stockBadge does not, this last lookup breaks
      // after seven successful searches and the message names stockBadge.
      id = R.id.stockBadge;
      AppCompatTextView stockBadge = ViewBindings.findChildViewById(rootView, id);
      if (stockBadge == null) {
        break missingId;
      }

      return new MenuProdutoBinding((RelativeLayout) rootView, buttonLayout, descCurta, descProduto,
          imgFixedBK, imgProduto, precoProduto, qtdRangeBadge, selectedBadge, stockBadge);
    }
    // Built only on the failure path; the resource name comes from the same Resources that the
    // root view was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

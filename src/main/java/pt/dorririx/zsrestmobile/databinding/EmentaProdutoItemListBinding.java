/*
 * Binds the ementa_produto_item_list layout: a RelativeLayout with two price texts (PrecoDose and
 * PrecoMeiaDose), an add-button image and a product text. Both inflate overloads inflate the
 * layout without attaching it, optionally add it to the parent, and pass the root to bind. bind
 * resolves the four children in declared order and throws on the first missing one, so a returned
 * binding has every field non-null.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class EmentaProdutoItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView PrecoDose;

  @NonNull
  public final AppCompatTextView PrecoMeiaDose;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final AppCompatTextView textoProd;

  /**
   * Called only from bind, after every argument has been checked non-null.
   */
  private EmentaProdutoItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView PrecoDose, @NonNull AppCompatTextView PrecoMeiaDose,
      @NonNull ImageView addButton, @NonNull AppCompatTextView textoProd) {
    this.rootView = rootView;
    this.PrecoDose = PrecoDose;
    this.PrecoMeiaDose = PrecoMeiaDose;
    this.addButton = addButton;
    this.textoProd = textoProd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaProdutoItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaProdutoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the inflated root is returned for bind; a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.ementa_produto_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaProdutoItemListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // If the layout lacks PrecoMeiaDose, the block breaks right after the first lookup succeeds
    // with id equal to R.id.PrecoMeiaDose, and addButton and textoProd are never searched.
    missingId: {
      // The card layout binding also looks up an id named PrecoDose; each binding searches only
      // under its own root, so the shared name causes no clash.
      id = R.id.PrecoDose;
      AppCompatTextView PrecoDose = ViewBindings.findChildViewById(rootView, id);
      if (PrecoDose == null) {
        break missingId;
      }

      id = R.id.PrecoMeiaDose;
      AppCompatTextView PrecoMeiaDose = ViewBindings.findChildViewById(rootView, id);
      if (PrecoMeiaDose == null) {
        break missingId;
      }

      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.textoProd;
      AppCompatTextView textoProd = ViewBindings.findChildViewById(rootView, id);
      if (textoProd == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new EmentaProdutoItemListBinding((RelativeLayout) rootView, PrecoDose, PrecoMeiaDose,
          addButton, textoProd);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

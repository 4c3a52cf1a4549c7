/*
 * Gives typed access to the familia_item layout: a RelativeLayout root holding the image view
 * imageFamilia and the text view textoFamilia. The inflate overloads build the tree and hand it to
 * bind. bind looks up both children by id and builds the object only when both are found.
 * Otherwise it throws with the resource name of the first id it could not find.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class FamiliaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageFamilia;

  @NonNull
  public final AppCompatTextView textoFamilia;

  private FamiliaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageFamilia, @NonNull AppCompatTextView textoFamilia) {
    this.rootView = rootView;
    this.imageFamilia = imageFamilia;
    this.textoFamilia = textoFamilia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamiliaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamiliaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent for layout
    // parameters. Attaching happens below only on request, so attachToParent true with a null
    // parent is not supported.
    View root = inflater.inflate(R.layout.familia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamiliaItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // imageFamilia is checked before textoFamilia, so when both ids are absent the error names
      // imageFamilia.
      id = R.id.imageFamilia;
      AppCompatImageView imageFamilia = ViewBindings.findChildViewById(rootView, id);
      if (imageFamilia == null) {
        break missingId;
      }

      id = R.id.textoFamilia;
      AppCompatTextView textoFamilia = ViewBindings.findChildViewById(rootView, id);
      if (textoFamilia == null) {
        break missingId;
      }

      return new FamiliaItemBinding((RelativeLayout) rootView, imageFamilia, textoFamilia);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // the package:id/entry form used in the message, for example ending in id/textoFamilia.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

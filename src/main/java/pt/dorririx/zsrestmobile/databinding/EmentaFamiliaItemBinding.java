/*
 * Binds a list item layout with an image and a text view under a RelativeLayout root. inflate
 * creates the view tree, and bind finds imageView1 and then textoFamilia by id. If either is
 * missing, bind fails with a NullPointerException naming the first one it could not find;
 * otherwise both fields are non-null.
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

/**
 * Holds both child references, so code that fills the item repeatedly needs no further id lookups
 * after bind.
 */
public final class EmentaFamiliaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatTextView textoFamilia;

  /**
   * Private, so only bind, after both null checks, can create an instance.
   */
  private EmentaFamiliaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatTextView textoFamilia) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.textoFamilia = textoFamilia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaFamiliaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaFamiliaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind receives the item root rather than the parent. A
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.ementa_familia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaFamiliaItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The image is searched first, so a layout missing both children reports imageView1.
      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textoFamilia;
      AppCompatTextView textoFamilia = ViewBindings.findChildViewById(rootView, id);
      if (textoFamilia == null) {
        break missingId;
      }

      return new EmentaFamiliaItemBinding((RelativeLayout) rootView, imageView1, textoFamilia);
    }
    // The numeric id becomes a package:type/entry name for the message, which identifies the exact
    // view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_ementa_digital_familia layout. A caller inflates
 * that layout through either inflate overload, both of which hand the new root to bind, or calls
 * bind on an existing root. bind checks six child ids in a fixed order and throws on the first
 * absent one. Otherwise it passes every view to the private constructor, so no public field is
 * ever null. The root field and getRoot() return the same RelativeLayout.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityEmentaDigitalFamiliaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imageHeader;

  @NonNull
  public final AppCompatImageView imageSeccao;

  @NonNull
  public final RelativeLayout layoutSeccao;

  @NonNull
  public final ListView listaFamilias;

  @NonNull
  public final AppCompatTextView nomeSeccao;

  /**
   * Same object as the private rootView; bind fills it by casting, not by searching children.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout seccaoheader;

  /**
   * Called only from bind with non-null views. rootView, layoutSeccao, root and seccaoheader are
   * all RelativeLayout, so misordered arguments would compile yet bind the wrong views.
   */
  private ActivityEmentaDigitalFamiliaBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout imageHeader, @NonNull AppCompatImageView imageSeccao,
      @NonNull RelativeLayout layoutSeccao, @NonNull ListView listaFamilias,
      @NonNull AppCompatTextView nomeSeccao, @NonNull RelativeLayout root,
      @NonNull RelativeLayout seccaoheader) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.imageSeccao = imageSeccao;
    this.layoutSeccao = layoutSeccao;
    this.listaFamilias = listaFamilias;
    this.nomeSeccao = nomeSeccao;
    this.root = root;
    this.seccaoheader = seccaoheader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmentaDigitalFamiliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the layout's root, not parent, reaches bind. A true
   * attachToParent with a null parent throws a NullPointerException in addView.
   */
  @NonNull
  public static ActivityEmentaDigitalFamiliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ementa_digital_familia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmentaDigitalFamiliaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here with id holding the id just tried. Because lookups run in
    // declaration order, only the first absent view is reported.
    missingId: {
      id = R.id.imageHeader;
      FrameLayout imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.imageSeccao;
      AppCompatImageView imageSeccao = ViewBindings.findChildViewById(rootView, id);
      if (imageSeccao == null) {
        break missingId;
      }

      id = R.id.layoutSeccao;
      RelativeLayout layoutSeccao = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeccao == null) {
        break missingId;
      }

      id = R.id.listaFamilias;
      // The variable type fixes the expected class, so the view with this id must be a ListView or
      // the assignment fails with a ClassCastException.
      ListView listaFamilias = ViewBindings.findChildViewById(rootView, id);
      if (listaFamilias == null) {
        break missingId;
      }

      id = R.id.nomeSeccao;
      AppCompatTextView nomeSeccao = ViewBindings.findChildViewById(rootView, id);
      if (nomeSeccao == null) {
        break missingId;
      }

      // No lookup, so id is not reassigned. If rootView is not a RelativeLayout, a
      // ClassCastException is thrown here after all five lookups above succeed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.seccaoheader;
      RelativeLayout seccaoheader = ViewBindings.findChildViewById(rootView, id);
      if (seccaoheader == null) {
        break missingId;
      }

      // Reached only when nothing broke out; rootView is cast again so rootView and root hold one
      // object.
      return new ActivityEmentaDigitalFamiliaBinding((RelativeLayout) rootView, imageHeader,
          imageSeccao, layoutSeccao, listaFamilias, nomeSeccao, root, seccaoheader);
    }
    // getResourceName yields a name such as package:id/seccaoheader, so a missing seccaoheader,
    // found after all others, is named in the message instead of shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

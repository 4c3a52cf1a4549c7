/*
 * Gives typed access to the popup item-detail layout: a description text and a trash image under a
 * RelativeLayout root. The inflate overloads inflate the resource and hand the root to bind, which
 * resolves both children by id and fails on the first missing one. A returned instance therefore
 * always holds both views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class EmentaPopupItemDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView popupDetailDesc;

  @NonNull
  public final ImageView popupDetailTrash;

  private EmentaPopupItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView popupDetailDesc, @NonNull ImageView popupDetailTrash) {
    this.rootView = rootView;
    this.popupDetailDesc = popupDetailDesc;
    this.popupDetailTrash = popupDetailTrash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaPopupItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaPopupItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, which bind needs;
    // attaching is done separately, so parent is only required when attachToParent is true.
    View root = inflater.inflate(R.layout.ementa_popup_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaPopupItemDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.popupDetailDesc;
      TextView popupDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (popupDetailDesc == null) {
        break missingId;
      }

      // Only reached once the description was found; if the trash image is missing, id now names
      // it in the exception.
      id = R.id.popupDetailTrash;
      ImageView popupDetailTrash = ViewBindings.findChildViewById(rootView, id);
      if (popupDetailTrash == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new EmentaPopupItemDetailBinding((RelativeLayout) rootView, popupDetailDesc,
          popupDetailTrash);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

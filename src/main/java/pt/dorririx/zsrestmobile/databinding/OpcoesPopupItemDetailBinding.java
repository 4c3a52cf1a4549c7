/*
 * Holds the views of the opcoes_popup_item_detail layout: a RelativeLayout root with an
 * AppCompatTextView and an AppCompatImageView found by id. Callers get an instance from either
 * inflate overload, which inflates the layout and passes it through bind, or from bind alone on a
 * view inflated elsewhere. bind checks both children before anything is built, so a returned
 * instance has no null view fields.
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

public final class OpcoesPopupItemDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView popupDetailDesc;

  @NonNull
  public final AppCompatImageView popupDetailTrash;

  private OpcoesPopupItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView popupDetailDesc, @NonNull AppCompatImageView popupDetailTrash) {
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
  public static OpcoesPopupItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the caller must
    // add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesPopupItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opcoes_popup_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesPopupItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If popupDetailDesc is found but popupDetailTrash is not, id has moved on to
      // R.id.popupDetailTrash when the block is left, and that name goes into the exception
      // message.
      id = R.id.popupDetailDesc;
      AppCompatTextView popupDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (popupDetailDesc == null) {
        break missingId;
      }

      id = R.id.popupDetailTrash;
      AppCompatImageView popupDetailTrash = ViewBindings.findChildViewById(rootView, id);
      if (popupDetailTrash == null) {
        break missingId;
      }

      // The RelativeLayout cast relies on the layout's root type; any other root throws
      // ClassCastException instead of the missing-view exception.
      return new OpcoesPopupItemDetailBinding((RelativeLayout) rootView, popupDetailDesc,
          popupDetailTrash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

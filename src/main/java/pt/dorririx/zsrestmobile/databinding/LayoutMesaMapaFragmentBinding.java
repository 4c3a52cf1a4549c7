/*
 * Gives typed access to the views of layout_mesa_mapa_fragment. inflate inflates the layout and
 * passes its root to bind, which looks up each required child by id and builds an immutable
 * holder. The lookups run in a fixed order inside a labelled block; the first child not found
 * breaks out, and the id held at that moment becomes a resource name in a NullPointerException.
 * The root ConstraintLayout is exposed both through getRoot() and as the rootLayout field.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class LayoutMesaMapaFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final AppCompatImageView imageViewMapa;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textViewZoneLoading;

  @NonNull
  public final ScrollView verticalScroll;

  @NonNull
  public final ProgressBar zoneLoading;

  private LayoutMesaMapaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull AppCompatImageView imageViewMapa,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textViewZoneLoading,
      @NonNull ScrollView verticalScroll, @NonNull ProgressBar zoneLoading) {
    this.rootView = rootView;
    this.horizontalScroll = horizontalScroll;
    this.imageViewMapa = imageViewMapa;
    this.rootLayout = rootLayout;
    this.textViewZoneLoading = textViewZoneLoading;
    this.verticalScroll = verticalScroll;
    this.zoneLoading = zoneLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMesaMapaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and added by hand. A given parent still
   * supplies layout params, and bind always receives the layout's own root rather than the parent.
   * Passing attachToParent true requires a non-null parent.
   */
  @NonNull
  public static LayoutMesaMapaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mesa_mapa_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMesaMapaFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.image_view_mapa;
      AppCompatImageView imageViewMapa = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMapa == null) {
        break missingId;
      }

      // Taken from the root itself, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textViewZoneLoading;
      TextView textViewZoneLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewZoneLoading == null) {
        break missingId;
      }

      id = R.id.vertical_scroll;
      ScrollView verticalScroll = ViewBindings.findChildViewById(rootView, id);
      if (verticalScroll == null) {
        break missingId;
      }

      id = R.id.zoneLoading;
      ProgressBar zoneLoading = ViewBindings.findChildViewById(rootView, id);
      if (zoneLoading == null) {
        break missingId;
      }

      return new LayoutMesaMapaFragmentBinding((ConstraintLayout) rootView, horizontalScroll,
          imageViewMapa, rootLayout, textViewZoneLoading, verticalScroll, zoneLoading);
    }
    // getResourceName gives the package:type/entry form, so a missing zoneLoading is reported by
    // its full qualified id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

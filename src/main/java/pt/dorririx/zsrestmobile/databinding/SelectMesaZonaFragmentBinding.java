/*
 * Holds typed references to the views of the select_mesa_zona_fragment layout: a RecyclerView, a
 * TextView and a ProgressBar under a ConstraintLayout root. inflate builds the view tree from that
 * resource and passes it to bind, which looks the three children up and returns a holder only when
 * all are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SelectMesaZonaFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridMesas;

  /**
   * Not a separate child: bind fills this with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textViewZoneLoading;

  @NonNull
  public final ProgressBar zoneLoading;

  private SelectMesaZonaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridMesas, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView textViewZoneLoading, @NonNull ProgressBar zoneLoading) {
    this.rootView = rootView;
    this.gridMesas = gridMesas;
    this.relativeLayout = relativeLayout;
    this.textViewZoneLoading = textViewZoneLoading;
    this.zoneLoading = zoneLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMesaZonaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMesaZonaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_mesa_zona_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMesaZonaFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.gridMesas;
      RecyclerView gridMesas = ViewBindings.findChildViewById(rootView, id);
      if (gridMesas == null) {
        break missingId;
      }

      // No lookup is made for this field; it is the root cast to ConstraintLayout, so a root of
      // another type throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.textViewZoneLoading;
      TextView textViewZoneLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewZoneLoading == null) {
        break missingId;
      }

      id = R.id.zoneLoading;
      ProgressBar zoneLoading = ViewBindings.findChildViewById(rootView, id);
      if (zoneLoading == null) {
        break missingId;
      }

      return new SelectMesaZonaFragmentBinding((ConstraintLayout) rootView, gridMesas,
          relativeLayout, textViewZoneLoading, zoneLoading);
    }
    // Reached only through a break, with id still holding the resource that was not found, e.g.
    // R.id.zoneLoading when only the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

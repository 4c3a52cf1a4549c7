/*
 * Binds subconta_layout, a LinearLayoutCompat root containing the GridView gridSubContas. bind
 * uses the root itself as dialogLayoutRoot, looks up only the grid, and throws naming
 * gridSubContas if it is absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SubcontaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView; bind passes the cast root for both fields.
   */
  @NonNull
  public final LinearLayoutCompat dialogLayoutRoot;

  @NonNull
  public final GridView gridSubContas;

  private SubcontaLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dialogLayoutRoot, @NonNull GridView gridSubContas) {
    this.rootView = rootView;
    this.dialogLayoutRoot = dialogLayoutRoot;
    this.gridSubContas = gridSubContas;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcontaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcontaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subconta_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcontaLayoutBinding bind(@NonNull View rootView) {
    // Left uninitialised: Java's definite-assignment rule still holds because the only break
    // follows the assignment, so the error path always has a real id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before the grid is searched.
      LinearLayoutCompat dialogLayoutRoot = (LinearLayoutCompat) rootView;

      id = R.id.gridSubContas;
      GridView gridSubContas = ViewBindings.findChildViewById(rootView, id);
      if (gridSubContas == null) {
        break missingId;
      }

      return new SubcontaLayoutBinding((LinearLayoutCompat) rootView, dialogLayoutRoot,
          gridSubContas);
    }
    // Only gridSubContas can be missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout rooted at a RelativeLayout to three children: a plain View, a
 * FloatingActionButton and a LinearLayoutCompat. inflate builds the layout and passes it to bind.
 * bind resolves the children in order and throws on the first missing id, so every field of a
 * returned instance is set. The public root field and getRoot both refer to the same root view.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pt.dorririx.zsrestmobile.R;

public final class ActivityEmentaDigitalSeccaoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dummyseccao;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The root itself, stored under a second name. It is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayoutCompat seccaoList;

  private ActivityEmentaDigitalSeccaoBinding(@NonNull RelativeLayout rootView,
      @NonNull View dummyseccao, @NonNull FloatingActionButton fab, @NonNull RelativeLayout root,
      @NonNull LinearLayoutCompat seccaoList) {
    this.rootView = rootView;
    this.dummyseccao = dummyseccao;
    this.fab = fab;
    this.root = root;
    this.seccaoList = seccaoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmentaDigitalSeccaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmentaDigitalSeccaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so bind receives the layout root rather than parent. When asked,
    // the view is attached manually below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ementa_digital_seccao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmentaDigitalSeccaoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search, so after a break it identifies the missing view. For
    // example, a layout lacking fab but having seccaoList fails on fab, because fab is looked up
    // first.
    missingId: {
      id = R.id.dummyseccao;
      View dummyseccao = ViewBindings.findChildViewById(rootView, id);
      if (dummyseccao == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout, raised before seccaoList is
      // even looked up.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.seccaoList;
      LinearLayoutCompat seccaoList = ViewBindings.findChildViewById(rootView, id);
      if (seccaoList == null) {
        break missingId;
      }

      return new ActivityEmentaDigitalSeccaoBinding((RelativeLayout) rootView, dummyseccao, fab,
          root, seccaoList);
    }
    // Reached only through a break. The resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a relative-layout screen with a list view and an action row holding accept and refuse
 * buttons. inflate builds the view tree and hands it to bind. bind fetches the four children by id
 * in order, leaves the labelled block at the first null and turns that id into a
 * NullPointerException naming the resource. On success the root is stored twice, as rootView and
 * as the public root field.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityAprovarEmentaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton AcceptEmenta;

  @NonNull
  public final AppCompatButton RefuseEmenta;

  @NonNull
  public final LinearLayoutCompat actionsEmenta;

  @NonNull
  public final ListView listaEmenta;

  /**
   * Same object as rootView; getRoot returns it too.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityAprovarEmentaBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton AcceptEmenta, @NonNull AppCompatButton RefuseEmenta,
      @NonNull LinearLayoutCompat actionsEmenta, @NonNull ListView listaEmenta,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.AcceptEmenta = AcceptEmenta;
    this.RefuseEmenta = RefuseEmenta;
    this.actionsEmenta = actionsEmenta;
    this.listaEmenta = listaEmenta;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprovarEmentaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprovarEmentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than the parent, which is what bind
    // needs; the optional attach follows.
    View root = inflater.inflate(R.layout.activity_aprovar_ementa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprovarEmentaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: AcceptEmenta first, then RefuseEmenta,
      // actionsEmenta and listaEmenta.
      id = R.id.AcceptEmenta;
      AppCompatButton AcceptEmenta = ViewBindings.findChildViewById(rootView, id);
      if (AcceptEmenta == null) {
        break missingId;
      }

      id = R.id.RefuseEmenta;
      AppCompatButton RefuseEmenta = ViewBindings.findChildViewById(rootView, id);
      if (RefuseEmenta == null) {
        break missingId;
      }

      id = R.id.actionsEmenta;
      LinearLayoutCompat actionsEmenta = ViewBindings.findChildViewById(rootView, id);
      if (actionsEmenta == null) {
        break missingId;
      }

      id = R.id.listaEmenta;
      ListView listaEmenta = ViewBindings.findChildViewById(rootView, id);
      if (listaEmenta == null) {
        break missingId;
      }

      // Cast, not looked up, so it can never trigger the missing-id branch.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityAprovarEmentaBinding((RelativeLayout) rootView, AcceptEmenta,
          RefuseEmenta, actionsEmenta, listaEmenta, root);
    }
    // Example: a layout without listaEmenta passes the first three checks and breaks with id equal
    // to R.id.listaEmenta, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

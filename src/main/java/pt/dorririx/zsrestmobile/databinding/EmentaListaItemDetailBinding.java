/*
 * Binds a detail row layout with three text views (comments, complementares, description) and
 * three image buttons (accept, comment, trash) under a RelativeLayout root. inflate builds the
 * view tree, and bind looks up the six children by id in the order the fields are declared. The
 * first null result ends the lookups and throws a NullPointerException naming that id. Otherwise
 * bind returns a binding whose fields are all non-null.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * Each field is resolved once in bind. The views are held, not copied, so changes made through a
 * field show in the row on screen.
 */
public final class EmentaListaItemDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView listaComments;

  @NonNull
  public final AppCompatTextView listaComplementares;

  @NonNull
  public final AppCompatImageButton listaDetailAccept;

  @NonNull
  public final AppCompatImageButton listaDetailComment;

  @NonNull
  public final AppCompatTextView listaDetailDesc;

  @NonNull
  public final AppCompatImageButton listaDetailTrash;

  /**
   * Parameters are positional and repeat types: three AppCompatTextView and three
   * AppCompatImageButton. Swapping two of the same type compiles but attaches, for example, the
   * trash handler to the accept button.
   */
  private EmentaListaItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView listaComments, @NonNull AppCompatTextView listaComplementares,
      @NonNull AppCompatImageButton listaDetailAccept,
      @NonNull AppCompatImageButton listaDetailComment, @NonNull AppCompatTextView listaDetailDesc,
      @NonNull AppCompatImageButton listaDetailTrash) {
    this.rootView = rootView;
    this.listaComments = listaComments;
    this.listaComplementares = listaComplementares;
    this.listaDetailAccept = listaDetailAccept;
    this.listaDetailComment = listaDetailComment;
    this.listaDetailDesc = listaDetailDesc;
    this.listaDetailTrash = listaDetailTrash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaListaItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaListaItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the row root. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.ementa_lista_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaListaItemDetailBinding bind(@NonNull View rootView) {
    // Keeps the id of the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.listaComments;
      AppCompatTextView listaComments = ViewBindings.findChildViewById(rootView, id);
      if (listaComments == null) {
        break missingId;
      }

      id = R.id.listaComplementares;
      AppCompatTextView listaComplementares = ViewBindings.findChildViewById(rootView, id);
      if (listaComplementares == null) {
        break missingId;
      }

      id = R.id.listaDetailAccept;
      AppCompatImageButton listaDetailAccept = ViewBindings.findChildViewById(rootView, id);
      if (listaDetailAccept == null) {
        break missingId;
      }

      // listaDetailComment is an image button, while listaComments is a text view; the declared
      // types keep the two apart at compile time.
      id = R.id.listaDetailComment;
      AppCompatImageButton listaDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (listaDetailComment == null) {
        break missingId;
      }

      id = R.id.listaDetailDesc;
      AppCompatTextView listaDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (listaDetailDesc == null) {
        break missingId;
      }

      id = R.id.listaDetailTrash;
      AppCompatImageButton listaDetailTrash = ViewBindings.findChildViewById(rootView, id);
      if (listaDetailTrash == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. A mismatch between
      // same-typed views is not caught by the compiler.
      return new EmentaListaItemDetailBinding((RelativeLayout) rootView, listaComments,
          listaComplementares, listaDetailAccept, listaDetailComment, listaDetailDesc,
          listaDetailTrash);
    }
    // For example, a layout lacking listaDetailAccept and listaDetailTrash reports only
    // listaDetailAccept, since the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

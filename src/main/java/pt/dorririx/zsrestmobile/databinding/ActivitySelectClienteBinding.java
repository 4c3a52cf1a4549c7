/*
 * Gives typed access to the views of activity_select_cliente: two action buttons, three image
 * buttons, three text input layouts, three text input fields, two text views, a spacer view and
 * the root ConstraintLayout. inflate builds the tree and calls bind, which looks up fourteen
 * children by id in a fixed order. bind stops at the first one missing and throws an exception
 * with that view's resource name. A binding is created only when every lookup succeeds, so each
 * public field is non-null on any returned instance.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pt.dorririx.zsrestmobile.R;

public final class ActivitySelectClienteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton Cancelar;

  @NonNull
  public final AppCompatButton Confirmar;

  @NonNull
  public final AppCompatImageButton SearchName;

  @NonNull
  public final AppCompatImageButton SearchNif;

  @NonNull
  public final AppCompatImageButton SetNational;

  @NonNull
  public final TextInputLayout TextView01;

  @NonNull
  public final TextInputLayout TextView02;

  @NonNull
  public final TextInputLayout captionNIF;

  /**
   * Holds the same object as rootView; bind casts the root view itself rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextInputEditText textNIF;

  @NonNull
  public final AppCompatTextView textTitleMsg;

  @NonNull
  public final AppCompatTextView textViewObs;

  @NonNull
  public final TextInputEditText txtMorada;

  @NonNull
  public final TextInputEditText txtNome;

  /**
   * Parameter order must match the call in bind exactly. Several neighbours share a type, so a
   * swapped pair would still compile and silently bind the wrong view to a field.
   */
  private ActivitySelectClienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton Cancelar, @NonNull AppCompatButton Confirmar,
      @NonNull AppCompatImageButton SearchName, @NonNull AppCompatImageButton SearchNif,
      @NonNull AppCompatImageButton SetNational, @NonNull TextInputLayout TextView01,
      @NonNull TextInputLayout TextView02, @NonNull TextInputLayout captionNIF,
      @NonNull ConstraintLayout root, @NonNull View space, @NonNull TextInputEditText textNIF,
      @NonNull AppCompatTextView textTitleMsg, @NonNull AppCompatTextView textViewObs,
      @NonNull TextInputEditText txtMorada, @NonNull TextInputEditText txtNome) {
    this.rootView = rootView;
    this.Cancelar = Cancelar;
    this.Confirmar = Confirmar;
    this.SearchName = SearchName;
    this.SearchNif = SearchNif;
    this.SetNational = SetNational;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.captionNIF = captionNIF;
    this.root = root;
    this.space = space;
    this.textNIF = textNIF;
    this.textTitleMsg = textTitleMsg;
    this.textViewObs = textViewObs;
    this.txtMorada = txtMorada;
    this.txtNome = txtNome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up the parent's layout params;
    // a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_select_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectClienteBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so whichever lookup breaks out leaves its own id for
    // the error message below. For example, a layout lacking only textNIF reaches the throw with
    // id set to R.id.textNIF after nine successful lookups.
    int id;
    missingId: {
      id = R.id.Cancelar;
      // findChildViewById searches under rootView and returns null when no view has the id, and
      // that null is what triggers the break.
      AppCompatButton Cancelar = ViewBindings.findChildViewById(rootView, id);
      if (Cancelar == null) {
        break missingId;
      }

      id = R.id.Confirmar;
      AppCompatButton Confirmar = ViewBindings.findChildViewById(rootView, id);
      if (Confirmar == null) {
        break missingId;
      }

      id = R.id.SearchName;
      AppCompatImageButton SearchName = ViewBindings.findChildViewById(rootView, id);
      if (SearchName == null) {
        break missingId;
      }

      id = R.id.SearchNif;
      AppCompatImageButton SearchNif = ViewBindings.findChildViewById(rootView, id);
      if (SearchNif == null) {
        break missingId;
      }

      id = R.id.SetNational;
      AppCompatImageButton SetNational = ViewBindings.findChildViewById(rootView, id);
      if (SetNational == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextInputLayout TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextInputLayout TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.captionNIF;
      TextInputLayout captionNIF = ViewBindings.findChildViewById(rootView, id);
      if (captionNIF == null) {
        break missingId;
      }

      // No lookup here: the root view itself becomes the root field, and the cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textNIF;
      TextInputEditText textNIF = ViewBindings.findChildViewById(rootView, id);
      if (textNIF == null) {
        break missingId;
      }

      id = R.id.textTitleMsg;
      AppCompatTextView textTitleMsg = ViewBindings.findChildViewById(rootView, id);
      if (textTitleMsg == null) {
        break missingId;
      }

      id = R.id.textViewObs;
      AppCompatTextView textViewObs = ViewBindings.findChildViewById(rootView, id);
      if (textViewObs == null) {
        break missingId;
      }

      id = R.id.txtMorada;
      TextInputEditText txtMorada = ViewBindings.findChildViewById(rootView, id);
      if (txtMorada == null) {
        break missingId;
      }

      id = R.id.txtNome;
      TextInputEditText txtNome = ViewBindings.findChildViewById(rootView, id);
      if (txtNome == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the first argument and root are the same
      // view.
      return new ActivitySelectClienteBinding((ConstraintLayout) rootView, Cancelar, Confirmar,
          SearchName, SearchNif, SetNational, TextView01, TextView02, captionNIF, root, space,
          textNIF, textTitleMsg, textViewObs, txtMorada, txtNome);
    }
    // getResourceName yields the full package:type/name form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

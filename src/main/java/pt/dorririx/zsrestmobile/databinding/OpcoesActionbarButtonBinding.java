/*
 * Wraps the opcoes_actionbar_button layout by taking a freshly inflated or already inflated view,
 * looking up its two AppCompatButton children by id, and keeping them in final public fields next
 * to the LinearLayout root. Both inflate overloads end in bind, so every instance passes the same
 * lookup. A missing child stops construction with a NullPointerException naming that id instead of
 * leaving a null field.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class OpcoesActionbarButtonBinding implements ViewBinding {
  /**
   * Same object as the view handed to bind, and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton AcceptOpcoes;

  @NonNull
  public final AppCompatButton buttonOpcoes;

  private OpcoesActionbarButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton AcceptOpcoes, @NonNull AppCompatButton buttonOpcoes) {
    this.rootView = rootView;
    this.AcceptOpcoes = AcceptOpcoes;
    this.buttonOpcoes = buttonOpcoes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpcoesActionbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesActionbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout params for the
    // root, and attaching is done by hand below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.opcoes_actionbar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesActionbarButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Children are checked in this order, so if both are missing the message names AcceptOpcoes.
      id = R.id.AcceptOpcoes;
      AppCompatButton AcceptOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (AcceptOpcoes == null) {
        break missingId;
      }

      id = R.id.button_opcoes;
      AppCompatButton buttonOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpcoes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new OpcoesActionbarButtonBinding((LinearLayout) rootView, AcceptOpcoes, buttonOpcoes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

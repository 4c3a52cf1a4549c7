/*
 * Binds the opcoes_popup layout, whose LinearLayoutCompat root must hold a ListView with id
 * listPopupOpcoes. Both inflate overloads hand the inflated root to bind, which looks the list up
 * and either builds the holder or throws a NullPointerException naming the missing id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class OpcoesPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found by id under the root, and never null once bind returns.
   */
  @NonNull
  public final ListView listPopupOpcoes;

  private OpcoesPopupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView listPopupOpcoes) {
    this.rootView = rootView;
    this.listPopupOpcoes = listPopupOpcoes;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OpcoesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so attaching happens only through addView below. With
    // attachToParent true, a null parent fails there.
    View root = inflater.inflate(R.layout.opcoes_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.listPopupOpcoes;
      ListView listPopupOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (listPopupOpcoes == null) {
        break missingId;
      }

      return new OpcoesPopupBinding((LinearLayoutCompat) rootView, listPopupOpcoes);
    }
    // Reached only by break. With a single lookup, id is always R.id.listPopupOpcoes here, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

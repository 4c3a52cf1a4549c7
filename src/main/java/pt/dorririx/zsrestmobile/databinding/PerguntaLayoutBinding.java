/*
 * Binds the pergunta_layout layout, a LinearLayoutCompat root with a RadioGroup and an
 * AppCompatTextView found by id. Both inflate overloads end in bind, which checks grupo_opcoes
 * before pergunta and builds the holder only when both exist, so the public fields are never null
 * on a returned instance.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class PerguntaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RadioGroup grupoOpcoes;

  @NonNull
  public final AppCompatTextView pergunta;

  private PerguntaLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadioGroup grupoOpcoes, @NonNull AppCompatTextView pergunta) {
    this.rootView = rootView;
    this.grupoOpcoes = grupoOpcoes;
    this.pergunta = pergunta;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PerguntaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerguntaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching is left to the addView call,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pergunta_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerguntaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // With both children missing, the exception names grupo_opcoes, because it is searched first
      // and the block is left at once.
      id = R.id.grupo_opcoes;
      RadioGroup grupoOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (grupoOpcoes == null) {
        break missingId;
      }

      id = R.id.pergunta;
      AppCompatTextView pergunta = ViewBindings.findChildViewById(rootView, id);
      if (pergunta == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here, after both lookups
      // have succeeded.
      return new PerguntaLayoutBinding((LinearLayoutCompat) rootView, grupoOpcoes, pergunta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the questionario_layout resource to typed fields, so callers reach them
 * without doing their own lookups. Either inflate overload creates the view tree and hands it to
 * bind; bind can also be called directly on a tree inflated elsewhere. It finds each required
 * child by ID, casts the root to ScrollView and builds the binding. The first required child that
 * cannot be found stops the process with an exception naming its resource ID, so a returned
 * binding has every field set.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class QuestionarioLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LinearLayoutCompat dados;

  @NonNull
  public final AppCompatTextView footerQuestionario;

  @NonNull
  public final AppCompatTextView headerQuestionario;

  @NonNull
  public final AppCompatImageView logotipo;

  @NonNull
  public final LinearLayoutCompat perguntasContainer;

  /**
   * Holds the same object as rootView: bind casts the root it was given and passes it in both
   * positions, so root and getRoot() return one ScrollView.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final AppCompatTextView textView4;

  private QuestionarioLayoutBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton button,
      @NonNull LinearLayoutCompat dados, @NonNull AppCompatTextView footerQuestionario,
      @NonNull AppCompatTextView headerQuestionario, @NonNull AppCompatImageView logotipo,
      @NonNull LinearLayoutCompat perguntasContainer, @NonNull ScrollView root,
      @NonNull AppCompatTextView textView4) {
    this.rootView = rootView;
    this.button = button;
    this.dados = dados;
    this.footerQuestionario = footerQuestionario;
    this.headerQuestionario = headerQuestionario;
    this.logotipo = logotipo;
    this.perguntasContainer = perguntasContainer;
    this.root = root;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionarioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionarioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is left to the next lines; with attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.questionario_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionarioLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view's
    // ID. The order is button, dados, footer_questionario, header_questionario, logotipo,
    // perguntas_container, textView4; if both dados and logotipo are absent, the message names
    // dados.
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dados;
      LinearLayoutCompat dados = ViewBindings.findChildViewById(rootView, id);
      if (dados == null) {
        break missingId;
      }

      id = R.id.footer_questionario;
      AppCompatTextView footerQuestionario = ViewBindings.findChildViewById(rootView, id);
      if (footerQuestionario == null) {
        break missingId;
      }

      id = R.id.header_questionario;
      AppCompatTextView headerQuestionario = ViewBindings.findChildViewById(rootView, id);
      if (headerQuestionario == null) {
        break missingId;
      }

      id = R.id.logotipo;
      AppCompatImageView logotipo = ViewBindings.findChildViewById(rootView, id);
      if (logotipo == null) {
        break missingId;
      }

      id = R.id.perguntas_container;
      LinearLayoutCompat perguntasContainer = ViewBindings.findChildViewById(rootView, id);
      if (perguntasContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root view of another type throws ClassCastException
      // here, before textView4 is checked.
      ScrollView root = (ScrollView) rootView;

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new QuestionarioLayoutBinding((ScrollView) rootView, button, dados,
          footerQuestionario, headerQuestionario, logotipo, perguntasContainer, root, textView4);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the questionario_dados_layout layout, a LinearLayoutCompat root containing one
 * AppCompatTextView with id campo. Both inflate overloads end in bind, which looks that view up
 * and throws a NullPointerException with its resource name when it is absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class QuestionarioDadosLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView campo;

  private QuestionarioDadosLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView campo) {
    this.rootView = rootView;
    this.campo = campo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionarioDadosLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionarioDadosLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.questionario_dados_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionarioDadosLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // As this is the only lookup, a failure here always leaves id at R.id.campo for the message
      // built below.
      id = R.id.campo;
      AppCompatTextView campo = ViewBindings.findChildViewById(rootView, id);
      if (campo == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other type throws ClassCastException.
      return new QuestionarioDadosLayoutBinding((LinearLayoutCompat) rootView, campo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for R.layout.multiple_edittext_preference, whose root is a ScrollView. It exposes
 * as final fields two buttons, four text fields with their TextInputLayout wrappers, a colour view
 * inside a card, a NumberPicker and three labels. Both inflate overloads end in bind, which looks
 * up every required child by id in a fixed order and builds the instance only when all are found.
 * The first absent id aborts with a NullPointerException that names that resource. The instance
 * does not change after construction.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.sephiroth.android.library.numberpicker.NumberPicker;

import pt.dorririx.zsrestmobile.R;

public final class MultipleEdittextPreferenceBinding implements ViewBinding {
  /**
   * Backing value for getRoot; the same ScrollView is also published as root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonOut;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final View colorView;

  @NonNull
  public final MaterialCardView frameColorView;

  @NonNull
  public final TextInputLayout layoutEN;

  @NonNull
  public final TextInputLayout layoutES;

  @NonNull
  public final TextInputLayout layoutFR;

  @NonNull
  public final TextInputLayout layoutPT;

  /**
   * Same object as rootView, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextInputEditText textEN;

  @NonNull
  public final TextInputEditText textES;

  @NonNull
  public final TextInputEditText textFR;

  @NonNull
  public final TextInputEditText textPT;

  @NonNull
  public final NumberPicker textSizePicker;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which makes sure every argument was found
   * first.
   */
  private MultipleEdittextPreferenceBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonOut, @NonNull AppCompatButton buttonSave,
      @NonNull View colorView, @NonNull MaterialCardView frameColorView,
      @NonNull TextInputLayout layoutEN, @NonNull TextInputLayout layoutES,
      @NonNull TextInputLayout layoutFR, @NonNull TextInputLayout layoutPT,
      @NonNull ScrollView root, @NonNull TextInputEditText textEN,
      @NonNull TextInputEditText textES, @NonNull TextInputEditText textFR,
      @NonNull TextInputEditText textPT, @NonNull NumberPicker textSizePicker, @NonNull TextView textView,
      @NonNull TextView textView8, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonOut = buttonOut;
    this.buttonSave = buttonSave;
    this.colorView = colorView;
    this.frameColorView = frameColorView;
    this.layoutEN = layoutEN;
    this.layoutES = layoutES;
    this.layoutFR = layoutFR;
    this.layoutPT = layoutPT;
    this.root = root;
    this.textEN = textEN;
    this.textES = textES;
    this.textFR = textFR;
    this.textPT = textPT;
    this.textSizePicker = textSizePicker;
    this.textView = textView;
    this.textView8 = textView8;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleEdittextPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root's layout_ attributes get no container to make
    // params from, and the caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleEdittextPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the call returns the layout's own ScrollView rather
    // than parent; attaching happens in the next step.
    View root = inflater.inflate(R.layout.multiple_edittext_preference, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleEdittextPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Labelled block: a failed lookup breaks out to the exception below, while success returns
    // from inside the block, so the throw is reached only on failure.
    missingId: {
      id = R.id.buttonOut;
      // findChildViewById searches rootView's descendants; null means the layout has no view with
      // that id.
      AppCompatButton buttonOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonOut == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      AppCompatButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.frameColorView;
      MaterialCardView frameColorView = ViewBindings.findChildViewById(rootView, id);
      if (frameColorView == null) {
        break missingId;
      }

      id = R.id.layoutEN;
      TextInputLayout layoutEN = ViewBindings.findChildViewById(rootView, id);
      if (layoutEN == null) {
        break missingId;
      }

      id = R.id.layoutES;
      TextInputLayout layoutES = ViewBindings.findChildViewById(rootView, id);
      if (layoutES == null) {
        break missingId;
      }

      id = R.id.layoutFR;
      TextInputLayout layoutFR = ViewBindings.findChildViewById(rootView, id);
      if (layoutFR == null) {
        break missingId;
      }

      id = R.id.layoutPT;
      TextInputLayout layoutPT = ViewBindings.findChildViewById(rootView, id);
      if (layoutPT == null) {
        break missingId;
      }

      // No lookup here because the root is this view itself. The cast throws ClassCastException if
      // rootView is not a ScrollView, before the remaining lookups run.
      ScrollView root = (ScrollView) rootView;

      id = R.id.textEN;
      TextInputEditText textEN = ViewBindings.findChildViewById(rootView, id);
      if (textEN == null) {
        break missingId;
      }

      id = R.id.textES;
      TextInputEditText textES = ViewBindings.findChildViewById(rootView, id);
      if (textES == null) {
        break missingId;
      }

      id = R.id.textFR;
      TextInputEditText textFR = ViewBindings.findChildViewById(rootView, id);
      if (textFR == null) {
        break missingId;
      }

      id = R.id.textPT;
      TextInputEditText textPT = ViewBindings.findChildViewById(rootView, id);
      if (textPT == null) {
        break missingId;
      }

      id = R.id.textSizePicker;
      // NumberPicker here is the it.sephiroth library widget, so a framework NumberPicker under
      // this id would fail the assignment with ClassCastException.
      NumberPicker textSizePicker = ViewBindings.findChildViewById(rootView, id);
      if (textSizePicker == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the private backing root and as the public root field.
      return new MultipleEdittextPreferenceBinding((ScrollView) rootView, buttonOut, buttonSave,
          colorView, frameColorView, layoutEN, layoutES, layoutFR, layoutPT, root, textEN, textES,
          textFR, textPT, textSizePicker, textView, textView8, tvTitle);
    }
    // Reports the resource name of the first missing id, e.g.
    // "pt.dorririx.zsrestmobile:id/textPT", rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after the labelled block is left by a break, so id always holds the lookup that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

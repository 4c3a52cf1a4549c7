/*
 * Binds the enter_nif layout, a ScrollView holding two TextInputLayout and TextInputEditText pairs
 * for a name and a nif. Both inflate overloads inflate the layout without attaching, optionally
 * add it to the parent, and delegate to bind. bind looks up the four inputs in order and returns a
 * binding only when all are present; otherwise it throws naming the first missing id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pt.dorririx.zsrestmobile.R;

public final class EnterNifBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the view passed to bind, cast rather than looked up by
   * id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameInput;

  @NonNull
  public final TextInputEditText nifEditText;

  @NonNull
  public final TextInputLayout nifInput;

  private EnterNifBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText nameEditText, @NonNull TextInputLayout nameInput,
      @NonNull TextInputEditText nifEditText, @NonNull TextInputLayout nifInput) {
    this.rootView = rootView;
    this.nameEditText = nameEditText;
    this.nameInput = nameInput;
    this.nifEditText = nifEditText;
    this.nifInput = nifInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterNifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterNifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is returned because attachToRoot is false; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.enter_nif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterNifBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // Lookups alternate between an edit text and its layout: nameEditText, nameInput, nifEditText,
    // nifInput. If nameInput is missing, id is R.id.nameInput and the nif pair is not searched.
    missingId: {
      id = R.id.nameEditText;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nifEditText;
      TextInputEditText nifEditText = ViewBindings.findChildViewById(rootView, id);
      if (nifEditText == null) {
        break missingId;
      }

      id = R.id.nifInput;
      TextInputLayout nifInput = ViewBindings.findChildViewById(rootView, id);
      if (nifInput == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new EnterNifBinding((ScrollView) rootView, nameEditText, nameInput, nifEditText,
          nifInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

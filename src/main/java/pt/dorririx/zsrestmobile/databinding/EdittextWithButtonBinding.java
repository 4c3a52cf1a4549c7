/*
 * Binds a LinearLayoutCompat row that holds an AppCompatImageButton and an AppCompatEditText, both
 * looked up by id in bind after inflate builds the tree. If either child is missing, bind throws a
 * NullPointerException naming it; otherwise callers get both as non-null fields.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * The root type is LinearLayoutCompat, unlike the RelativeLayout roots of the neighbouring
 * bindings, so getRoot returns that type and bind casts to it.
 */
public final class EdittextWithButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton buttonCard;

  @NonNull
  public final AppCompatEditText editTextCard;

  private EdittextWithButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton buttonCard, @NonNull AppCompatEditText editTextCard) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.editTextCard = editTextCard;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EdittextWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittextWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this row's root. Attaching afterwards
    // with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.edittext_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextWithButtonBinding bind(@NonNull View rootView) {
    // Keeps the id of the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // buttonCard is searched first, so when both views are absent the error names buttonCard.
      id = R.id.buttonCard;
      AppCompatImageButton buttonCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.editTextCard;
      AppCompatEditText editTextCard = ViewBindings.findChildViewById(rootView, id);
      if (editTextCard == null) {
        break missingId;
      }

      // The cast runs only after both children were found; a root of another class then throws
      // ClassCastException.
      return new EdittextWithButtonBinding((LinearLayoutCompat) rootView, buttonCard, editTextCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

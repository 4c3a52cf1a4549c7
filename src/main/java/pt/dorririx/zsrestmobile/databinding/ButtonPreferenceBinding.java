/*
 * Wraps the button_preference layout, a ConstraintLayout root around one required button, so
 * preference code can reach that button as a field; inflate creates the tree and bind checks for
 * the button, throwing with its resource name if it is absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ButtonPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton theButton;

  private ButtonPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton theButton) {
    this.rootView = rootView;
    this.theButton = theButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_preference, parent, false);
    // Attaching is done here rather than by the inflater, and it needs a non-null parent when the
    // flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPreferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.theButton;
      AppCompatButton theButton = ViewBindings.findChildViewById(rootView, id);
      if (theButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails with ClassCastException at
      // this cast, even though the button was found.
      return new ButtonPreferenceBinding((ConstraintLayout) rootView, theButton);
    }
    // getResourceName turns the failed ID back into its layout name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

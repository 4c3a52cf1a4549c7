/*
 * Binds sugerido_button: a LinearLayoutCompat root with an AppCompatTextView btnSugeridoCap and an
 * AppCompatImageView btnSugeridoImg. inflate creates the view tree and hands it to bind. bind
 * looks up both children in turn and returns a binding only when both exist, otherwise throwing
 * with the first missing id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SugeridoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnSugeridoCap;

  @NonNull
  public final AppCompatImageView btnSugeridoImg;

  private SugeridoButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnSugeridoCap, @NonNull AppCompatImageView btnSugeridoImg) {
    this.rootView = rootView;
    this.btnSugeridoCap = btnSugeridoCap;
    this.btnSugeridoImg = btnSugeridoImg;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SugeridoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SugeridoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment to the explicit addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sugerido_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SugeridoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnSugeridoCap is checked before btnSugeridoImg, so when both are missing the exception
      // names btnSugeridoCap.
      id = R.id.btnSugeridoCap;
      AppCompatTextView btnSugeridoCap = ViewBindings.findChildViewById(rootView, id);
      if (btnSugeridoCap == null) {
        break missingId;
      }

      id = R.id.btnSugeridoImg;
      AppCompatImageView btnSugeridoImg = ViewBindings.findChildViewById(rootView, id);
      if (btnSugeridoImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayoutCompat; a plain
      // LinearLayout would not pass, since LinearLayoutCompat does not extend it.
      return new SugeridoButtonBinding((LinearLayoutCompat) rootView, btnSugeridoCap,
          btnSugeridoImg);
    }
    // getResourceName turns the stored integer id into its full resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

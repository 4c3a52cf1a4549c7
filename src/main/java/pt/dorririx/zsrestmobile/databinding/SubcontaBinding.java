/*
 * Binds the subconta layout: a RelativeLayout root holding an AppCompatImageView imgEstado and an
 * AppCompatTextView numSubconta. inflate builds the tree and calls bind, which looks up both
 * children by id and throws if either is absent. The root is also exposed as the subconta field.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SubcontaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgEstado;

  @NonNull
  public final AppCompatTextView numSubconta;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout subconta;

  private SubcontaBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgEstado,
      @NonNull AppCompatTextView numSubconta, @NonNull RelativeLayout subconta) {
    this.rootView = rootView;
    this.imgEstado = imgEstado;
    this.numSubconta = numSubconta;
    this.subconta = subconta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcontaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcontaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the addView below, so a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.subconta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcontaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.imgEstado;
      AppCompatImageView imgEstado = ViewBindings.findChildViewById(rootView, id);
      if (imgEstado == null) {
        break missingId;
      }

      id = R.id.numSubconta;
      AppCompatTextView numSubconta = ViewBindings.findChildViewById(rootView, id);
      if (numSubconta == null) {
        break missingId;
      }

      // Taken from the cast root, not looked up, because findChildViewById searches only below
      // rootView and would not return the root itself.
      RelativeLayout subconta = (RelativeLayout) rootView;

      return new SubcontaBinding((RelativeLayout) rootView, imgEstado, numSubconta, subconta);
    }
    // Reached when imgEstado or numSubconta is missing; imgEstado is checked first, so it is the
    // one named if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

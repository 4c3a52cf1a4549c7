/*
 * Gives typed access to the activity_viva_wallet layout, whose ConstraintLayout root must hold one
 * image view; inflate builds the tree and passes it to bind, which checks for that view and wraps
 * both in the binding.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityVivaWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewVivaLogo;

  private ActivityVivaWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewVivaLogo) {
    this.rootView = rootView;
    this.imageViewVivaLogo = imageViewVivaLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVivaWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVivaWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_viva_wallet, parent, false);
    // Attaching is manual because inflate was told not to attach; a true flag with a null parent
    // would throw here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVivaWalletBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the single failure path share the throw below instead of repeating it
    // inline.
    missingId: {
      id = R.id.imageViewVivaLogo;
      AppCompatImageView imageViewVivaLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVivaLogo == null) {
        break missingId;
      }

      return new ActivityVivaWalletBinding((ConstraintLayout) rootView, imageViewVivaLogo);
    }
    // Reached only when the image view lookup returned null; the resource name of that ID becomes
    // part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

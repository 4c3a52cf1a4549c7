/*
 * Binds the activity_sumup layout: a ConstraintLayout root with one image view and one text view,
 * both required. The inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and pass it to bind. bind looks up each view by id. It either returns an instance whose
 * fields never change or throws a NullPointerException naming the first id it could not find.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * Both view fields are required, so neither needs a null check after a successful bind.
 */
public final class ActivitySumupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoTeya;

  @NonNull
  public final TextView tvTeya;

  private ActivitySumupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logoTeya, @NonNull TextView tvTeya) {
    this.rootView = rootView;
    this.logoTeya = logoTeya;
    this.tvTeya = tvTeya;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySumupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySumupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; with attachToRoot false, a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_sumup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySumupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so if the image view exists but the text view does not,
    // the message names the text view's id.
    missingId: {
      id = R.id.logo_teya;
      AppCompatImageView logoTeya = ViewBindings.findChildViewById(rootView, id);
      if (logoTeya == null) {
        break missingId;
      }

      id = R.id.tv_teya;
      TextView tvTeya = ViewBindings.findChildViewById(rootView, id);
      if (tvTeya == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; otherwise this throws
      // ClassCastException.
      return new ActivitySumupBinding((ConstraintLayout) rootView, logoTeya, tvTeya);
    }
    // Reached only through a break, with id still set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

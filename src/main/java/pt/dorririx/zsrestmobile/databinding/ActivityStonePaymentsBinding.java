/*
 * Binds the activity_stone_payments layout, whose root is a ConstraintLayout holding two image
 * views, a progress bar and two text views. The inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and pass it to bind. bind finds each of the five views by id
 * and throws a NullPointerException naming the first one that is absent. Otherwise it wraps them
 * in one instance whose fields never change and whose getRoot() returns the ConstraintLayout.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * All five view fields are required and non-null; unlike a binding with optional views, no field
 * here needs a null check.
 */
public final class ActivityStonePaymentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeStone;

  @NonNull
  public final AppCompatImageView logoStone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPrinting;

  @NonNull
  public final TextView tvStone;

  private ActivityStonePaymentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeStone, @NonNull AppCompatImageView logoStone,
      @NonNull ProgressBar progressBar, @NonNull TextView tvPrinting, @NonNull TextView tvStone) {
    this.rootView = rootView;
    this.closeStone = closeStone;
    this.logoStone = logoStone;
    this.progressBar = progressBar;
    this.tvPrinting = tvPrinting;
    this.tvStone = tvStone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStonePaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStonePaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds to the parent by hand, so bind receives the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stone_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStonePaymentsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Each lookup first stores its id so the failure message can name it. Every view here is
    // required, so there are no unchecked lookups.
    missingId: {
      id = R.id.close_stone;
      AppCompatImageView closeStone = ViewBindings.findChildViewById(rootView, id);
      if (closeStone == null) {
        break missingId;
      }

      id = R.id.logo_stone;
      AppCompatImageView logoStone = ViewBindings.findChildViewById(rootView, id);
      if (logoStone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvPrinting;
      TextView tvPrinting = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinting == null) {
        break missingId;
      }

      id = R.id.tv_stone;
      TextView tvStone = ViewBindings.findChildViewById(rootView, id);
      if (tvStone == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type makes bind
      // throw ClassCastException even when all five children exist.
      return new ActivityStonePaymentsBinding((ConstraintLayout) rootView, closeStone, logoStone,
          progressBar, tvPrinting, tvStone);
    }
    // Only reached through a break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

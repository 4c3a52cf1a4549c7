/*
 * Wraps a layout whose root is itself a progress bar and gives typed access to it; inflate creates
 * the view and hands it to bind, which builds the holder.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.dorririx.zsrestmobile.R;

public final class ActionProgressBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Same object as rootView, because the layout's root is the only view bound.
   */
  @NonNull
  public final ProgressBar contentLoading;

  private ActionProgressBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar contentLoading) {
    this.rootView = rootView;
    this.contentLoading = contentLoading;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent; the parent only
    // supplies layout params, and with attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.action_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar contentLoading = (ProgressBar) rootView;

    return new ActionProgressBinding((ProgressBar) rootView, contentLoading);
  }
}

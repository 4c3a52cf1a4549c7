/*
 * Wraps a layout whose root is a RelativeLayout and exposes only that root, since no child views
 * are looked up. Both inflate overloads pass the inflated view to bind, which checks it for null
 * and casts it.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuRvHorizHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DigitalMenuRvHorizHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuRvHorizHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuRvHorizHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.digital_menu_rv_horiz_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuRvHorizHeaderBinding bind(@NonNull View rootView) {
    // bind looks up no children, so this is its only null check before the cast; a root of any
    // other view class fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DigitalMenuRvHorizHeaderBinding((RelativeLayout) rootView);
  }
}

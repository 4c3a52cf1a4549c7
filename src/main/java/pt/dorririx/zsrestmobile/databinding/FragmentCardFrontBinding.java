/*
 * Wraps the fragment_card_front layout, whose root is itself a GridView. bind takes that root once
 * and stores it as both rootView and gridViewEmpregados, so getRoot and the field return the same
 * object.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.dorririx.zsrestmobile.R;

public final class FragmentCardFrontBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView gridViewEmpregados;

  private FragmentCardFrontBinding(@NonNull GridView rootView,
      @NonNull GridView gridViewEmpregados) {
    this.rootView = rootView;
    this.gridViewEmpregados = gridViewEmpregados;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardFrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardFrontBinding bind(@NonNull View rootView) {
    // No child lookup follows that would fail on null, so this check is the only guard against a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The grid is taken from the root by cast instead of being searched for among descendants. A
    // root that is not a GridView throws ClassCastException here.
    GridView gridViewEmpregados = (GridView) rootView;

    return new FragmentCardFrontBinding((GridView) rootView, gridViewEmpregados);
  }
}

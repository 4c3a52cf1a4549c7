/*
 * Binds the preco_item layout, whose root is itself an AppCompatTextView, so there are no child
 * lookups. bind casts that root and passes it as both rootView and precoItemText, so getRoot and
 * the field return the same view.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import pt.dorririx.zsrestmobile.R;

public final class PrecoItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView precoItemText;

  private PrecoItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView precoItemText) {
    this.rootView = rootView;
    this.precoItemText = precoItemText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrecoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preco_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrecoItemBinding bind(@NonNull View rootView) {
    // With no ids to search there is no missing-view path. A null argument is the only failure
    // checked here, reported as a NullPointerException with message rootView. A root of another
    // type fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView precoItemText = (AppCompatTextView) rootView;
    return new PrecoItemBinding(precoItemText, precoItemText);
  }
}

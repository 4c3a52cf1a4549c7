/*
 * Gives typed access to the familias_fragment layout: a LinearLayout root with the text view
 * familiasEmpty and the ListView listViewFamilias. The inflate overloads create the views and
 * defer to bind. bind resolves the two children in a fixed order and returns a binding only when
 * both exist. A missing child ends in a NullPointerException carrying that child's resource name.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class FamiliasFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView familiasEmpty;

  @NonNull
  public final ListView listViewFamilias;

  private FamiliasFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView familiasEmpty, @NonNull ListView listViewFamilias) {
    this.rootView = rootView;
    this.familiasEmpty = familiasEmpty;
    this.listViewFamilias = listViewFamilias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamiliasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamiliasFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets parent provide layout parameters. The explicit
    // addView below then attaches only when asked, which means a true attachToParent needs a real
    // parent.
    View root = inflater.inflate(R.layout.familias_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamiliasFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The resource id familias_empty maps to the field familiasEmpty. Because it is checked
      // first, it is the id reported if both children are missing.
      id = R.id.familias_empty;
      AppCompatTextView familiasEmpty = ViewBindings.findChildViewById(rootView, id);
      if (familiasEmpty == null) {
        break missingId;
      }

      id = R.id.listViewFamilias;
      ListView listViewFamilias = ViewBindings.findChildViewById(rootView, id);
      if (listViewFamilias == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type fails here with
      // ClassCastException.
      return new FamiliasFragmentBinding((LinearLayout) rootView, familiasEmpty, listViewFamilias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

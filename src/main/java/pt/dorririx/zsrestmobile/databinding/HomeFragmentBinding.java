/*
 * Looks up and holds the views of the home_fragment layout, whose root is a CoordinatorLayout,
 * using plain view lookups with no observed data. inflate always inflates without attaching, adds
 * the root to the parent itself when asked, and hands the root to bind. bind finds each required
 * child by id and either builds the binding or throws an exception naming the first id it could
 * not find. The public fields therefore never hold null once a binding exists.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GridView gridViewProdutos;

  @NonNull
  public final AppCompatTextView produtosEmpty;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatSpinner spinnerSelectOrdem;

  private HomeFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GridView gridViewProdutos, @NonNull AppCompatTextView produtosEmpty,
      @NonNull SearchView searchView, @NonNull AppCompatSpinner spinnerSelectOrdem) {
    this.rootView = rootView;
    this.gridViewProdutos = gridViewProdutos;
    this.produtosEmpty = produtosEmpty;
    this.searchView = searchView;
    this.spinnerSelectOrdem = spinnerSelectOrdem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root that bind needs,
    // while parent still supplies layout params. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the missing view, and lookups
    // stop at the first failure. For example, if gridViewProdutos is found but produtos_empty is
    // not, id holds R.id.produtos_empty and the last two lookups never run.
    missingId: {
      id = R.id.gridViewProdutos;
      GridView gridViewProdutos = ViewBindings.findChildViewById(rootView, id);
      if (gridViewProdutos == null) {
        break missingId;
      }

      id = R.id.produtos_empty;
      AppCompatTextView produtosEmpty = ViewBindings.findChildViewById(rootView, id);
      if (produtosEmpty == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.spinnerSelectOrdem;
      AppCompatSpinner spinnerSelectOrdem = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelectOrdem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, such as a root
      // from a different layout.
      return new HomeFragmentBinding((CoordinatorLayout) rootView, gridViewProdutos,
          produtosEmpty, searchView, spinnerSelectOrdem);
    }
    // getResourceName returns the full package:type/entry name, such as
    // pt.dorririx.zsrestmobile:id/produtos_empty, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to activity_select_produto_opcoes: a root LinearLayoutCompat plus an app bar,
 * material toolbar, description text view and view pager found under it. inflate builds the tree,
 * and bind looks up four children by id. bind returns a binding only if all four are found, and
 * otherwise throws with the first missing id's resource name.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import pt.dorririx.zsrestmobile.R;

public final class ActivitySelectProdutoOpcoesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ViewPager2 OpcoesPager;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView prodDescription;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySelectProdutoOpcoesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewPager2 OpcoesPager, @NonNull AppBarLayout appBar,
      @NonNull AppCompatTextView prodDescription, @NonNull LinearLayoutCompat root,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.OpcoesPager = OpcoesPager;
    this.appBar = appBar;
    this.prodDescription = prodDescription;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProdutoOpcoesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProdutoOpcoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives the root the parent's layout params; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_produto_opcoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProdutoOpcoesBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. So if, say, app_bar and toolbar are both
    // missing, bind breaks at app_bar and the message names it.
    int id;
    missingId: {
      id = R.id.OpcoesPager;
      ViewPager2 OpcoesPager = ViewBindings.findChildViewById(rootView, id);
      if (OpcoesPager == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.prodDescription;
      AppCompatTextView prodDescription = ViewBindings.findChildViewById(rootView, id);
      if (prodDescription == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat makes this cast throw ClassCastException before
      // the toolbar lookup runs.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and root are the same view, passed twice.
      return new ActivitySelectProdutoOpcoesBinding((LinearLayoutCompat) rootView, OpcoesPager,
          appBar, prodDescription, root, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

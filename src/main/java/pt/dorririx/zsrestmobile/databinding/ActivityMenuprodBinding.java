/*
 * Binds the activity_menuprod layout, whose root is a RelativeLayout, to typed fields. inflate
 * creates the tree and passes its root to bind. bind looks up each id once, throws on the first
 * required view it cannot find, and otherwise returns a binding exposed through getRoot and the
 * public fields. Most views here are required; the @Nullable ones can be absent from the inflated
 * layout and need null checks.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.HorizontalListView;

/**
 * Created only through bind. Every field is final and points into the same inflated tree.
 */
public final class ActivityMenuprodBinding implements ViewBinding {
  /**
   * Same object as the public root field, since bind casts rootView to fill both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View AcceptBtn;

  @NonNull
  public final View CancelBtn;

  @Nullable
  public final LinearLayoutCompat MenuActionBtns;

  /**
   * Under this id the view must be a LinearLayoutCompat, unlike the HorizontalScrollView that
   * ActivityMainNewBinding expects under the same id name.
   */
  @NonNull
  public final LinearLayoutCompat actionScroll;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ExpandableListView expandableListConsumo;

  @NonNull
  public final GridView gridViewProdutos;

  @NonNull
  public final ListView listConsumoOriginal;

  @NonNull
  public final HorizontalListView listViewNiveis;

  /**
   * Null when the inflated layout lacks this button, so check it before attaching listeners.
   */
  @Nullable
  public final AppCompatImageButton rmProduto;

  @NonNull
  public final RelativeLayout root;

  @Nullable
  public final View separator;

  @Nullable
  public final AppCompatImageButton setComentarios;

  @Nullable
  public final AppCompatImageButton setComplementares;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView valtotaltablet;

  @Nullable
  public final View vertSeparator;

  @Nullable
  public final LinearLayoutCompat viewCheckout;

  /**
   * Parameter order mirrors the field order and the call in bind. Adding a view means updating all
   * three together.
   */
  private ActivityMenuprodBinding(@NonNull RelativeLayout rootView, @NonNull View AcceptBtn,
      @NonNull View CancelBtn, @Nullable LinearLayoutCompat MenuActionBtns,
      @NonNull LinearLayoutCompat actionScroll, @NonNull AppBarLayout appbar,
      @NonNull ExpandableListView expandableListConsumo, @NonNull GridView gridViewProdutos,
      @NonNull ListView listConsumoOriginal, @NonNull HorizontalListView listViewNiveis,
      @Nullable AppCompatImageButton rmProduto, @NonNull RelativeLayout root, @Nullable View separator,
      @Nullable AppCompatImageButton setComentarios,
      @Nullable AppCompatImageButton setComplementares, @NonNull MaterialToolbar toolbar,
      @NonNull TextView valtotaltablet, @Nullable View vertSeparator,
      @Nullable LinearLayoutCompat viewCheckout) {
    this.rootView = rootView;
    this.AcceptBtn = AcceptBtn;
    this.CancelBtn = CancelBtn;
    this.MenuActionBtns = MenuActionBtns;
    this.actionScroll = actionScroll;
    this.appbar = appbar;
    this.expandableListConsumo = expandableListConsumo;
    this.gridViewProdutos = gridViewProdutos;
    this.listConsumoOriginal = listConsumoOriginal;
    this.listViewNiveis = listViewNiveis;
    this.rmProduto = rmProduto;
    this.root = root;
    this.separator = separator;
    this.setComentarios = setComentarios;
    this.setComplementares = setComplementares;
    this.toolbar = toolbar;
    this.valtotaltablet = valtotaltablet;
    this.vertSeparator = vertSeparator;
    this.viewCheckout = viewCheckout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and stays detached until the caller places
   * getRoot.
   */
  @NonNull
  public static ActivityMenuprodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies layout params during inflate, and attachment is done
   * through addView. Passing attachToParent as true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityMenuprodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root, which bind needs. With true,
    // inflate would return the parent.
    View root = inflater.inflate(R.layout.activity_menuprod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids among the descendants of rootView. rootView must be a RelativeLayout, or the
   * casts for root and for the constructor throw ClassCastException.
   */
  @NonNull
  public static ActivityMenuprodBinding bind(@NonNull View rootView) {
    // Views that only exist in some layout variants are optional and may be null.
    int id;
    // Any required lookup that yields null breaks to the throw after the block, with id holding
    // the id just searched. Example: if AcceptBtn is found but CancelBtn is not, id equals
    // R.id.CancelBtn and the message names that entry.
    missingId: {
      id = R.id.AcceptBtn;
      View AcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (AcceptBtn == null) {
        break missingId;
      }

      id = R.id.CancelBtn;
      View CancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (CancelBtn == null) {
        break missingId;
      }

      id = R.id.MenuActionBtns;
      // Optional: kept as null if missing and passed on unchanged.
      LinearLayoutCompat MenuActionBtns = ViewBindings.findChildViewById(rootView, id);

      id = R.id.actionScroll;
      LinearLayoutCompat actionScroll = ViewBindings.findChildViewById(rootView, id);
      if (actionScroll == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.expandableListConsumo;
      ExpandableListView expandableListConsumo = ViewBindings.findChildViewById(rootView, id);
      if (expandableListConsumo == null) {
        break missingId;
      }

      id = R.id.gridViewProdutos;
      GridView gridViewProdutos = ViewBindings.findChildViewById(rootView, id);
      if (gridViewProdutos == null) {
        break missingId;
      }

      id = R.id.listConsumoOriginal;
      ListView listConsumoOriginal = ViewBindings.findChildViewById(rootView, id);
      if (listConsumoOriginal == null) {
        break missingId;
      }

      id = R.id.listViewNiveis;
      HorizontalListView listViewNiveis = ViewBindings.findChildViewById(rootView, id);
      if (listViewNiveis == null) {
        break missingId;
      }

      id = R.id.rmProduto;
      AppCompatImageButton rmProduto = ViewBindings.findChildViewById(rootView, id);

      // The root itself, not a lookup, supplies the root field.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);

      id = R.id.setComentarios;
      AppCompatImageButton setComentarios = ViewBindings.findChildViewById(rootView, id);

      id = R.id.setComplementares;
      AppCompatImageButton setComplementares = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.valtotaltablet;
      // Here the view is a TextView, not the CheckoutView used under the same id name in
      // ActivityMainNewBinding. A view of an incompatible class throws ClassCastException on
      // assignment.
      TextView valtotaltablet = ViewBindings.findChildViewById(rootView, id);
      if (valtotaltablet == null) {
        break missingId;
      }

      id = R.id.vertSeparator;
      View vertSeparator = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewCheckout;
      LinearLayoutCompat viewCheckout = ViewBindings.findChildViewById(rootView, id);

      // Reached only after all ten required lookups succeeded. The seven optional views may still
      // be null.
      return new ActivityMenuprodBinding((RelativeLayout) rootView, AcceptBtn, CancelBtn,
          MenuActionBtns, actionScroll, appbar, expandableListConsumo, gridViewProdutos,
          listConsumoOriginal, listViewNiveis, rmProduto, root, separator, setComentarios,
          setComplementares, toolbar, valtotaltablet, vertSeparator, viewCheckout);
    }
    // getResourceName gives the full package:id/entry name of the id that failed, so the exception
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

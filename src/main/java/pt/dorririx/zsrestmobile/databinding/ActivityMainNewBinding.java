/*
 * Binds the views of the activity_main_new layout to typed fields, so an activity can reach them
 * without repeated lookups. Either inflate overload creates the view tree and passes its root to
 * bind. bind searches that tree once per id, stores each match and returns an immutable binding
 * whose getRoot yields the root ConstraintLayout. Every @NonNull view must exist, or bind throws
 * and names the first one missing. The @Nullable views may be absent from the inflated layout, so
 * callers must null-check them before use.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.CheckoutView;
import pt.dorririx.zsrestmobile.activities.views.HorizontalListView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and
 * refers to a view inside one inflated tree, so inflating the layout again needs a new binding.
 */
public final class ActivityMainNewBinding implements ViewBinding {
  /**
   * This is the same object that is exposed through mainLayout, since bind casts rootView to fill
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final AppCompatButton CheckoutBtn;

  @NonNull
  public final AppCompatTextView InfoMesa;

  @Nullable
  public final LinearLayoutCompat MesaInfoLayout;

  @Nullable
  public final HorizontalScrollView actionScroll;

  @Nullable
  public final AppCompatImageButton addComment;

  @Nullable
  public final AppCompatImageButton addQtd1;

  @Nullable
  public final AppCompatImageButton alterarQtd;

  @NonNull
  public final AppBarLayout appbar;

  @Nullable
  public final AppCompatButton clearConsumo;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameBottomSheet;

  @Nullable
  public final GridView gridViewProdutos;

  @Nullable
  public final HorizontalListView listViewFamilias;

  @Nullable
  public final HorizontalListView listViewSubFamilias;

  /**
   * It is not looked up by id: it is the root view itself, so mainLayout and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialToolbar mainToolbar;

  @Nullable
  public final AppCompatImageButton menuConsumo;

  @Nullable
  public final ViewPager2 pager;

  @Nullable
  public final RecyclerView recyclerConsumo;

  @Nullable
  public final AppCompatImageButton rmProd;

  @Nullable
  public final AppCompatImageButton rmQtd1;

  @Nullable
  public final SearchView searchView;

  @NonNull
  public final AppCompatImageButton selectBalcao;

  @NonNull
  public final AppCompatImageButton selectCard;

  @Nullable
  public final AppCompatImageButton selectOrdemPedido;

  @NonNull
  public final AppCompatImageButton selectTable;

  @Nullable
  public final AppCompatSpinner spinnerSelectOrdem;

  @Nullable
  public final SwipeRefreshLayout swipeContainer;

  @Nullable
  public final AppCompatButton transferirConsumo;

  @Nullable
  public final CheckoutView valtotaltablet;

  @Nullable
  public final View vertSeparator;

  private ActivityMainNewBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppCompatButton CheckoutBtn, @NonNull AppCompatTextView InfoMesa,
      @Nullable LinearLayoutCompat MesaInfoLayout, @Nullable HorizontalScrollView actionScroll,
      @Nullable AppCompatImageButton addComment, @Nullable AppCompatImageButton addQtd1,
      @Nullable AppCompatImageButton alterarQtd, @NonNull AppBarLayout appbar,
      @Nullable AppCompatButton clearConsumo, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frameBottomSheet, @Nullable GridView gridViewProdutos,
      @Nullable HorizontalListView listViewFamilias,
      @Nullable HorizontalListView listViewSubFamilias, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialToolbar mainToolbar, @Nullable AppCompatImageButton menuConsumo,
      @Nullable ViewPager2 pager, @Nullable RecyclerView recyclerConsumo,
      @Nullable AppCompatImageButton rmProd, @Nullable AppCompatImageButton rmQtd1,
      @Nullable SearchView searchView, @NonNull AppCompatImageButton selectBalcao,
      @NonNull AppCompatImageButton selectCard, @Nullable AppCompatImageButton selectOrdemPedido,
      @NonNull AppCompatImageButton selectTable, @Nullable AppCompatSpinner spinnerSelectOrdem,
      @Nullable SwipeRefreshLayout swipeContainer, @Nullable AppCompatButton transferirConsumo,
      @Nullable CheckoutView valtotaltablet, @Nullable View vertSeparator) {
    this.rootView = rootView;
    this.CheckoutBtn = CheckoutBtn;
    this.InfoMesa = InfoMesa;
    this.MesaInfoLayout = MesaInfoLayout;
    this.actionScroll = actionScroll;
    this.addComment = addComment;
    this.addQtd1 = addQtd1;
    this.alterarQtd = alterarQtd;
    this.appbar = appbar;
    this.clearConsumo = clearConsumo;
    this.coordinatorLayout = coordinatorLayout;
    this.frameBottomSheet = frameBottomSheet;
    this.gridViewProdutos = gridViewProdutos;
    this.listViewFamilias = listViewFamilias;
    this.listViewSubFamilias = listViewSubFamilias;
    this.mainLayout = mainLayout;
    this.mainToolbar = mainToolbar;
    this.menuConsumo = menuConsumo;
    this.pager = pager;
    this.recyclerConsumo = recyclerConsumo;
    this.rmProd = rmProd;
    this.rmQtd1 = rmQtd1;
    this.searchView = searchView;
    this.selectBalcao = selectBalcao;
    this.selectCard = selectCard;
    this.selectOrdemPedido = selectOrdemPedido;
    this.selectTable = selectTable;
    this.spinnerSelectOrdem = spinnerSelectOrdem;
    this.swipeContainer = swipeContainer;
    this.transferirConsumo = transferirConsumo;
    this.valtotaltablet = valtotaltablet;
    this.vertSeparator = vertSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent. The root gets no layout params from a container and
   * is attached nowhere until the caller places getRoot in a hierarchy.
   */
  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation, and attachment is done
   * separately. Passing attachToParent as true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout's own root, which
    // bind needs. With true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing required view throws while the root is
    // already added to the parent.
    return bind(root);
  }

  /**
   * Resolves each id against the descendants of rootView, in field order, and builds the binding.
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // Views that only exist in some layout variants are optional and may be null.
    int id;
    // A required lookup that returns null breaks out to the throw after this block. Falling
    // through to the return means every required view was found. id is reassigned before each
    // lookup, so on a break it holds exactly the id that failed.
    missingId: {
      id = R.id.CheckoutBtn;
      // Optional lookup: the result is kept even when null and passed straight to the constructor.
      AppCompatButton CheckoutBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.InfoMesa;
      AppCompatTextView InfoMesa = ViewBindings.findChildViewById(rootView, id);
      // First required check. If this view is absent, the CheckoutBtn result fetched just above is
      // discarded and id still equals R.id.InfoMesa.
      if (InfoMesa == null) {
        break missingId;
      }

      id = R.id.MesaInfoLayout;
      LinearLayoutCompat MesaInfoLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.actionScroll;
      HorizontalScrollView actionScroll = ViewBindings.findChildViewById(rootView, id);

      id = R.id.addComment;
      AppCompatImageButton addComment = ViewBindings.findChildViewById(rootView, id);

      id = R.id.addQtd1;
      AppCompatImageButton addQtd1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.alterarQtd;
      AppCompatImageButton alterarQtd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.clearConsumo;
      AppCompatButton clearConsumo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The resource entry name differs from the field name. The error message uses the entry
      // name, so this view would be reported as frame_bottom_sheet, not frameBottomSheet.
      id = R.id.frame_bottom_sheet;
      FrameLayout frameBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (frameBottomSheet == null) {
        break missingId;
      }

      id = R.id.gridViewProdutos;
      GridView gridViewProdutos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.listViewFamilias;
      HorizontalListView listViewFamilias = ViewBindings.findChildViewById(rootView, id);

      id = R.id.listViewSubFamilias;
      HorizontalListView listViewSubFamilias = ViewBindings.findChildViewById(rootView, id);

      // No lookup here: the root itself fills mainLayout, so this cast also fails if the layout
      // root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.main_toolbar;
      MaterialToolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.menu_consumo;
      AppCompatImageButton menuConsumo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recycler_consumo;
      RecyclerView recyclerConsumo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rmProd;
      AppCompatImageButton rmProd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rmQtd1;
      AppCompatImageButton rmQtd1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectBalcao;
      AppCompatImageButton selectBalcao = ViewBindings.findChildViewById(rootView, id);
      if (selectBalcao == null) {
        break missingId;
      }

      id = R.id.selectCard;
      AppCompatImageButton selectCard = ViewBindings.findChildViewById(rootView, id);
      if (selectCard == null) {
        break missingId;
      }

      id = R.id.selectOrdemPedido;
      AppCompatImageButton selectOrdemPedido = ViewBindings.findChildViewById(rootView, id);

      // This is the last required check. After it, every remaining lookup is optional and cannot
      // abort the bind.
      id = R.id.selectTable;
      AppCompatImageButton selectTable = ViewBindings.findChildViewById(rootView, id);
      if (selectTable == null) {
        break missingId;
      }

      id = R.id.spinnerSelectOrdem;
      AppCompatSpinner spinnerSelectOrdem = ViewBindings.findChildViewById(rootView, id);

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.transferirConsumo;
      AppCompatButton transferirConsumo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.valtotaltablet;
      // The found view is converted to CheckoutView on assignment. A view of another class under
      // this id throws ClassCastException instead of yielding null.
      CheckoutView valtotaltablet = ViewBindings.findChildViewById(rootView, id);

      id = R.id.vertSeparator;
      View vertSeparator = ViewBindings.findChildViewById(rootView, id);

      // Reached only when all required lookups succeeded. Optional arguments may still be null
      // here.
      return new ActivityMainNewBinding((ConstraintLayout) rootView, CheckoutBtn, InfoMesa,
          MesaInfoLayout, actionScroll, addComment, addQtd1, alterarQtd, appbar, clearConsumo,
          coordinatorLayout, frameBottomSheet, gridViewProdutos, listViewFamilias, listViewSubFamilias,
          mainLayout, mainToolbar, menuConsumo, pager, recyclerConsumo, rmProd, rmQtd1, searchView,
          selectBalcao, selectCard, selectOrdemPedido, selectTable, spinnerSelectOrdem, swipeContainer,
          transferirConsumo, valtotaltablet, vertSeparator);
    }
    // Worked example: if appbar is missing, id still holds R.id.appbar. getResourceName turns it
    // into a name of the form package:id/appbar, and the exception reads "Missing required view
    // with ID: " followed by that name. This local shares the name missingId with the label, which
    // Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with a null @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

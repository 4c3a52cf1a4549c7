/*
 * Wraps a view tree inflated from activity_digital_menu_section_detail in one object whose final
 * fields hold its child views, so callers reach them without repeated lookups. Both inflate
 * overloads inflate that layout and pass the result to bind. bind resolves seventeen child ids in
 * a fixed order and calls the private constructor only when every one is found; otherwise it
 * throws a NullPointerException naming the first missing id. The instance holds nothing but these
 * references, and getRoot returns the same view that the public root field also points to.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuSectionDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public root field,
   * since bind fills both from the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final LinearLayout btnExit;

  @NonNull
  public final LinearLayout btnFecharConta;

  @NonNull
  public final LinearLayout btnShowPedidos;

  @NonNull
  public final ImageView contaIcon;

  @NonNull
  public final TextView contaText;

  @NonNull
  public final LinearLayout familiasContainer;

  @NonNull
  public final TextView insertNotification;

  @NonNull
  public final ImageView pedidosIcon;

  @NonNull
  public final TextView pedidosText;

  @NonNull
  public final LinearLayout productsContainer;

  /**
   * Not looked up by id: bind fills it by casting the bound view itself, so it always refers to
   * the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvFamilias;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final TextView sectionName;

  /**
   * Private, so bind is the only way to build an instance. It only stores references and checks
   * nothing, relying on bind having already rejected every null.
   */
  private ActivityDigitalMenuSectionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backText, @NonNull LinearLayout bottomActions,
      @NonNull RelativeLayout bottomPanel, @NonNull LinearLayout btnExit,
      @NonNull LinearLayout btnFecharConta, @NonNull LinearLayout btnShowPedidos,
      @NonNull ImageView contaIcon, @NonNull TextView contaText,
      @NonNull LinearLayout familiasContainer, @NonNull TextView insertNotification,
      @NonNull ImageView pedidosIcon, @NonNull TextView pedidosText,
      @NonNull LinearLayout productsContainer, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvFamilias, @NonNull RecyclerView rvProducts,
      @NonNull SearchView searchBar, @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.backText = backText;
    this.bottomActions = bottomActions;
    this.bottomPanel = bottomPanel;
    this.btnExit = btnExit;
    this.btnFecharConta = btnFecharConta;
    this.btnShowPedidos = btnShowPedidos;
    this.contaIcon = contaIcon;
    this.contaText = contaText;
    this.familiasContainer = familiasContainer;
    this.insertNotification = insertNotification;
    this.pedidosIcon = pedidosIcon;
    this.pedidosText = pedidosText;
    this.productsContainer = productsContainer;
    this.root = root;
    this.rvFamilias = rvFamilias;
    this.rvProducts = rvProducts;
    this.searchBar = searchBar;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the top-level view given to bind, typed as RelativeLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityDigitalMenuSectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing from which to build layout parameters for the root
    // view, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuSectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching
    // stays false here and is done by addView below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_digital_menu_section_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because the view is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. A child whose class differs from its
   * field type fails with a ClassCastException at the assignment, not with the missing-view
   * exception below.
   */
  @NonNull
  public static ActivityDigitalMenuSectionDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.backText;
      // Searches the descendants of rootView. When the search returns null, id still holds this
      // id, and that value is what the error message reports.
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.bottomActions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnExit;
      LinearLayout btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnFecharConta;
      LinearLayout btnFecharConta = ViewBindings.findChildViewById(rootView, id);
      if (btnFecharConta == null) {
        break missingId;
      }

      id = R.id.btnShowPedidos;
      LinearLayout btnShowPedidos = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPedidos == null) {
        break missingId;
      }

      id = R.id.contaIcon;
      ImageView contaIcon = ViewBindings.findChildViewById(rootView, id);
      if (contaIcon == null) {
        break missingId;
      }

      id = R.id.contaText;
      TextView contaText = ViewBindings.findChildViewById(rootView, id);
      if (contaText == null) {
        break missingId;
      }

      id = R.id.familiasContainer;
      LinearLayout familiasContainer = ViewBindings.findChildViewById(rootView, id);
      if (familiasContainer == null) {
        break missingId;
      }

      id = R.id.insertNotification;
      TextView insertNotification = ViewBindings.findChildViewById(rootView, id);
      if (insertNotification == null) {
        break missingId;
      }

      id = R.id.pedidosIcon;
      ImageView pedidosIcon = ViewBindings.findChildViewById(rootView, id);
      if (pedidosIcon == null) {
        break missingId;
      }

      id = R.id.pedidosText;
      TextView pedidosText = ViewBindings.findChildViewById(rootView, id);
      if (pedidosText == null) {
        break missingId;
      }

      id = R.id.productsContainer;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      // The root is the bound view itself, cast without a lookup. A view that is not a
      // RelativeLayout fails here with a ClassCastException, but only after the thirteen earlier
      // lookups have passed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvFamilias;
      RecyclerView rvFamilias = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilias == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The same cast view is passed as both
      // rootView and root.
      return new ActivityDigitalMenuSectionDetailBinding((RelativeLayout) rootView, backText,
          bottomActions, bottomPanel, btnExit, btnFecharConta, btnShowPedidos, contaIcon, contaText,
          familiasContainer, insertNotification, pedidosIcon, pedidosText, productsContainer, root,
          rvFamilias, rvProducts, searchBar, sectionName);
    }
    // Turns the numeric id of the first missing child into its resource name. For example, if
    // backText is found but bottomActions is not, id holds R.id.bottomActions and the message ends
    // with id/bottomActions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

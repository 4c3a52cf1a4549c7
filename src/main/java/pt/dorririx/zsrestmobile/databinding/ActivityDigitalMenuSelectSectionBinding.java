/*
 * Gives typed access to the views of the activity_digital_menu_select_section layout. The inflate
 * overloads inflate that layout and pass its root to bind, or a caller can call bind directly on a
 * root it already holds. bind walks a fixed list of child ids, throws on the first missing one,
 * and otherwise builds the object through the private constructor, so every public field is
 * non-null. The private rootView and the public root field hold the same RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * Instances are created only in bind, the sole caller of the private constructor.
 */
public final class ActivityDigitalMenuSelectSectionBinding implements ViewBinding {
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
  public final LinearLayout categoriasContainer;

  @NonNull
  public final TextView categoriasLabel;

  @NonNull
  public final ImageView contaIcon;

  @NonNull
  public final TextView contaText;

  @NonNull
  public final TextView insertNotification;

  @NonNull
  public final ImageView pedidosIcon;

  @NonNull
  public final TextView pedidosText;

  /**
   * Same object as rootView, filled by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvCategorias;

  @NonNull
  public final RecyclerView rvSugestoes;

  @NonNull
  public final LinearLayout sugestoesContainer;

  @NonNull
  public final TextView sugestoesLabel;

  /**
   * Positional arguments must follow the order bind uses. Six are LinearLayout and two are
   * RecyclerView, so swapping rvCategorias with rvSugestoes, for instance, would compile and
   * silently bind each list to the other's view.
   */
  private ActivityDigitalMenuSelectSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backText, @NonNull LinearLayout bottomActions,
      @NonNull RelativeLayout bottomPanel, @NonNull LinearLayout btnExit,
      @NonNull LinearLayout btnFecharConta, @NonNull LinearLayout btnShowPedidos,
      @NonNull LinearLayout categoriasContainer, @NonNull TextView categoriasLabel,
      @NonNull ImageView contaIcon, @NonNull TextView contaText,
      @NonNull TextView insertNotification, @NonNull ImageView pedidosIcon,
      @NonNull TextView pedidosText, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvCategorias, @NonNull RecyclerView rvSugestoes,
      @NonNull LinearLayout sugestoesContainer, @NonNull TextView sugestoesLabel) {
    this.rootView = rootView;
    this.backText = backText;
    this.bottomActions = bottomActions;
    this.bottomPanel = bottomPanel;
    this.btnExit = btnExit;
    this.btnFecharConta = btnFecharConta;
    this.btnShowPedidos = btnShowPedidos;
    this.categoriasContainer = categoriasContainer;
    this.categoriasLabel = categoriasLabel;
    this.contaIcon = contaIcon;
    this.contaText = contaText;
    this.insertNotification = insertNotification;
    this.pedidosIcon = pedidosIcon;
    this.pedidosText = pedidosText;
    this.root = root;
    this.rvCategorias = rvCategorias;
    this.rvSugestoes = rvSugestoes;
    this.sugestoesContainer = sugestoesContainer;
    this.sugestoesLabel = sugestoesLabel;
  }

  /**
   * Returns the view passed to bind, identical to the root field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated view unattached and without parent layout params; the caller adds
   * getRoot() to a window or container.
   */
  @NonNull
  public static ActivityDigitalMenuSelectSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuSelectSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not parent. Attachment
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_digital_menu_select_section, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a RelativeLayout. Any other type fails at the cast
   * partway through.
   */
  @NonNull
  public static ActivityDigitalMenuSelectSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id equal to the lookup that failed, and the code falls through to the throw.
    // With views checked in declaration order, only the first missing one is named.
    missingId: {
      id = R.id.backText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.bottomActions;
      // The result type is taken from the variable, so bottomActions must be a LinearLayout in
      // this layout. The product binding's field of the same name is a RelativeLayout, and a view
      // of the wrong class under this id would fail with a ClassCastException here.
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

      id = R.id.categoriasContainer;
      LinearLayout categoriasContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriasContainer == null) {
        break missingId;
      }

      id = R.id.categoriasLabel;
      TextView categoriasLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriasLabel == null) {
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

      // No lookup here, so id keeps the previous value. If rootView is not a RelativeLayout, a
      // ClassCastException is raised once all thirteen lookups above have succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvCategorias;
      RecyclerView rvCategorias = ViewBindings.findChildViewById(rootView, id);
      if (rvCategorias == null) {
        break missingId;
      }

      id = R.id.rvSugestoes;
      RecyclerView rvSugestoes = ViewBindings.findChildViewById(rootView, id);
      if (rvSugestoes == null) {
        break missingId;
      }

      id = R.id.sugestoesContainer;
      LinearLayout sugestoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (sugestoesContainer == null) {
        break missingId;
      }

      id = R.id.sugestoesLabel;
      TextView sugestoesLabel = ViewBindings.findChildViewById(rootView, id);
      if (sugestoesLabel == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded; the second cast of rootView gives the private
      // field the same object as root.
      return new ActivityDigitalMenuSelectSectionBinding((RelativeLayout) rootView, backText,
          bottomActions, bottomPanel, btnExit, btnFecharConta, btnShowPedidos, categoriasContainer,
          categoriasLabel, contaIcon, contaText, insertNotification, pedidosIcon, pedidosText, root,
          rvCategorias, rvSugestoes, sugestoesContainer, sugestoesLabel);
    }
    // The id becomes a full name such as package:id/btnExit. For example, a layout lacking btnExit
    // but holding backText, bottomActions and bottomPanel gets a message naming btnExit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

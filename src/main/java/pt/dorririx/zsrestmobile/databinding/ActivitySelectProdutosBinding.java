/*
 * Holds typed references to the views of the activity_select_produtos layout: two list views,
 * their header texts and dividers, four image buttons, a button bar, and the selected and
 * unselected total texts. Both inflate overloads end in bind. bind looks up every view by id under
 * the given root. If a required id is absent it throws a NullPointerException naming that id;
 * otherwise it builds one instance whose fields never change. Five views are optional and stay
 * null when the layout lacks them. Callers use getRoot() as the content view and then work through
 * the public fields.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivitySelectProdutosBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton AddAll;

  @NonNull
  public final AppCompatImageButton Cancelar;

  @NonNull
  public final AppCompatImageButton Confirmar;

  @NonNull
  public final AppCompatTextView Descricao;

  @NonNull
  public final AppCompatTextView Descricao1;

  @NonNull
  public final AppCompatTextView ItemTotal;

  @NonNull
  public final AppCompatTextView ItemTotal1;

  @NonNull
  public final AppCompatTextView Qtd;

  @NonNull
  public final AppCompatTextView Qtd1;

  @NonNull
  public final AppCompatImageButton RmAll;

  @NonNull
  public final LinearLayoutCompat buttonBar;

  /**
   * Optional: bind looks it up without a check, so it is null when the inflated layout has no
   * centerSep view.
   */
  @Nullable
  public final View centerSep;

  @NonNull
  public final View dividerDescricao;

  @NonNull
  public final View dividerDescricao1;

  @NonNull
  public final View dividerQtd;

  @NonNull
  public final View dividerQtd1;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final ListView listView2;

  /**
   * Optional header view, null when the layout does not contain it; lvHeader2 below follows the
   * same rule.
   */
  @Nullable
  public final RelativeLayout lvHeader1;

  @Nullable
  public final RelativeLayout lvHeader2;

  /**
   * Holds the same object as rootView, because bind passes the root view for both constructor
   * arguments, so it equals what getRoot() returns.
   */
  @NonNull
  public final View root;

  @NonNull
  public final TextView totalSelected;

  @NonNull
  public final TextView totalSelectedCaption;

  /**
   * Optional, like totalUnselectedContainer below; either may be null after a successful bind.
   */
  @Nullable
  public final RelativeLayout totalSelectedContainer;

  @NonNull
  public final TextView totalUnselected;

  @NonNull
  public final TextView totalUnselectedCaption;

  @Nullable
  public final RelativeLayout totalUnselectedContainer;

  private ActivitySelectProdutosBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton AddAll, @NonNull AppCompatImageButton Cancelar,
      @NonNull AppCompatImageButton Confirmar, @NonNull AppCompatTextView Descricao,
      @NonNull AppCompatTextView Descricao1, @NonNull AppCompatTextView ItemTotal,
      @NonNull AppCompatTextView ItemTotal1, @NonNull AppCompatTextView Qtd,
      @NonNull AppCompatTextView Qtd1, @NonNull AppCompatImageButton RmAll,
      @NonNull LinearLayoutCompat buttonBar, @Nullable View centerSep,
      @NonNull View dividerDescricao, @NonNull View dividerDescricao1, @NonNull View dividerQtd,
      @NonNull View dividerQtd1, @NonNull ListView listView1, @NonNull ListView listView2,
      @Nullable RelativeLayout lvHeader1, @Nullable RelativeLayout lvHeader2,
      @NonNull View root, @NonNull TextView totalSelected,
      @NonNull TextView totalSelectedCaption,
      @Nullable RelativeLayout totalSelectedContainer,
      @NonNull TextView totalUnselected, @NonNull TextView totalUnselectedCaption,
      @Nullable RelativeLayout totalUnselectedContainer) {
    this.rootView = rootView;
    this.AddAll = AddAll;
    this.Cancelar = Cancelar;
    this.Confirmar = Confirmar;
    this.Descricao = Descricao;
    this.Descricao1 = Descricao1;
    this.ItemTotal = ItemTotal;
    this.ItemTotal1 = ItemTotal1;
    this.Qtd = Qtd;
    this.Qtd1 = Qtd1;
    this.RmAll = RmAll;
    this.buttonBar = buttonBar;
    this.centerSep = centerSep;
    this.dividerDescricao = dividerDescricao;
    this.dividerDescricao1 = dividerDescricao1;
    this.dividerQtd = dividerQtd;
    this.dividerQtd1 = dividerQtd1;
    this.listView1 = listView1;
    this.listView2 = listView2;
    this.lvHeader1 = lvHeader1;
    this.lvHeader2 = lvHeader2;
    this.root = root;
    this.totalSelected = totalSelected;
    this.totalSelectedCaption = totalSelectedCaption;
    this.totalSelectedContainer = totalSelectedContainer;
    this.totalUnselected = totalUnselected;
    this.totalUnselectedCaption = totalUnselectedCaption;
    this.totalUnselectedContainer = totalUnselectedContainer;
  }

  /**
   * Returns the view handed to bind, which for the inflate overloads is the freshly inflated
   * layout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySelectProdutosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * throws.
   */
  @NonNull
  public static ActivitySelectProdutosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself and still
    // receives layout params from a non-null parent. Attaching is done by hand below so that bind
    // always gets that root rather than the parent.
    View root = inflater.inflate(R.layout.activity_select_produtos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, not only one produced by inflate, such as a
   * layout already set as the content view.
   */
  @NonNull
  public static ActivitySelectProdutosBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; optional views may be null.
    int id;
    // id always holds the last required id tried, so after a break it names exactly the missing
    // view. For example, if AddAll and Cancelar exist but Confirmar does not, the exception
    // reports R.id.Confirmar.
    missingId: {
      id = R.id.AddAll;
      AppCompatImageButton AddAll = ViewBindings.findChildViewById(rootView, id);
      if (AddAll == null) {
        break missingId;
      }

      id = R.id.Cancelar;
      AppCompatImageButton Cancelar = ViewBindings.findChildViewById(rootView, id);
      if (Cancelar == null) {
        break missingId;
      }

      id = R.id.Confirmar;
      AppCompatImageButton Confirmar = ViewBindings.findChildViewById(rootView, id);
      if (Confirmar == null) {
        break missingId;
      }

      id = R.id.Descricao;
      AppCompatTextView Descricao = ViewBindings.findChildViewById(rootView, id);
      if (Descricao == null) {
        break missingId;
      }

      id = R.id.Descricao1;
      AppCompatTextView Descricao1 = ViewBindings.findChildViewById(rootView, id);
      if (Descricao1 == null) {
        break missingId;
      }

      id = R.id.ItemTotal;
      AppCompatTextView ItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (ItemTotal == null) {
        break missingId;
      }

      id = R.id.ItemTotal1;
      AppCompatTextView ItemTotal1 = ViewBindings.findChildViewById(rootView, id);
      if (ItemTotal1 == null) {
        break missingId;
      }

      id = R.id.Qtd;
      AppCompatTextView Qtd = ViewBindings.findChildViewById(rootView, id);
      if (Qtd == null) {
        break missingId;
      }

      id = R.id.Qtd1;
      AppCompatTextView Qtd1 = ViewBindings.findChildViewById(rootView, id);
      if (Qtd1 == null) {
        break missingId;
      }

      id = R.id.RmAll;
      AppCompatImageButton RmAll = ViewBindings.findChildViewById(rootView, id);
      if (RmAll == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      // Optional lookups pass the id directly instead of assigning id, so a missing view neither
      // aborts binding nor changes the id reported on a later failure.
      View centerSep = ViewBindings.findChildViewById(rootView, R.id.centerSep);

      id = R.id.dividerDescricao;
      View dividerDescricao = ViewBindings.findChildViewById(rootView, id);
      if (dividerDescricao == null) {
        break missingId;
      }

      id = R.id.dividerDescricao1;
      View dividerDescricao1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerDescricao1 == null) {
        break missingId;
      }

      id = R.id.dividerQtd;
      View dividerQtd = ViewBindings.findChildViewById(rootView, id);
      if (dividerQtd == null) {
        break missingId;
      }

      id = R.id.dividerQtd1;
      View dividerQtd1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerQtd1 == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.listView2;
      ListView listView2 = ViewBindings.findChildViewById(rootView, id);
      if (listView2 == null) {
        break missingId;
      }

      // Both list headers are optional and may be null in the returned binding.
      RelativeLayout lvHeader1 = ViewBindings.findChildViewById(rootView, R.id.lvHeader1);

      RelativeLayout lvHeader2 = ViewBindings.findChildViewById(rootView, R.id.lvHeader2);

      id = R.id.totalSelected;
      TextView totalSelected = ViewBindings.findChildViewById(rootView, id);
      if (totalSelected == null) {
        break missingId;
      }

      id = R.id.totalSelectedCaption;
      TextView totalSelectedCaption = ViewBindings.findChildViewById(rootView, id);
      if (totalSelectedCaption == null) {
        break missingId;
      }

      // The totals containers are optional as well; a missing container still lets binding
      // succeed.
      RelativeLayout totalSelectedContainer = ViewBindings.findChildViewById(rootView,
          R.id.totalSelectedContainer);

      id = R.id.totalUnselected;
      TextView totalUnselected = ViewBindings.findChildViewById(rootView, id);
      if (totalUnselected == null) {
        break missingId;
      }

      id = R.id.totalUnselectedCaption;
      TextView totalUnselectedCaption = ViewBindings.findChildViewById(rootView, id);
      if (totalUnselectedCaption == null) {
        break missingId;
      }

      RelativeLayout totalUnselectedContainer = ViewBindings.findChildViewById(rootView,
          R.id.totalUnselectedContainer);

      // Reached only when all required lookups succeeded; rootView fills both the private rootView
      // and the public root field.
      return new ActivitySelectProdutosBinding(rootView, AddAll, Cancelar, Confirmar, Descricao,
          Descricao1, ItemTotal, ItemTotal1, Qtd, Qtd1, RmAll, buttonBar, centerSep,
          dividerDescricao, dividerDescricao1, dividerQtd, dividerQtd1, listView1, listView2,
          lvHeader1, lvHeader2, rootView, totalSelected, totalSelectedCaption,
          totalSelectedContainer, totalUnselected, totalUnselectedCaption,
          totalUnselectedContainer);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the exception text identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

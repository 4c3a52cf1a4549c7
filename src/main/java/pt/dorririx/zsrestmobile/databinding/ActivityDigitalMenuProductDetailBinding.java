/*
 * Binds the product detail layout to typed fields. inflate builds
 * R.layout.activity_digital_menu_product_detail and bind resolves its twenty-seven required
 * children by id. These are image views, text views, containers and the exit button, and bind
 * checks them strictly in the order written. The root must be a RelativeLayout. It is stored
 * twice, as the private rootView returned by getRoot and as the public root field. The first child
 * not found stops the lookups, and the method throws a NullPointerException naming that id. Every
 * field is final and non-null once construction succeeds, so callers can use any view without null
 * checks.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuProductDetailBinding implements ViewBinding {
  /**
   * Same RelativeLayout as the public root field; getRoot returns it for the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView alergenios;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final AppCompatButton buttonExit;

  @NonNull
  public final TextView description;

  /**
   * Found through R.id.description_detail, whose resource name differs from this field's spelling.
   */
  @NonNull
  public final TextView descriptionDetail;

  @NonNull
  public final AppCompatImageView dieta;

  @NonNull
  public final AppCompatImageView gluten;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final LinearLayout informativos;

  @NonNull
  public final AppCompatImageView lactose;

  @NonNull
  public final LinearLayout panelDesc;

  @NonNull
  public final AppCompatImageView picante;

  @NonNull
  public final LinearLayout productLayout;

  /**
   * Assigned from the cast root view in bind, not from an id lookup, so root == getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatImageView sal;

  /**
   * Declared as LinearLayoutCompat, so the layout element with id simbolos must be that type or a
   * subclass for the typed lookup to return it correctly.
   */
  @NonNull
  public final LinearLayoutCompat simbolos;

  @NonNull
  public final AppCompatTextView txtalergenios;

  @NonNull
  public final AppCompatTextView txtcalorias;

  @NonNull
  public final AppCompatTextView txtdieta;

  @NonNull
  public final AppCompatTextView txtdose;

  @NonNull
  public final AppCompatTextView txtgluten;

  @NonNull
  public final AppCompatTextView txtlactose;

  @NonNull
  public final AppCompatTextView txtpicante;

  @NonNull
  public final AppCompatTextView txtsal;

  @NonNull
  public final AppCompatTextView txttempo;

  @NonNull
  public final AppCompatTextView txtvegetariano;

  @NonNull
  public final AppCompatImageView vegetariano;

  /**
   * Private; bind is the only caller, so every one of the twenty-nine arguments has been checked.
   * The argument order must match the call in bind exactly, because many neighbouring parameters
   * share a type and a swap would not be caught at compile time.
   */
  private ActivityDigitalMenuProductDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView alergenios, @NonNull RelativeLayout bottomPanel,
      @NonNull AppCompatButton buttonExit, @NonNull TextView description,
      @NonNull TextView descriptionDetail, @NonNull AppCompatImageView dieta,
      @NonNull AppCompatImageView gluten, @NonNull ImageView image, @NonNull TextView infoTitle,
      @NonNull LinearLayout informativos, @NonNull AppCompatImageView lactose,
      @NonNull LinearLayout panelDesc, @NonNull AppCompatImageView picante,
      @NonNull LinearLayout productLayout, @NonNull RelativeLayout root,
      @NonNull AppCompatImageView sal, @NonNull LinearLayoutCompat simbolos,
      @NonNull AppCompatTextView txtalergenios, @NonNull AppCompatTextView txtcalorias,
      @NonNull AppCompatTextView txtdieta, @NonNull AppCompatTextView txtdose,
      @NonNull AppCompatTextView txtgluten, @NonNull AppCompatTextView txtlactose,
      @NonNull AppCompatTextView txtpicante, @NonNull AppCompatTextView txtsal,
      @NonNull AppCompatTextView txttempo, @NonNull AppCompatTextView txtvegetariano,
      @NonNull AppCompatImageView vegetariano) {
    this.rootView = rootView;
    this.alergenios = alergenios;
    this.bottomPanel = bottomPanel;
    this.buttonExit = buttonExit;
    this.description = description;
    this.descriptionDetail = descriptionDetail;
    this.dieta = dieta;
    this.gluten = gluten;
    this.image = image;
    this.infoTitle = infoTitle;
    this.informativos = informativos;
    this.lactose = lactose;
    this.panelDesc = panelDesc;
    this.picante = picante;
    this.productLayout = productLayout;
    this.root = root;
    this.sal = sal;
    this.simbolos = simbolos;
    this.txtalergenios = txtalergenios;
    this.txtcalorias = txtcalorias;
    this.txtdieta = txtdieta;
    this.txtdose = txtdose;
    this.txtgluten = txtgluten;
    this.txtlactose = txtlactose;
    this.txtpicante = txtpicante;
    this.txtsal = txtsal;
    this.txttempo = txttempo;
    this.txtvegetariano = txtvegetariano;
    this.vegetariano = vegetariano;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and no attaching, so the root gets no container layout params.
   */
  @NonNull
  public static ActivityDigitalMenuProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects.
    // Attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.activity_digital_menu_product_detail, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalMenuProductDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Before each lookup, id is set to the view about to be searched. When a lookup returns null,
    // the break exits with id naming that view. For example, if txtdose is missing, the five
    // checks after it, txtgluten through the rest, are skipped, and the report names R.id.txtdose.
    missingId: {
      id = R.id.alergenios;
      AppCompatImageView alergenios = ViewBindings.findChildViewById(rootView, id);
      if (alergenios == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttonExit;
      AppCompatButton buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The resource id here is description_detail, while the local and field are
      // descriptionDetail. A missing view is reported under the resource name.
      id = R.id.description_detail;
      TextView descriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDetail == null) {
        break missingId;
      }

      id = R.id.dieta;
      AppCompatImageView dieta = ViewBindings.findChildViewById(rootView, id);
      if (dieta == null) {
        break missingId;
      }

      id = R.id.gluten;
      AppCompatImageView gluten = ViewBindings.findChildViewById(rootView, id);
      if (gluten == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.informativos;
      LinearLayout informativos = ViewBindings.findChildViewById(rootView, id);
      if (informativos == null) {
        break missingId;
      }

      id = R.id.lactose;
      AppCompatImageView lactose = ViewBindings.findChildViewById(rootView, id);
      if (lactose == null) {
        break missingId;
      }

      id = R.id.panelDesc;
      LinearLayout panelDesc = ViewBindings.findChildViewById(rootView, id);
      if (panelDesc == null) {
        break missingId;
      }

      id = R.id.picante;
      AppCompatImageView picante = ViewBindings.findChildViewById(rootView, id);
      if (picante == null) {
        break missingId;
      }

      id = R.id.productLayout;
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      // The cast sits between lookups and does not set id. A root of the wrong type therefore
      // throws ClassCastException instead of the missing-view exception, even if every child
      // exists.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.sal;
      AppCompatImageView sal = ViewBindings.findChildViewById(rootView, id);
      if (sal == null) {
        break missingId;
      }

      id = R.id.simbolos;
      // Typed as LinearLayoutCompat; findChildViewById returns whatever view holds this id, so a
      // view of a different type with this id would not be caught by the null check.
      LinearLayoutCompat simbolos = ViewBindings.findChildViewById(rootView, id);
      if (simbolos == null) {
        break missingId;
      }

      id = R.id.txtalergenios;
      AppCompatTextView txtalergenios = ViewBindings.findChildViewById(rootView, id);
      if (txtalergenios == null) {
        break missingId;
      }

      id = R.id.txtcalorias;
      AppCompatTextView txtcalorias = ViewBindings.findChildViewById(rootView, id);
      if (txtcalorias == null) {
        break missingId;
      }

      id = R.id.txtdieta;
      AppCompatTextView txtdieta = ViewBindings.findChildViewById(rootView, id);
      if (txtdieta == null) {
        break missingId;
      }

      id = R.id.txtdose;
      AppCompatTextView txtdose = ViewBindings.findChildViewById(rootView, id);
      if (txtdose == null) {
        break missingId;
      }

      id = R.id.txtgluten;
      AppCompatTextView txtgluten = ViewBindings.findChildViewById(rootView, id);
      if (txtgluten == null) {
        break missingId;
      }

      id = R.id.txtlactose;
      AppCompatTextView txtlactose = ViewBindings.findChildViewById(rootView, id);
      if (txtlactose == null) {
        break missingId;
      }

      id = R.id.txtpicante;
      AppCompatTextView txtpicante = ViewBindings.findChildViewById(rootView, id);
      if (txtpicante == null) {
        break missingId;
      }

      id = R.id.txtsal;
      AppCompatTextView txtsal = ViewBindings.findChildViewById(rootView, id);
      if (txtsal == null) {
        break missingId;
      }

      id = R.id.txttempo;
      AppCompatTextView txttempo = ViewBindings.findChildViewById(rootView, id);
      if (txttempo == null) {
        break missingId;
      }

      id = R.id.txtvegetariano;
      AppCompatTextView txtvegetariano = ViewBindings.findChildViewById(rootView, id);
      if (txtvegetariano == null) {
        break missingId;
      }

      id = R.id.vegetariano;
      AppCompatImageView vegetariano = ViewBindings.findChildViewById(rootView, id);
      if (vegetariano == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. rootView is passed first and its
      // cast copy root is passed again in the root slot.
      return new ActivityDigitalMenuProductDetailBinding((RelativeLayout) rootView, alergenios,
          bottomPanel, buttonExit, description, descriptionDetail, dieta, gluten, image, infoTitle,
          informativos, lactose, panelDesc, picante, productLayout, root, sal, simbolos,
          txtalergenios, txtcalorias, txtdieta, txtdose, txtgluten, txtlactose, txtpicante, txtsal,
          txttempo, txtvegetariano, vegetariano);
    }
    // getResourceName turns the stored id into a name like "pt.dorririx.zsrestmobile:id/txtdose"
    // for the message. This only runs after a break, so id always holds a real lookup id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

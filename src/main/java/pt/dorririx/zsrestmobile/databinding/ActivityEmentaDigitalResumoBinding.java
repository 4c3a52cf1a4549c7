/*
 * Binds one layout whose root is a RelativeLayout to fourteen typed child references, mostly
 * buttons and text views, plus the root itself. inflate creates the layout and delegates to bind.
 * bind looks up each child by id and throws as soon as one is missing, so a finished instance
 * always has every reference set. The object only stores views. It reads or writes no text or
 * state in them, and getRoot hands back the bound root view.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityEmentaDigitalResumoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton ConfirmOrder;

  /**
   * Typed as plain View, so the lookup accepts any widget with that id and no cast can fail for
   * it.
   */
  @NonNull
  public final View dividerbottom;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final FrameLayout headerImage;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatButton requestBill;

  @NonNull
  public final AppCompatButton requestEmp;

  @NonNull
  public final LinearLayoutCompat resumo;

  @NonNull
  public final LinearLayout resumoOptions;

  /**
   * The layout root itself, not a child. bind casts rootView and stores that one reference in both
   * fields.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatTextView textoTotal;

  @NonNull
  public final AppCompatTextView textoTotalPedido;

  @NonNull
  public final AppCompatTextView total;

  @NonNull
  public final AppCompatTextView totalpedido;

  @NonNull
  public final AppCompatTextView txtresumo;

  private ActivityEmentaDigitalResumoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton ConfirmOrder, @NonNull View dividerbottom,
      @NonNull RelativeLayout header, @NonNull FrameLayout headerImage,
      @NonNull AppCompatImageView image, @NonNull AppCompatButton requestBill,
      @NonNull AppCompatButton requestEmp, @NonNull LinearLayoutCompat resumo,
      @NonNull LinearLayout resumoOptions, @NonNull RelativeLayout root,
      @NonNull AppCompatTextView textoTotal, @NonNull AppCompatTextView textoTotalPedido,
      @NonNull AppCompatTextView total, @NonNull AppCompatTextView totalpedido,
      @NonNull AppCompatTextView txtresumo) {
    // Only called from bind once every child has been found, so all of these assignments receive
    // non-null views.
    this.rootView = rootView;
    this.ConfirmOrder = ConfirmOrder;
    this.dividerbottom = dividerbottom;
    this.header = header;
    this.headerImage = headerImage;
    this.image = image;
    this.requestBill = requestBill;
    this.requestEmp = requestEmp;
    this.resumo = resumo;
    this.resumoOptions = resumoOptions;
    this.root = root;
    this.textoTotal = textoTotal;
    this.textoTotalPedido = textoTotalPedido;
    this.total = total;
    this.totalpedido = totalpedido;
    this.txtresumo = txtresumo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmentaDigitalResumoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root starts without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmentaDigitalResumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attachToParent is true. Otherwise the inflater would
    // return parent instead of the layout root, and bind would cast and search the wrong view.
    // parent is still passed so layout parameters come from it.
    View root = inflater.inflate(R.layout.activity_ementa_digital_resumo, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null, so attaching
      // requires a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmentaDigitalResumoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup writes id first, and a break leaves id holding the view that was not found. The
    // order matters for the message. If both image and total are missing, the error names image,
    // because it comes earlier.
    missingId: {
      id = R.id.ConfirmOrder;
      AppCompatButton ConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmOrder == null) {
        break missingId;
      }

      id = R.id.dividerbottom;
      View dividerbottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerbottom == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerImage;
      FrameLayout headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.requestBill;
      AppCompatButton requestBill = ViewBindings.findChildViewById(rootView, id);
      if (requestBill == null) {
        break missingId;
      }

      id = R.id.requestEmp;
      AppCompatButton requestEmp = ViewBindings.findChildViewById(rootView, id);
      if (requestEmp == null) {
        break missingId;
      }

      id = R.id.resumo;
      LinearLayoutCompat resumo = ViewBindings.findChildViewById(rootView, id);
      if (resumo == null) {
        break missingId;
      }

      id = R.id.resumoOptions;
      LinearLayout resumoOptions = ViewBindings.findChildViewById(rootView, id);
      if (resumoOptions == null) {
        break missingId;
      }

      // Placed between lookups, this cast throws ClassCastException as soon as earlier views are
      // found, if the root is not a RelativeLayout, before the later ids are checked. root and
      // rootView then share this reference.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textoTotal;
      AppCompatTextView textoTotal = ViewBindings.findChildViewById(rootView, id);
      if (textoTotal == null) {
        break missingId;
      }

      id = R.id.textoTotalPedido;
      AppCompatTextView textoTotalPedido = ViewBindings.findChildViewById(rootView, id);
      if (textoTotalPedido == null) {
        break missingId;
      }

      id = R.id.total;
      AppCompatTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalpedido;
      AppCompatTextView totalpedido = ViewBindings.findChildViewById(rootView, id);
      if (totalpedido == null) {
        break missingId;
      }

      id = R.id.txtresumo;
      AppCompatTextView txtresumo = ViewBindings.findChildViewById(rootView, id);
      if (txtresumo == null) {
        break missingId;
      }

      return new ActivityEmentaDigitalResumoBinding((RelativeLayout) rootView, ConfirmOrder,
          dividerbottom, header, headerImage, image, requestBill, requestEmp, resumo, resumoOptions,
          root, textoTotal, textoTotalPedido, total, totalpedido, txtresumo);
    }
    // Runs only after a break. getResourceName gives the id's package:type/entry form, so the
    // message names the layout id, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as NullPointerException, so callers catching a narrower exception
    // type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

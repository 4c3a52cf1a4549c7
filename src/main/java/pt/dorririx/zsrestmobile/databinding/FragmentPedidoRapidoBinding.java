/*
 * Gives typed access to the fragment_pedido_rapido layout, a ConstraintLayout holding several
 * views. These are the buttons btn0 to btn9, btnClear, btnDot, btnback and btnok, the image button
 * cancel, the caption and text views for PLU and QTD, and the RecyclerView recyclerConsumoPlu. The
 * inflate overloads build the tree and call bind, which resolves twenty children by id in a fixed
 * order. The root itself fills both rootView and main. The binding exists only if every lookup
 * succeeds. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class FragmentPedidoRapidoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn0 through btn9 are bound to the ids btn_0 through btn_9; the field names drop the
   * underscore.
   */
  @NonNull
  public final AppCompatButton btn0;

  @NonNull
  public final AppCompatButton btn1;

  @NonNull
  public final AppCompatButton btn2;

  @NonNull
  public final AppCompatButton btn3;

  @NonNull
  public final AppCompatButton btn4;

  @NonNull
  public final AppCompatButton btn5;

  @NonNull
  public final AppCompatButton btn6;

  @NonNull
  public final AppCompatButton btn7;

  @NonNull
  public final AppCompatButton btn8;

  @NonNull
  public final AppCompatButton btn9;

  /**
   * btnClear and btnDot come from btn_clear and btn_dot. btnback and btnok keep their ids' names
   * unchanged.
   */
  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnDot;

  @NonNull
  public final AppCompatButton btnback;

  @NonNull
  public final AppCompatButton btnok;

  @NonNull
  public final AppCompatImageButton cancel;

  /**
   * capPLU and capQTD come from cap_PLU and cap_QTD, and txtPLU and txtQTD from txt_PLU and
   * txt_QTD. The uppercase parts of the ids are kept as they are.
   */
  @NonNull
  public final AppCompatTextView capPLU;

  @NonNull
  public final AppCompatTextView capQTD;

  /**
   * main is not a separate child: bind assigns it the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerConsumoPlu;

  @NonNull
  public final AppCompatTextView txtPLU;

  @NonNull
  public final AppCompatTextView txtQTD;

  /**
   * The constructor is private, so an instance is only created by bind after all twenty child
   * lookups have returned non-null views.
   */
  private FragmentPedidoRapidoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btn0, @NonNull AppCompatButton btn1, @NonNull AppCompatButton btn2,
      @NonNull AppCompatButton btn3, @NonNull AppCompatButton btn4, @NonNull AppCompatButton btn5,
      @NonNull AppCompatButton btn6, @NonNull AppCompatButton btn7, @NonNull AppCompatButton btn8,
      @NonNull AppCompatButton btn9, @NonNull AppCompatButton btnClear,
      @NonNull AppCompatButton btnDot, @NonNull AppCompatButton btnback,
      @NonNull AppCompatButton btnok, @NonNull AppCompatImageButton cancel,
      @NonNull AppCompatTextView capPLU, @NonNull AppCompatTextView capQTD,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerConsumoPlu,
      @NonNull AppCompatTextView txtPLU, @NonNull AppCompatTextView txtQTD) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnClear = btnClear;
    this.btnDot = btnDot;
    this.btnback = btnback;
    this.btnok = btnok;
    this.cancel = cancel;
    this.capPLU = capPLU;
    this.capQTD = capQTD;
    this.main = main;
    this.recyclerConsumoPlu = recyclerConsumoPlu;
    this.txtPLU = txtPLU;
    this.txtQTD = txtQTD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPedidoRapidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPedidoRapidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent only provides layout parameters during inflation. The view is
    // added afterwards only when attachToParent is true, which therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_pedido_rapido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPedidoRapidoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The lookups run strictly in order: btn_0 to btn_9, then btn_clear, btn_dot, btnback, btnok,
    // cancel, cap_PLU and cap_QTD, then recycler_consumo_plu, txt_PLU and txt_QTD. Only the first
    // missing id is reported. For example, if both btn_3 and txt_PLU are absent, the message names
    // btn_3, and txt_PLU is never checked.
    missingId: {
      id = R.id.btn_0;
      AppCompatButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      AppCompatButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      AppCompatButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      AppCompatButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      AppCompatButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      AppCompatButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      AppCompatButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      AppCompatButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      AppCompatButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      AppCompatButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_dot;
      AppCompatButton btnDot = ViewBindings.findChildViewById(rootView, id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btnback;
      AppCompatButton btnback = ViewBindings.findChildViewById(rootView, id);
      if (btnback == null) {
        break missingId;
      }

      id = R.id.btnok;
      AppCompatButton btnok = ViewBindings.findChildViewById(rootView, id);
      if (btnok == null) {
        break missingId;
      }

      id = R.id.cancel;
      // cancel is the only lookup typed as AppCompatImageButton rather than a text-based widget.
      AppCompatImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cap_PLU;
      AppCompatTextView capPLU = ViewBindings.findChildViewById(rootView, id);
      if (capPLU == null) {
        break missingId;
      }

      id = R.id.cap_QTD;
      AppCompatTextView capQTD = ViewBindings.findChildViewById(rootView, id);
      if (capQTD == null) {
        break missingId;
      }

      // main is taken from the root by cast rather than found by id. id is left unchanged, and a
      // failure here is a ClassCastException, not the missing-view exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recycler_consumo_plu;
      // recyclerConsumoPlu is found among the root's descendants like the other children. Its
      // adapter and layout manager are not set here.
      RecyclerView recyclerConsumoPlu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConsumoPlu == null) {
        break missingId;
      }

      id = R.id.txt_PLU;
      AppCompatTextView txtPLU = ViewBindings.findChildViewById(rootView, id);
      if (txtPLU == null) {
        break missingId;
      }

      id = R.id.txt_QTD;
      AppCompatTextView txtQTD = ViewBindings.findChildViewById(rootView, id);
      if (txtQTD == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as main, and the remaining twenty
      // views are passed in the order they were resolved.
      return new FragmentPedidoRapidoBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnClear, btnDot, btnback, btnok, cancel, capPLU,
          capQTD, main, recyclerConsumoPlu, txtPLU, txtQTD);
    }
    // At this point id holds the id whose lookup returned null. getResourceName turns it into a
    // readable package:id/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

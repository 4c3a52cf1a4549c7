/*
 * View binding for R.layout.number_picker_layout2, a keypad layout with a RelativeLayout root. It
 * holds ten digit buttons, clear, dot, a sign button, two image buttons, ok and cancel, a Fab, a
 * ListView, a pad container, a title and an input text view. Both inflate overloads inflate
 * detached and pass the root to bind, which resolves twenty-two children by id in a fixed order
 * before building the instance. The first id that is not found ends the method with a
 * NullPointerException naming that resource. Layout ids with underscores map to camel-case fields;
 * for example, R.id.btn_clear fills btnClear.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.Fab;

public final class NumberPickerLayout2Binding implements ViewBinding {
  /**
   * Backing value for getRoot; the same RelativeLayout is also published as main.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnDot;

  @NonNull
  public final AppCompatImageButton btnback;

  @NonNull
  public final AppCompatButton btnsignal;

  @NonNull
  public final AppCompatImageButton buttonCard;

  @NonNull
  public final AppCompatButton cancel;

  /**
   * An instance of the app's Fab class, found by R.id.fab like any other child.
   */
  @NonNull
  public final Fab fab;

  @NonNull
  public final ListView listPrecos;

  @NonNull
  public final LinearLayoutCompat llPad;

  /**
   * Same object as rootView, taken by a cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView numberPickerTitle;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final AppCompatTextView txtInputNumber;

  /**
   * Private, so only bind calls it, after every lookup has succeeded and no argument is null.
   */
  private NumberPickerLayout2Binding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btn0,
      @NonNull AppCompatButton btn1, @NonNull AppCompatButton btn2, @NonNull AppCompatButton btn3,
      @NonNull AppCompatButton btn4, @NonNull AppCompatButton btn5, @NonNull AppCompatButton btn6,
      @NonNull AppCompatButton btn7, @NonNull AppCompatButton btn8, @NonNull AppCompatButton btn9,
      @NonNull AppCompatButton btnClear, @NonNull AppCompatButton btnDot,
      @NonNull AppCompatImageButton btnback, @NonNull AppCompatButton btnsignal,
      @NonNull AppCompatImageButton buttonCard, @NonNull AppCompatButton cancel, @NonNull Fab fab,
      @NonNull ListView listPrecos, @NonNull LinearLayoutCompat llPad, @NonNull RelativeLayout main,
      @NonNull TextView numberPickerTitle, @NonNull AppCompatButton ok,
      @NonNull AppCompatTextView txtInputNumber) {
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
    this.btnsignal = btnsignal;
    this.buttonCard = buttonCard;
    this.cancel = cancel;
    this.fab = fab;
    this.listPrecos = listPrecos;
    this.llPad = llPad;
    this.main = main;
    this.numberPickerTitle = numberPickerTitle;
    this.ok = ok;
    this.txtInputNumber = txtInputNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the RelativeLayout itself; passing parent still
    // lets its layout_ attributes produce matching params.
    View root = inflater.inflate(R.layout.number_picker_layout2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerLayout2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Labelled block: each null result breaks out and skips every later lookup, and on success the
    // method returns inside the block.
    missingId: {
      // The ids use underscores, unlike the fields: R.id.btn_0 fills btn0.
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

      // btnback and buttonCard are image buttons, so a view with this id but another type throws
      // ClassCastException at this assignment.
      id = R.id.btnback;
      AppCompatImageButton btnback = ViewBindings.findChildViewById(rootView, id);
      if (btnback == null) {
        break missingId;
      }

      id = R.id.btnsignal;
      AppCompatButton btnsignal = ViewBindings.findChildViewById(rootView, id);
      if (btnsignal == null) {
        break missingId;
      }

      id = R.id.buttonCard;
      AppCompatImageButton buttonCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fab;
      Fab fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.list_precos;
      ListView listPrecos = ViewBindings.findChildViewById(rootView, id);
      if (listPrecos == null) {
        break missingId;
      }

      id = R.id.ll_pad;
      LinearLayoutCompat llPad = ViewBindings.findChildViewById(rootView, id);
      if (llPad == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, before the three remaining lookups.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.number_picker_title;
      TextView numberPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerTitle == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.txt_inputNumber;
      AppCompatTextView txtInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtInputNumber == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private backing root and once as main.
      return new NumberPickerLayout2Binding((RelativeLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnClear, btnDot, btnback, btnsignal, buttonCard, cancel,
          fab, listPrecos, llPad, main, numberPickerTitle, ok, txtInputNumber);
    }
    // getResourceName turns the int id into a name; for example, a missing ok button gives a
    // message ending in id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the secondary_presentation_client resource, a FrameLayout root with twelve buttons, a
 * GridLayout and an edit text, all required. inflate creates the tree and passes it to bind, which
 * looks up the fourteen views one by one. bind constructs the binding only when every lookup
 * succeeds. The first view not found ends bind with a NullPointerException naming its resource ID,
 * and a root of another type fails the FrameLayout cast. Callers reach the views through public
 * final fields, which never change after construction.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SecondaryPresentationClientBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names drop the underscore of the resource ID: btn_0 binds to btn0, btn_bs to btnBs and
   * btn_ok to btnOk.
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

  @NonNull
  public final AppCompatButton btnBs;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * Held as an android.widget.GridLayout, so the view with ID keyboard_grid must be that class or
   * a subclass; any other class fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final GridLayout keyboardGrid;

  @NonNull
  public final AppCompatEditText tietClientContrib;

  private SecondaryPresentationClientBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btn0, @NonNull AppCompatButton btn1, @NonNull AppCompatButton btn2,
      @NonNull AppCompatButton btn3, @NonNull AppCompatButton btn4, @NonNull AppCompatButton btn5,
      @NonNull AppCompatButton btn6, @NonNull AppCompatButton btn7, @NonNull AppCompatButton btn8,
      @NonNull AppCompatButton btn9, @NonNull AppCompatButton btnBs,
      @NonNull AppCompatButton btnOk, @NonNull GridLayout keyboardGrid,
      @NonNull AppCompatEditText tietClientContrib) {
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
    this.btnBs = btnBs;
    this.btnOk = btnOk;
    this.keyboardGrid = keyboardGrid;
    this.tietClientContrib = tietClientContrib;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryPresentationClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryPresentationClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attaching stays under the control of attachToParent. Passing
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.secondary_presentation_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryPresentationClientBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_0 to btn_9, then btn_bs, btn_ok, keyboard_grid and tietClientContrib, and id
    // is set before each one. A break therefore leaves the first missing ID; if btn_3 and btn_ok
    // are both absent, the message names btn_3 and the later lookups never run.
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

      id = R.id.btn_bs;
      AppCompatButton btnBs = ViewBindings.findChildViewById(rootView, id);
      if (btnBs == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.keyboard_grid;
      GridLayout keyboardGrid = ViewBindings.findChildViewById(rootView, id);
      if (keyboardGrid == null) {
        break missingId;
      }

      id = R.id.tietClientContrib;
      AppCompatEditText tietClientContrib = ViewBindings.findChildViewById(rootView, id);
      if (tietClientContrib == null) {
        break missingId;
      }

      return new SecondaryPresentationClientBinding((FrameLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnBs, btnOk, keyboardGrid, tietClientContrib);
    }
    // getResourceName gives the full name of the ID, so the message shows which of the fourteen
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the empregado_resetpwd layout: a LinearLayout root holding two AppCompatButtons, an inner
 * LinearLayout, and two TextInputLayouts each paired with a TextInputEditText. Either inflate
 * overload inflates the layout without attaching it, optionally adds it to a parent, and passes
 * the root to bind. bind performs seven lookups in field order and creates the binding only after
 * all succeed, so every public field is non-null once an instance exists. A missing child stops
 * the chain at once and is reported by its resource name.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pt.dorririx.zsrestmobile.R;

public final class EmpregadoResetpwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnLogin;

  /**
   * A separate child found by id, distinct from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * The input layouts and their edit texts are bound as separate fields, one pair for each of the
   * two password entries.
   */
  @NonNull
  public final TextInputLayout passwordParent;

  @NonNull
  public final TextInputLayout passwordParent2;

  @NonNull
  public final TextInputEditText txtNewPwd1;

  @NonNull
  public final TextInputEditText txtNewPwd2;

  private EmpregadoResetpwdBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnLogin,
      @NonNull LinearLayout linearLayout1, @NonNull TextInputLayout passwordParent,
      @NonNull TextInputLayout passwordParent2, @NonNull TextInputEditText txtNewPwd1,
      @NonNull TextInputEditText txtNewPwd2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.linearLayout1 = linearLayout1;
    this.passwordParent = passwordParent;
    this.passwordParent2 = passwordParent2;
    this.txtNewPwd1 = txtNewPwd1;
    this.txtNewPwd2 = txtNewPwd2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmpregadoResetpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmpregadoResetpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root instead of the parent; attaching happens
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.empregado_resetpwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmpregadoResetpwdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // With seven lookups, a layout missing only txtNewPwd2 passes the first six and then breaks
    // with id equal to R.id.txtNewPwd2, so the message names that last field.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.passwordParent;
      TextInputLayout passwordParent = ViewBindings.findChildViewById(rootView, id);
      if (passwordParent == null) {
        break missingId;
      }

      id = R.id.passwordParent2;
      TextInputLayout passwordParent2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordParent2 == null) {
        break missingId;
      }

      id = R.id.txtNewPwd1;
      TextInputEditText txtNewPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPwd1 == null) {
        break missingId;
      }

      id = R.id.txtNewPwd2;
      TextInputEditText txtNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPwd2 == null) {
        break missingId;
      }

      // All seven views are known non-null here; a root that is not a LinearLayout throws
      // ClassCastException instead.
      return new EmpregadoResetpwdBinding((LinearLayout) rootView, btnCancel, btnLogin,
          linearLayout1, passwordParent, passwordParent2, txtNewPwd1, txtNewPwd2);
    }
    // id is the one whose lookup failed, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the login_container layout, so callers can reach the
 * photo, the name and title texts, the password field with its wrapper and the sign-in button
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required child by id and builds one instance only when all are present.
 * Otherwise it throws, naming the first id that is absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pt.dorririx.zsrestmobile.R;

public final class LoginContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView empFoto;

  @NonNull
  public final AppCompatTextView empName;

  @NonNull
  public final LinearLayoutCompat loginContainer;

  @NonNull
  public final AppCompatTextView logintitle;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordParent;

  /**
   * Refers to the same ConstraintLayout object that getRoot returns, because bind fills it by
   * casting the root instead of looking up a child id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton signInButton;

  private LoginContainerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView empFoto,
      @NonNull AppCompatTextView empName, @NonNull LinearLayoutCompat loginContainer,
      @NonNull AppCompatTextView logintitle, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordParent, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatButton signInButton) {
    this.rootView = rootView;
    this.empFoto = empFoto;
    this.empName = empName;
    this.loginContainer = loginContainer;
    this.logintitle = logintitle;
    this.password = password;
    this.passwordParent = passwordParent;
    this.rootLayout = rootLayout;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, while
    // a non-null parent still supplies layout params; attaching is then done by hand. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.login_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the first absent view, in the order empFoto, empName, login_container, logintitle,
    // password, passwordParent, sign_in_button.
    missingId: {
      id = R.id.empFoto;
      AppCompatImageView empFoto = ViewBindings.findChildViewById(rootView, id);
      if (empFoto == null) {
        break missingId;
      }

      id = R.id.empName;
      AppCompatTextView empName = ViewBindings.findChildViewById(rootView, id);
      if (empName == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayoutCompat loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.logintitle;
      AppCompatTextView logintitle = ViewBindings.findChildViewById(rootView, id);
      if (logintitle == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordParent;
      TextInputLayout passwordParent = ViewBindings.findChildViewById(rootView, id);
      if (passwordParent == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the given view is not a ConstraintLayout; no
      // lookup is needed because the root itself serves as rootLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sign_in_button;
      AppCompatButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      return new LoginContainerBinding((ConstraintLayout) rootView, empFoto, empName,
          loginContainer, logintitle, password, passwordParent, rootLayout, signInButton);
    }
    // Reached only through a break. For example, if the first five views exist but R.id.password
    // does not, id still holds that value and the message ends with its full resource name, in the
    // form package:id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

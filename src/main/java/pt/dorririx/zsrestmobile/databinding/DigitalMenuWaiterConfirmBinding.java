/*
 * Binds the waiter confirmation layout: a RelativeLayout root with cancel and next buttons plus
 * title and description texts. inflate produces the view tree, and bind resolves the four children
 * by id in the order cancel, next, description, title, stopping at the first absent one. A
 * successful bind yields four non-null fields; otherwise a NullPointerException names the missing
 * resource.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * Instances come only from bind, and the fields are final, so a binding always refers to the views
 * found at bind time.
 */
public final class DigitalMenuWaiterConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final TextView waiterConfirmDescription;

  @NonNull
  public final TextView waiterConfirmTitle;

  private DigitalMenuWaiterConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonNext,
      @NonNull TextView waiterConfirmDescription, @NonNull TextView waiterConfirmTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
    this.waiterConfirmDescription = waiterConfirmDescription;
    this.waiterConfirmTitle = waiterConfirmTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuWaiterConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_width and the other layout_ attributes on the layout root are not
    // applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuWaiterConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater so that the inflated root, not the
    // parent, is passed to bind. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.digital_menu_waiter_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuWaiterConfirmBinding bind(@NonNull View rootView) {
    // Keeps the id of the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // These ids use underscores while the field names are camel case. Renaming the layout id
      // without changing the R.id reference here, or the reverse, breaks this lookup.
      id = R.id.waiter_confirm_description;
      TextView waiterConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (waiterConfirmDescription == null) {
        break missingId;
      }

      id = R.id.waiter_confirm_title;
      TextView waiterConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (waiterConfirmTitle == null) {
        break missingId;
      }

      return new DigitalMenuWaiterConfirmBinding((RelativeLayout) rootView, buttonCancel, buttonNext,
          waiterConfirmDescription, waiterConfirmTitle);
    }
    // id is overwritten before each lookup, so it holds exactly the id that failed. For example, a
    // layout lacking only buttonNext reports buttonNext, and the title and description are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

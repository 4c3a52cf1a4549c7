/*
 * Holds direct references to the views of the dialog_payment_options layout, so callers can reach
 * the cancel button, the inner LinearLayout and the two text views without doing their own
 * lookups. Both inflate overloads end in bind. bind can also be called on its own for a view that
 * was inflated elsewhere. It looks up the four required children by id in a fixed order and builds
 * the object only when every one is found. Otherwise it throws, naming the first id it could not
 * find. All fields are final, so a returned binding keeps the same views for its whole life.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DialogPaymentOptionsBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; it is the very view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnPaymentOptionsCancel;

  @NonNull
  public final LinearLayout llPaymentOptions;

  @NonNull
  public final AppCompatTextView tvPaymentOptionsMesa;

  @NonNull
  public final AppCompatTextView tvPaymentOptionsTotal;

  private DialogPaymentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnPaymentOptionsCancel, @NonNull LinearLayout llPaymentOptions,
      @NonNull AppCompatTextView tvPaymentOptionsMesa,
      @NonNull AppCompatTextView tvPaymentOptionsTotal) {
    this.rootView = rootView;
    this.btnPaymentOptionsCancel = btnPaymentOptionsCancel;
    this.llPaymentOptions = llPaymentOptions;
    this.tvPaymentOptionsMesa = tvPaymentOptionsMesa;
    this.tvPaymentOptionsTotal = tvPaymentOptionsTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false stops it
    // attaching; attaching is done by hand below, so bind always receives the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.dialog_payment_options, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a miss it still holds that view's id; if
    // llPaymentOptions is absent, the block is left with id equal to R.id.llPaymentOptions and the
    // last two lookups never run.
    missingId: {
      id = R.id.btnPaymentOptionsCancel;
      AppCompatButton btnPaymentOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentOptionsCancel == null) {
        break missingId;
      }

      id = R.id.llPaymentOptions;
      LinearLayout llPaymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentOptions == null) {
        break missingId;
      }

      id = R.id.tvPaymentOptionsMesa;
      AppCompatTextView tvPaymentOptionsMesa = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentOptionsMesa == null) {
        break missingId;
      }

      id = R.id.tvPaymentOptionsTotal;
      AppCompatTextView tvPaymentOptionsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentOptionsTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed view is not a LinearLayout.
      return new DialogPaymentOptionsBinding((LinearLayout) rootView, btnPaymentOptionsCancel,
          llPaymentOptions, tvPaymentOptionsMesa, tvPaymentOptionsTotal);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

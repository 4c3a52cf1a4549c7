/*
 * Binds the tpa_payment layout. inflate builds the tree, and bind collects three required
 * descendants of the RelativeLayout root: btRetry, buttonContainer and tpa_message. bind returns
 * them as an immutable object, or throws NullPointerException with the resource name of the first
 * one not found.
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

public final class TpaPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btRetry;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final TextView tpaMessage;

  private TpaPaymentBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btRetry,
      @NonNull RelativeLayout buttonContainer, @NonNull TextView tpaMessage) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.buttonContainer = buttonContainer;
    this.tpaMessage = tpaMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpaPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpaPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means bind receives the layout's own root in both
    // branches, whether or not addView runs.
    View root = inflater.inflate(R.layout.tpa_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpaPaymentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checks run btRetry, then buttonContainer, then tpa_message; with the last two both
      // missing, the message names buttonContainer.
      id = R.id.btRetry;
      AppCompatButton btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.tpa_message;
      TextView tpaMessage = ViewBindings.findChildViewById(rootView, id);
      if (tpaMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new TpaPaymentBinding((RelativeLayout) rootView, btRetry, buttonContainer, tpaMessage);
    }
    // Produces "Missing required view with ID: " followed by the package:id/entry name, for
    // example ending in ":id/tpa_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

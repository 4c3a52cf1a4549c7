/*
 * Wraps the item_payment_option layout: inflate builds the view tree, then bind finds an icon
 * image and a title and subtitle text view under the LinearLayout root. Each lookup first records
 * the id it searches for in id. A null result breaks out of the labeled block, and bind then
 * throws a NullPointerException naming that view's resource. Nothing is shared besides the final
 * view references.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ItemPaymentOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPaymentOptionIcon;

  @NonNull
  public final AppCompatTextView tvPaymentOptionSubtitle;

  @NonNull
  public final AppCompatTextView tvPaymentOptionTitle;

  private ItemPaymentOptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPaymentOptionIcon,
      @NonNull AppCompatTextView tvPaymentOptionSubtitle,
      @NonNull AppCompatTextView tvPaymentOptionTitle) {
    this.rootView = rootView;
    this.ivPaymentOptionIcon = ivPaymentOptionIcon;
    this.tvPaymentOptionSubtitle = tvPaymentOptionSubtitle;
    this.tvPaymentOptionTitle = tvPaymentOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. addView then attaches by
    // hand, so a null parent with attachToParent true fails on that call.
    View root = inflater.inflate(R.layout.item_payment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a freshly inflated tree goes through the same presence
    // checks as a view passed in directly.
    return bind(root);
  }

  @NonNull
  public static ItemPaymentOptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run icon, subtitle, title. For example, if the subtitle and title are both absent,
    // the exception names the subtitle because it is checked first.
    missingId: {
      id = R.id.ivPaymentOptionIcon;
      AppCompatImageView ivPaymentOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentOptionIcon == null) {
        break missingId;
      }

      id = R.id.tvPaymentOptionSubtitle;
      AppCompatTextView tvPaymentOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentOptionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentOptionTitle;
      AppCompatTextView tvPaymentOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentOptionTitle == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; otherwise ClassCastException
      // is thrown after all three lookups have succeeded.
      return new ItemPaymentOptionBinding((LinearLayout) rootView, ivPaymentOptionIcon,
          tvPaymentOptionSubtitle, tvPaymentOptionTitle);
    }
    // Resolves the recorded id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the digital_menu_ordered_rv_item layout: a RelativeLayout root with three required text
 * views. Both inflate overloads end in bind, which also accepts an already inflated view. bind
 * finds the children in a fixed order and builds the instance only when all three exist. Otherwise
 * it throws a NullPointerException carrying the resource name of the first missing one.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DigitalMenuOrderedRvItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView detail;

  @NonNull
  public final AppCompatTextView qtd;

  private DigitalMenuOrderedRvItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView detail,
      @NonNull AppCompatTextView qtd) {
    this.rootView = rootView;
    this.description = description;
    this.detail = detail;
    this.qtd = qtd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalMenuOrderedRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalMenuOrderedRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and the parent only shapes the layout params. Attaching
    // through addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.digital_menu_ordered_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalMenuOrderedRvItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so id always names the view being sought.
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail;
      AppCompatTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // qtd is checked last. If description or detail is missing, qtd is never looked up.
      id = R.id.qtd;
      AppCompatTextView qtd = ViewBindings.findChildViewById(rootView, id);
      if (qtd == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a wrong root type fails here with
      // ClassCastException.
      return new DigitalMenuOrderedRvItemBinding((RelativeLayout) rootView, description, detail,
          qtd);
    }
    // Only a break reaches this line. For example, a missing detail produces the resource name of
    // R.id.detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

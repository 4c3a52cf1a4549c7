/*
 * Wraps the item_divisao_subconta layout: inflate builds the view tree, then bind looks up one
 * image and two text views under the RelativeLayout root and stores them with the root. Before
 * each search, id is set to the id being searched for. If a view is absent, the labeled block is
 * left with id naming that view, and bind throws a NullPointerException carrying its resource
 * name. Beyond the four final references, there is no state.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ItemDivisaoSubcontaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgDivisaoEstado;

  @NonNull
  public final AppCompatTextView tvDivisaoBillNum;

  @NonNull
  public final AppCompatTextView tvDivisaoTotal;

  private ItemDivisaoSubcontaBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgDivisaoEstado, @NonNull AppCompatTextView tvDivisaoBillNum,
      @NonNull AppCompatTextView tvDivisaoTotal) {
    this.rootView = rootView;
    this.imgDivisaoEstado = imgDivisaoEstado;
    this.tvDivisaoBillNum = tvDivisaoBillNum;
    this.tvDivisaoTotal = tvDivisaoTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDivisaoSubcontaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDivisaoSubcontaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root the parent's layout params.
    // Attaching is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_divisao_subconta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is used for both paths, so inflation and binding an existing view fail in the same way
    // on a missing child.
    return bind(root);
  }

  @NonNull
  public static ItemDivisaoSubcontaBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Checks run in order: image, bill number, total. The first missing view decides the message,
    // even if later ones are also absent.
    missingId: {
      id = R.id.imgDivisaoEstado;
      AppCompatImageView imgDivisaoEstado = ViewBindings.findChildViewById(rootView, id);
      if (imgDivisaoEstado == null) {
        break missingId;
      }

      id = R.id.tvDivisaoBillNum;
      AppCompatTextView tvDivisaoBillNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDivisaoBillNum == null) {
        break missingId;
      }

      id = R.id.tvDivisaoTotal;
      AppCompatTextView tvDivisaoTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDivisaoTotal == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a RelativeLayout. Any other type throws
      // ClassCastException at this point.
      return new ItemDivisaoSubcontaBinding((RelativeLayout) rootView, imgDivisaoEstado,
          tvDivisaoBillNum, tvDivisaoTotal);
    }
    // Turns the numeric id into its resource name, so the message names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the seccao_layout resource, a RelativeLayout root with an image view imgback and a text
 * view txtSeccao. The inflate overloads create the tree and call bind, which finds imgback, then
 * txtSeccao, by ID and builds the binding only when both exist.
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

public final class SeccaoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgback;

  @NonNull
  public final AppCompatTextView txtSeccao;

  private SeccaoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgback,
      @NonNull AppCompatTextView txtSeccao) {
    this.rootView = rootView;
    this.imgback = imgback;
    this.txtSeccao = txtSeccao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeccaoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeccaoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached from the parent; the addView below attaches the view only when asked, and
    // throws if parent is null in that case.
    View root = inflater.inflate(R.layout.seccao_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeccaoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report whichever of the two
    // views was missing first.
    missingId: {
      id = R.id.imgback;
      AppCompatImageView imgback = ViewBindings.findChildViewById(rootView, id);
      if (imgback == null) {
        break missingId;
      }

      id = R.id.txtSeccao;
      AppCompatTextView txtSeccao = ViewBindings.findChildViewById(rootView, id);
      if (txtSeccao == null) {
        break missingId;
      }

      return new SeccaoLayoutBinding((RelativeLayout) rootView, imgback, txtSeccao);
    }
    // Resolves the numeric id to its resource name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of layout_no_network_connection. inflate inflates the layout without attaching
 * it, optionally adds it to the parent, then calls bind, which resolves four children by id and
 * treats the root as noNetworkLayout. Lookups happen in a fixed order, and bind stops at the first
 * id with no matching view, naming it in a NullPointerException instead of returning a holder with
 * a null field. The resulting object only holds references and never changes after construction.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class LayoutNoNetworkConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCheckConnection;

  @NonNull
  public final AppCompatImageView fragmentNoInternetLogo;

  @NonNull
  public final AppCompatTextView fragmentNoInternetTitle;

  @NonNull
  public final ConstraintLayout noNetworkLayout;

  @NonNull
  public final ProgressBar progressBarCheckConnection;

  private LayoutNoNetworkConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCheckConnection,
      @NonNull AppCompatImageView fragmentNoInternetLogo,
      @NonNull AppCompatTextView fragmentNoInternetTitle,
      @NonNull ConstraintLayout noNetworkLayout,
      @NonNull ProgressBar progressBarCheckConnection) {
    this.rootView = rootView;
    this.buttonCheckConnection = buttonCheckConnection;
    this.fragmentNoInternetLogo = fragmentNoInternetLogo;
    this.fragmentNoInternetTitle = fragmentNoInternetTitle;
    this.noNetworkLayout = noNetworkLayout;
    this.progressBarCheckConnection = progressBarCheckConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetworkConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and then calling addView keeps the root returned by inflate equal to the
   * layout's root, which bind requires; with false alone the parent only provides layout params.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutNoNetworkConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_network_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetworkConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so the code after the block can report whichever
    // view was absent.
    missingId: {
      id = R.id.buttonCheckConnection;
      AppCompatButton buttonCheckConnection = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckConnection == null) {
        break missingId;
      }

      id = R.id.fragment_no_internet_logo;
      AppCompatImageView fragmentNoInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoInternetLogo == null) {
        break missingId;
      }

      id = R.id.fragment_no_internet_title;
      AppCompatTextView fragmentNoInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoInternetTitle == null) {
        break missingId;
      }

      // The root view is the noNetworkLayout field and the value of getRoot(); no id search is
      // made for it.
      ConstraintLayout noNetworkLayout = (ConstraintLayout) rootView;

      id = R.id.progressBarCheckConnection;
      ProgressBar progressBarCheckConnection = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCheckConnection == null) {
        break missingId;
      }

      return new LayoutNoNetworkConnectionBinding((ConstraintLayout) rootView,
          buttonCheckConnection, fragmentNoInternetLogo, fragmentNoInternetTitle,
          noNetworkLayout, progressBarCheckConnection);
    }
    // Reached only via a break; the message ends with the full resource name, such as
    // package:id/progressBarCheckConnection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

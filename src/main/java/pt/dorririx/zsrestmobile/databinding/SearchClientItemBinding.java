/*
 * Binds the search_client_item resource, a LinearLayoutCompat row with three text views, to typed
 * fields. inflate creates the tree, and bind resolves resultMORADA, resultNIF and resultNOME in
 * that order, returning a binding only when all three are present. A missing view throws a
 * NullPointerException naming its ID, and a root of another type fails the final cast.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class SearchClientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView resultMORADA;

  @NonNull
  public final AppCompatTextView resultNIF;

  @NonNull
  public final AppCompatTextView resultNOME;

  private SearchClientItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView resultMORADA, @NonNull AppCompatTextView resultNIF,
      @NonNull AppCompatTextView resultNOME) {
    this.rootView = rootView;
    this.resultMORADA = resultMORADA;
    this.resultNIF = resultNIF;
    this.resultNOME = resultNOME;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchClientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater does not add the row itself. The optional addView
    // below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.search_client_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchClientItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when a break leaves this block it still holds the ID
    // that came back null.
    missingId: {
      id = R.id.resultMORADA;
      AppCompatTextView resultMORADA = ViewBindings.findChildViewById(rootView, id);
      if (resultMORADA == null) {
        break missingId;
      }

      id = R.id.resultNIF;
      AppCompatTextView resultNIF = ViewBindings.findChildViewById(rootView, id);
      if (resultNIF == null) {
        break missingId;
      }

      id = R.id.resultNOME;
      AppCompatTextView resultNOME = ViewBindings.findChildViewById(rootView, id);
      if (resultNOME == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, and getRoot() later returns this same object.
      return new SearchClientItemBinding((LinearLayoutCompat) rootView, resultMORADA, resultNIF,
          resultNOME);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

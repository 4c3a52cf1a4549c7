/*
 * Binds the search_country_item resource, a LinearLayoutCompat root with one text view,
 * resultCountry. inflate creates the tree and passes it to bind, which throws a
 * NullPointerException naming resultCountry when that view is absent.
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

public final class SearchCountryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView resultCountry;

  private SearchCountryItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView resultCountry) {
    this.rootView = rootView;
    this.resultCountry = resultCountry;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, the view is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.search_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCountryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resultCountry;
      AppCompatTextView resultCountry = ViewBindings.findChildViewById(rootView, id);
      if (resultCountry == null) {
        break missingId;
      }

      // With a single required child, this line is reached only when resultCountry was found. A
      // root other than LinearLayoutCompat throws ClassCastException here.
      return new SearchCountryItemBinding((LinearLayoutCompat) rootView, resultCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

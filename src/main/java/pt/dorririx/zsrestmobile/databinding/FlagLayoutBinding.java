/*
 * Gives typed access to the flag_layout layout: a LinearLayoutCompat root holding the image view
 * countryflag and the text view countryid. Both inflate overloads build the views and pass the
 * root to bind. bind looks up the two children by id, in that order, and returns the binding only
 * if both are present. If either is missing, it throws with the resource name of the first absent
 * id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class FlagLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView countryflag;

  @NonNull
  public final AppCompatTextView countryid;

  private FlagLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView countryflag, @NonNull AppCompatTextView countryid) {
    this.rootView = rootView;
    this.countryflag = countryflag;
    this.countryid = countryid;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that parent only contributes layout parameters. The separate addView
    // step attaches the view when attachToParent is set, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.flag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // countryflag is looked up before countryid, so if neither exists the message names
      // countryflag.
      id = R.id.countryflag;
      AppCompatImageView countryflag = ViewBindings.findChildViewById(rootView, id);
      if (countryflag == null) {
        break missingId;
      }

      id = R.id.countryid;
      AppCompatTextView countryid = ViewBindings.findChildViewById(rootView, id);
      if (countryid == null) {
        break missingId;
      }

      // The cast requires the root element of flag_layout to be a LinearLayoutCompat; any other
      // type throws ClassCastException rather than the missing-view error.
      return new FlagLayoutBinding((LinearLayoutCompat) rootView, countryflag, countryid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

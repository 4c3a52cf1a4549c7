/*
 * Holds typed references to the five input fields of the IP-and-port layout, four ip fields and a
 * port field. inflate builds the view tree and hands it to bind, which looks up every field by id
 * and fails on the first one it cannot find, so a returned binding always has all references set.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.ui.BackPressEditText;

public final class CustomIpPortEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText ipFirst;

  @NonNull
  public final BackPressEditText ipFourth;

  @NonNull
  public final BackPressEditText ipSecond;

  @NonNull
  public final BackPressEditText ipThird;

  @NonNull
  public final AppCompatEditText port;

  private CustomIpPortEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText ipFirst, @NonNull BackPressEditText ipFourth,
      @NonNull BackPressEditText ipSecond, @NonNull BackPressEditText ipThird,
      @NonNull AppCompatEditText port) {
    this.rootView = rootView;
    this.ipFirst = ipFirst;
    this.ipFourth = ipFourth;
    this.ipSecond = ipSecond;
    this.ipThird = ipThird;
    this.port = port;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIpPortEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIpPortEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout params; the manual
    // addView below does the attaching, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.custom_ip_port_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIpPortEdittextBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so breaking out names the view that was absent;
    // lookups search only below the root, not the root itself.
    missingId: {
      id = R.id.ip_first;
      AppCompatEditText ipFirst = ViewBindings.findChildViewById(rootView, id);
      if (ipFirst == null) {
        break missingId;
      }

      id = R.id.ip_fourth;
      BackPressEditText ipFourth = ViewBindings.findChildViewById(rootView, id);
      if (ipFourth == null) {
        break missingId;
      }

      id = R.id.ip_second;
      BackPressEditText ipSecond = ViewBindings.findChildViewById(rootView, id);
      if (ipSecond == null) {
        break missingId;
      }

      id = R.id.ip_third;
      BackPressEditText ipThird = ViewBindings.findChildViewById(rootView, id);
      if (ipThird == null) {
        break missingId;
      }

      id = R.id.port;
      AppCompatEditText port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CustomIpPortEdittextBinding((LinearLayout) rootView, ipFirst, ipFourth, ipSecond,
          ipThird, port);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

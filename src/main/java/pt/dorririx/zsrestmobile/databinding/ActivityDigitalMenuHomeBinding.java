/*
 * Binds the digital menu home layout to typed fields: inflate builds
 * R.layout.activity_digital_menu_home and passes its root to bind. bind then finds the four
 * required children (countryPicker, logo, pressToEnter, slider) by id in order. A missing child
 * aborts with a NullPointerException that names its id. The root itself must be a RelativeLayout
 * and is exposed both through getRoot and the root field.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.zs.imageslider.SliderLayout;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DiscreteScrollView countryPicker;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView pressToEnter;

  /**
   * Set from the root view by a cast in bind, not from an id lookup, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SliderLayout slider;

  private ActivityDigitalMenuHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull DiscreteScrollView countryPicker, @NonNull ImageView logo,
      @NonNull TextView pressToEnter, @NonNull RelativeLayout root,
      @NonNull SliderLayout slider) {
    this.rootView = rootView;
    this.countryPicker = countryPicker;
    this.logo = logo;
    this.pressToEnter = pressToEnter;
    this.root = root;
    this.slider = slider;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalMenuHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards, so bind always gets the layout's
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_digital_menu_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalMenuHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so breaking out leaves it naming the first missing view.
    // If logo is absent, pressToEnter and slider are never searched.
    missingId: {
      id = R.id.countryPicker;
      DiscreteScrollView countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pressToEnter;
      TextView pressToEnter = ViewBindings.findChildViewById(rootView, id);
      if (pressToEnter == null) {
        break missingId;
      }

      // A root view of another type throws ClassCastException here, outside the missing-view
      // reporting.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.slider;
      SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      return new ActivityDigitalMenuHomeBinding((RelativeLayout) rootView, countryPicker, logo,
          pressToEnter, root, slider);
    }
    // Turns the stored id into its resource name, for example
    // "pt.dorririx.zsrestmobile:id/slider", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

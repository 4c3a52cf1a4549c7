/*
 * Binds the activity_digital_menu_select_people layout to typed fields: two buttons, a
 * ScrollableNumberPicker, six CardViews, two TextViews and the root. The inflate overloads inflate
 * the layout and hand it to bind. bind finds each child by id in a fixed order and builds the
 * instance only if every one exists; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zs.scrollablenumberpicker.ScrollableNumberPicker;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuSelectPeopleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonExit;

  @NonNull
  public final AppCompatButton buttonNext;

  /**
   * Comes from the id number_picker_horizontal, so a missing-view message shows that resource
   * name, not this field name.
   */
  @NonNull
  public final ScrollableNumberPicker numberPickerHorizontal;

  /**
   * The bound view cast to RelativeLayout, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * selectPeople1 through selectPeople6 are six separate required ids. If any one of them is
   * absent, bind fails.
   */
  @NonNull
  public final CardView selectPeople1;

  @NonNull
  public final CardView selectPeople2;

  @NonNull
  public final CardView selectPeople3;

  @NonNull
  public final CardView selectPeople4;

  @NonNull
  public final CardView selectPeople5;

  @NonNull
  public final CardView selectPeople6;

  @NonNull
  public final TextView welcomeSubTitle;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Private, so instances exist only through bind, which has already checked every argument for
   * null.
   */
  private ActivityDigitalMenuSelectPeopleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonExit, @NonNull AppCompatButton buttonNext,
      @NonNull ScrollableNumberPicker numberPickerHorizontal, @NonNull RelativeLayout root,
      @NonNull CardView selectPeople1, @NonNull CardView selectPeople2,
      @NonNull CardView selectPeople3, @NonNull CardView selectPeople4,
      @NonNull CardView selectPeople5, @NonNull CardView selectPeople6,
      @NonNull TextView welcomeSubTitle, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonNext = buttonNext;
    this.numberPickerHorizontal = numberPickerHorizontal;
    this.root = root;
    this.selectPeople1 = selectPeople1;
    this.selectPeople2 = selectPeople2;
    this.selectPeople3 = selectPeople3;
    this.selectPeople4 = selectPeople4;
    this.selectPeople5 = selectPeople5;
    this.selectPeople6 = selectPeople6;
    this.welcomeSubTitle = welcomeSubTitle;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalMenuSelectPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout parameters apply to the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuSelectPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here, so bind gets the layout's root view. The
    // parent, when present, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_digital_menu_select_people, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalMenuSelectPeopleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buttonExit;
      AppCompatButton buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.number_picker_horizontal;
      // The type argument is taken from the declared variable type, so a view of another class at
      // this id throws a ClassCastException here.
      ScrollableNumberPicker numberPickerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerHorizontal == null) {
        break missingId;
      }

      // Cast directly, with no null check. A root that is not a RelativeLayout throws a
      // ClassCastException after the first three lookups succeed.
      RelativeLayout root = (RelativeLayout) rootView;

      // The card lookups run in numbering order. If cards 3 and 5 are both missing, the message
      // names selectPeople3.
      id = R.id.selectPeople1;
      CardView selectPeople1 = ViewBindings.findChildViewById(rootView, id);
      if (selectPeople1 == null) {
        break missingId;
      }

      id = R.id.selectPeople2;
      CardView selectPeople2 = ViewBindings.findChildViewById(rootView, id);
      if (selectPeople2 == null) {
        break missingId;
      }

      id = R.id.selectPeople3;
      CardView selectPeople3 = ViewBindings.findChildViewById(rootView, id);
      if (selectPeople3 == null) {
        break missingId;
      }

      id = R.id.selectPeople4;
      CardView selectPeople4 = ViewBindings.findChildViewById(rootView, id);
      if (selectPeople4 == null) {
        break missingId;
      }

      id = R.id.selectPeople5;
      CardView selectPeople5 = ViewBindings.findChildViewById(rootView, id);
      if (selectPeople5 == null) {
        break missingId;
      }

      id = R.id.selectPeople6;
      CardView selectPeople6 = ViewBindings.findChildViewById(rootView, id);
      if (selectPeople6 == null) {
        break missingId;
      }

      id = R.id.welcomeSubTitle;
      TextView welcomeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubTitle == null) {
        break missingId;
      }

      id = R.id.welcomeTitle;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      return new ActivityDigitalMenuSelectPeopleBinding((RelativeLayout) rootView, buttonExit,
          buttonNext, numberPickerHorizontal, root, selectPeople1, selectPeople2, selectPeople3,
          selectPeople4, selectPeople5, selectPeople6, welcomeSubTitle, welcomeTitle);
    }
    // For example, if buttonExit is absent, the message ends with id/buttonExit, because id was
    // set just before that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

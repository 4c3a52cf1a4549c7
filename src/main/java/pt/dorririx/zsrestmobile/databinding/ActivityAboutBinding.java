/*
 * Holds typed references to the views of the about screen layout, whose root is a scroll view.
 * Both inflate overloads create the view tree and pass it to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one absent, reporting its resource name in a
 * NullPointerException. The returned object only keeps the views it found.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btLicenses;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final ConstraintLayout relativeLayout5;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ScrollView rootAbout;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  private ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btLicenses,
      @NonNull AppCompatButton button1, @NonNull AppCompatImageView imageView1,
      @NonNull ConstraintLayout relativeLayout5, @NonNull ScrollView rootAbout,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.btLicenses = btLicenses;
    this.button1 = button1;
    this.imageView1 = imageView1;
    this.relativeLayout5 = relativeLayout5;
    this.rootAbout = rootAbout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate from attaching, so the inflated root is returned instead of the parent;
    // the addView below attaches when asked and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view's
    // id, so the code after the block knows which one to name.
    missingId: {
      id = R.id.btLicenses;
      // A null result means no view with this id was found, which is the signal for a missing
      // view.
      AppCompatButton btLicenses = ViewBindings.findChildViewById(rootView, id);
      if (btLicenses == null) {
        break missingId;
      }

      id = R.id.button1;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      ConstraintLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException
      // rather than the missing-id error.
      ScrollView rootAbout = (ScrollView) rootView;

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ScrollView) rootView, btLicenses, button1, imageView1,
          relativeLayout5, rootAbout, textView1, textView2, textView3);
    }
    // Reached only through a break; for example, if textView2 is absent, id still equals
    // R.id.textView2 and its full resource name ends the message, while textView3 is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the feedback screen's inflated layout to typed fields: inflate builds the view tree from
 * R.layout.activity_digital_menu_feedback and hands its root to bind. bind looks up each required
 * child by id in a fixed order and builds the object only when all eleven are found. If any is
 * absent, it throws a NullPointerException that names that id. The root view must be a
 * RelativeLayout, because bind casts it. All fields are final and set once through the private
 * constructor, so a binding never changes which views it refers to.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pt.dorririx.zsrestmobile.R;

public final class ActivityDigitalMenuFeedbackBinding implements ViewBinding {
  /**
   * Holds the same RelativeLayout as the public root field; getRoot returns this one to meet the
   * ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonFinish;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final TextInputEditText feedbackCommentEditText;

  @NonNull
  public final TextInputLayout feedbackCommentInputLayout;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final TextView feedbackDescription;

  @NonNull
  public final TextView feedbackSelectTag;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Not a looked-up child: bind assigns the cast root view here, so root and getRoot() are the
   * same object.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvFeedbackTags;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityDigitalMenuFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonFinish, @NonNull LinearLayout commentContainer,
      @NonNull TextInputEditText feedbackCommentEditText,
      @NonNull TextInputLayout feedbackCommentInputLayout,
      @NonNull LinearLayout feedbackContainer, @NonNull TextView feedbackDescription,
      @NonNull TextView feedbackSelectTag, @NonNull TextView feedbackTitle,
      @NonNull RatingBar ratingBar, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvFeedbackTags) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.commentContainer = commentContainer;
    this.feedbackCommentEditText = feedbackCommentEditText;
    this.feedbackCommentInputLayout = feedbackCommentInputLayout;
    this.feedbackContainer = feedbackContainer;
    this.feedbackDescription = feedbackDescription;
    this.feedbackSelectTag = feedbackSelectTag;
    this.feedbackTitle = feedbackTitle;
    this.ratingBar = ratingBar;
    this.root = root;
    this.rvFeedbackTags = rvFeedbackTags;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDigitalMenuFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalMenuFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches. This means bind receives the layout's
    // own root rather than the parent that an attaching inflate would return. Passing parent still
    // lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_digital_menu_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalMenuFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id set to the first view that
    // was not found. For example, if ratingBar is absent, the later lookups are skipped and the
    // throw below reports R.id.ratingBar.
    missingId: {
      id = R.id.buttonFinish;
      AppCompatButton buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.feedbackCommentEditText;
      TextInputEditText feedbackCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentEditText == null) {
        break missingId;
      }

      id = R.id.feedbackCommentInputLayout;
      TextInputLayout feedbackCommentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentInputLayout == null) {
        break missingId;
      }

      id = R.id.feedbackContainer;
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.feedbackDescription;
      TextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedbackSelectTag;
      TextView feedbackSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectTag == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Casts the passed view itself. A root that is not a RelativeLayout fails here with a
      // ClassCastException, not the missing-view exception, because id is left unchanged.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvFeedbackTags;
      RecyclerView rvFeedbackTags = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackTags == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private getRoot value and once as the public root
      // field.
      return new ActivityDigitalMenuFeedbackBinding((RelativeLayout) rootView, buttonFinish,
          commentContainer, feedbackCommentEditText, feedbackCommentInputLayout, feedbackContainer,
          feedbackDescription, feedbackSelectTag, feedbackTitle, ratingBar, root, rvFeedbackTags);
    }
    // getResourceName gives the full "package:type/entry" name, for example
    // "pt.dorririx.zsrestmobile:id/ratingBar", so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the image size picker dialog layout, which has two edit fields, two buttons and seven text
 * views. inflate loads dialog_image_size_picker and passes the root to bind, which resolves all
 * eleven views one by one and returns a binding only when each exists; the first absent id ends
 * the search with an exception naming it. The fields are final and set once in the private
 * constructor, so a binding can only come from bind.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DialogImageSizePickerBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCancelIs;

  @NonNull
  public final AppCompatButton buttonOKIs;

  @NonNull
  public final AppCompatEditText etImageHeight;

  @NonNull
  public final AppCompatEditText etImageWidth;

  @NonNull
  public final TextView imageHeightTv;

  @NonNull
  public final TextView imageWidthTv;

  /**
   * textView6, textView7 and textView9 are required like every other field, so removing one from
   * the layout makes bind throw.
   */
  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewHeight;

  @NonNull
  public final TextView textViewWidth;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private DialogImageSizePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCancelIs, @NonNull AppCompatButton buttonOKIs,
      @NonNull AppCompatEditText etImageHeight, @NonNull AppCompatEditText etImageWidth,
      @NonNull TextView imageHeightTv, @NonNull TextView imageWidthTv, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView9, @NonNull TextView textViewHeight,
      @NonNull TextView textViewWidth) {
    this.rootView = rootView;
    this.buttonCancelIs = buttonCancelIs;
    this.buttonOKIs = buttonOKIs;
    this.etImageHeight = etImageHeight;
    this.etImageWidth = etImageWidth;
    this.imageHeightTv = imageHeightTv;
    this.imageWidthTv = imageWidthTv;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.textViewHeight = textViewHeight;
    this.textViewWidth = textViewWidth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageSizePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageSizePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the view is added below, and a null
    // parent then fails on addView.
    View root = inflater.inflate(R.layout.dialog_image_size_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageSizePickerBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field-name order and each sets id first; with, say, textView7 absent,
    // the first six succeed, id holds textView7's id, and control jumps past the return, so the
    // reported view is the first absent one in that order.
    missingId: {
      id = R.id.button_cancel_is;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      AppCompatButton buttonCancelIs = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelIs == null) {
        break missingId;
      }

      id = R.id.buttonOK_is;
      AppCompatButton buttonOKIs = ViewBindings.findChildViewById(rootView, id);
      if (buttonOKIs == null) {
        break missingId;
      }

      id = R.id.et_image_height;
      AppCompatEditText etImageHeight = ViewBindings.findChildViewById(rootView, id);
      if (etImageHeight == null) {
        break missingId;
      }

      id = R.id.et_image_width;
      AppCompatEditText etImageWidth = ViewBindings.findChildViewById(rootView, id);
      if (etImageWidth == null) {
        break missingId;
      }

      id = R.id.image_height_tv;
      TextView imageHeightTv = ViewBindings.findChildViewById(rootView, id);
      if (imageHeightTv == null) {
        break missingId;
      }

      id = R.id.image_width_tv;
      TextView imageWidthTv = ViewBindings.findChildViewById(rootView, id);
      if (imageWidthTv == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewHeight;
      TextView textViewHeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeight == null) {
        break missingId;
      }

      id = R.id.textViewWidth;
      TextView textViewWidth = ViewBindings.findChildViewById(rootView, id);
      if (textViewWidth == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new DialogImageSizePickerBinding((ConstraintLayout) rootView, buttonCancelIs,
          buttonOKIs, etImageHeight, etImageWidth, imageHeightTv, imageWidthTv, textView6, textView7,
          textView9, textViewHeight, textViewWidth);
    }
    // Converts the failing numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding is never returned with a null field; absence is reported as NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the select_tip_layout resource to typed view references. inflate builds the view tree from
 * the layout and passes its root to bind. bind finds sixteen required descendants under a
 * RelativeLayout root and stores them in final fields. The views are customLabel, customValue and
 * customValueContainer, plus smileContainer and three smile groups (MuitoSatisfeito,
 * PoucoSatisfeito, Satisfeito), each with a container, an image and two text views ending in Taxa
 * and Valor. bind either returns a binding with every field set or throws, so callers never see a
 * null field, and it can also be called directly on a view inflated elsewhere.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

/**
 * Holds the root and every required child of the layout; each field is public and final, set once
 * in the constructor from values bind has already checked.
 */
public final class SelectTipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView customLabel;

  @NonNull
  public final TextView customValue;

  @NonNull
  public final LinearLayout customValueContainer;

  @NonNull
  public final LinearLayout smileContainer;

  @NonNull
  public final LinearLayout smileMuitoSatisfeitoContainer;

  @NonNull
  public final ImageView smileMuitoSatisfeitoImage;

  @NonNull
  public final TextView smileMuitoSatisfeitoTaxa;

  @NonNull
  public final TextView smileMuitoSatisfeitoValor;

  @NonNull
  public final LinearLayout smilePoucoSatisfeitoContainer;

  @NonNull
  public final ImageView smilePoucoSatisfeitoImage;

  @NonNull
  public final TextView smilePoucoSatisfeitoTaxa;

  @NonNull
  public final TextView smilePoucoSatisfeitoValor;

  @NonNull
  public final LinearLayout smileSatisfeitoContainer;

  @NonNull
  public final ImageView smileSatisfeitoImage;

  @NonNull
  public final TextView smileSatisfeitoTaxa;

  @NonNull
  public final TextView smileSatisfeitoValor;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, which passes
   * only views it has found non-null.
   */
  private SelectTipLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView customLabel,
      @NonNull TextView customValue, @NonNull LinearLayout customValueContainer,
      @NonNull LinearLayout smileContainer, @NonNull LinearLayout smileMuitoSatisfeitoContainer,
      @NonNull ImageView smileMuitoSatisfeitoImage, @NonNull TextView smileMuitoSatisfeitoTaxa,
      @NonNull TextView smileMuitoSatisfeitoValor,
      @NonNull LinearLayout smilePoucoSatisfeitoContainer,
      @NonNull ImageView smilePoucoSatisfeitoImage, @NonNull TextView smilePoucoSatisfeitoTaxa,
      @NonNull TextView smilePoucoSatisfeitoValor, @NonNull LinearLayout smileSatisfeitoContainer,
      @NonNull ImageView smileSatisfeitoImage, @NonNull TextView smileSatisfeitoTaxa,
      @NonNull TextView smileSatisfeitoValor) {
    this.rootView = rootView;
    this.customLabel = customLabel;
    this.customValue = customValue;
    this.customValueContainer = customValueContainer;
    this.smileContainer = smileContainer;
    this.smileMuitoSatisfeitoContainer = smileMuitoSatisfeitoContainer;
    this.smileMuitoSatisfeitoImage = smileMuitoSatisfeitoImage;
    this.smileMuitoSatisfeitoTaxa = smileMuitoSatisfeitoTaxa;
    this.smileMuitoSatisfeitoValor = smileMuitoSatisfeitoValor;
    this.smilePoucoSatisfeitoContainer = smilePoucoSatisfeitoContainer;
    this.smilePoucoSatisfeitoImage = smilePoucoSatisfeitoImage;
    this.smilePoucoSatisfeitoTaxa = smilePoucoSatisfeitoTaxa;
    this.smilePoucoSatisfeitoValor = smilePoucoSatisfeitoValor;
    this.smileSatisfeitoContainer = smileSatisfeitoContainer;
    this.smileSatisfeitoImage = smileSatisfeitoImage;
    this.smileSatisfeitoTaxa = smileSatisfeitoTaxa;
    this.smileSatisfeitoValor = smileSatisfeitoValor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // parameters and the view is added explicitly below; attachToParent true therefore requires a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.select_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTipLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labeled block: each failed lookup breaks out to the error path with id still holding the id
    // just tried, and reaching the return means all sixteen lookups succeeded.
    missingId: {
      id = R.id.customLabel;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id, which sends control to the break.
      TextView customLabel = ViewBindings.findChildViewById(rootView, id);
      if (customLabel == null) {
        break missingId;
      }

      id = R.id.customValue;
      TextView customValue = ViewBindings.findChildViewById(rootView, id);
      if (customValue == null) {
        break missingId;
      }

      id = R.id.customValueContainer;
      LinearLayout customValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (customValueContainer == null) {
        break missingId;
      }

      id = R.id.smileContainer;
      LinearLayout smileContainer = ViewBindings.findChildViewById(rootView, id);
      if (smileContainer == null) {
        break missingId;
      }

      id = R.id.smileMuitoSatisfeitoContainer;
      LinearLayout smileMuitoSatisfeitoContainer = ViewBindings.findChildViewById(rootView, id);
      if (smileMuitoSatisfeitoContainer == null) {
        break missingId;
      }

      id = R.id.smileMuitoSatisfeitoImage;
      ImageView smileMuitoSatisfeitoImage = ViewBindings.findChildViewById(rootView, id);
      if (smileMuitoSatisfeitoImage == null) {
        break missingId;
      }

      id = R.id.smileMuitoSatisfeitoTaxa;
      TextView smileMuitoSatisfeitoTaxa = ViewBindings.findChildViewById(rootView, id);
      if (smileMuitoSatisfeitoTaxa == null) {
        break missingId;
      }

      id = R.id.smileMuitoSatisfeitoValor;
      TextView smileMuitoSatisfeitoValor = ViewBindings.findChildViewById(rootView, id);
      if (smileMuitoSatisfeitoValor == null) {
        break missingId;
      }

      id = R.id.smilePoucoSatisfeitoContainer;
      LinearLayout smilePoucoSatisfeitoContainer = ViewBindings.findChildViewById(rootView, id);
      if (smilePoucoSatisfeitoContainer == null) {
        break missingId;
      }

      id = R.id.smilePoucoSatisfeitoImage;
      ImageView smilePoucoSatisfeitoImage = ViewBindings.findChildViewById(rootView, id);
      if (smilePoucoSatisfeitoImage == null) {
        break missingId;
      }

      id = R.id.smilePoucoSatisfeitoTaxa;
      TextView smilePoucoSatisfeitoTaxa = ViewBindings.findChildViewById(rootView, id);
      if (smilePoucoSatisfeitoTaxa == null) {
        break missingId;
      }

      id = R.id.smilePoucoSatisfeitoValor;
      TextView smilePoucoSatisfeitoValor = ViewBindings.findChildViewById(rootView, id);
      if (smilePoucoSatisfeitoValor == null) {
        break missingId;
      }

      id = R.id.smileSatisfeitoContainer;
      LinearLayout smileSatisfeitoContainer = ViewBindings.findChildViewById(rootView, id);
      if (smileSatisfeitoContainer == null) {
        break missingId;
      }

      id = R.id.smileSatisfeitoImage;
      ImageView smileSatisfeitoImage = ViewBindings.findChildViewById(rootView, id);
      if (smileSatisfeitoImage == null) {
        break missingId;
      }

      id = R.id.smileSatisfeitoTaxa;
      TextView smileSatisfeitoTaxa = ViewBindings.findChildViewById(rootView, id);
      if (smileSatisfeitoTaxa == null) {
        break missingId;
      }

      id = R.id.smileSatisfeitoValor;
      TextView smileSatisfeitoValor = ViewBindings.findChildViewById(rootView, id);
      if (smileSatisfeitoValor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout;
      // arguments must follow the constructor's order exactly, because many share a type and a
      // swap would still compile.
      return new SelectTipLayoutBinding((RelativeLayout) rootView, customLabel, customValue,
          customValueContainer, smileContainer, smileMuitoSatisfeitoContainer,
          smileMuitoSatisfeitoImage, smileMuitoSatisfeitoTaxa, smileMuitoSatisfeitoValor,
          smilePoucoSatisfeitoContainer, smilePoucoSatisfeitoImage, smilePoucoSatisfeitoTaxa,
          smilePoucoSatisfeitoValor, smileSatisfeitoContainer, smileSatisfeitoImage,
          smileSatisfeitoTaxa, smileSatisfeitoValor);
    }
    // Lookups run in the order written, so the first missing one is reported: if customValue and
    // smileSatisfeitoImage are both absent, id stops at R.id.customValue and the message ends with
    // its full resource name, of the form package:id/customValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

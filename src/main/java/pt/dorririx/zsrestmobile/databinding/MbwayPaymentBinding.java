/*
 * Binds the mbway_payment layout, collecting typed references to its buttons, progress indicator,
 * text inputs with their TextInputLayout wrappers, image and text views. The inflate overloads
 * build the view tree and delegate to bind. bind resolves twelve required children by id in a
 * fixed order and throws on the first one absent. The ConstraintLayout root is reachable through
 * both getRoot and the mbwayTelemovel field. All references are final, so one instance stays tied
 * to one inflated tree.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pt.dorririx.zsrestmobile.R;

public final class MbwayPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnQrCode;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final TextInputEditText countryCode;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatButton mbwayCancelButton;

  @NonNull
  public final AppCompatButton mbwayOkButton;

  /**
   * Not looked up by id: it is the root view cast to ConstraintLayout, so it and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout mbwayTelemovel;

  @NonNull
  public final TextInputEditText telemovel;

  @NonNull
  public final TextInputLayout tilCountryCode;

  @NonNull
  public final TextInputLayout tiltelemovel;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor only stores references; every presence check happens in bind before it is
   * called.
   */
  private MbwayPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnQrCode, @NonNull CircularProgressIndicator circularProgress,
      @NonNull TextInputEditText countryCode, @NonNull ImageView imageView,
      @NonNull AppCompatButton mbwayCancelButton, @NonNull AppCompatButton mbwayOkButton,
      @NonNull ConstraintLayout mbwayTelemovel, @NonNull TextInputEditText telemovel,
      @NonNull TextInputLayout tilCountryCode, @NonNull TextInputLayout tiltelemovel,
      @NonNull TextView tvInfo, @NonNull TextView tvTimer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnQrCode = btnQrCode;
    this.circularProgress = circularProgress;
    this.countryCode = countryCode;
    this.imageView = imageView;
    this.mbwayCancelButton = mbwayCancelButton;
    this.mbwayOkButton = mbwayOkButton;
    this.mbwayTelemovel = mbwayTelemovel;
    this.telemovel = telemovel;
    this.tilCountryCode = tilCountryCode;
    this.tiltelemovel = tiltelemovel;
    this.tvInfo = tvInfo;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MbwayPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MbwayPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mbway_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MbwayPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single error exit. Each step writes id first, so when
    // findChildViewById returns null, the break leaves id equal to that view's id. For example,
    // with btn_qr_code and circularProgress present but countryCode absent, the third lookup
    // breaks and the exception names countryCode, even if later views are also absent.
    missingId: {
      id = R.id.btn_qr_code;
      AppCompatImageButton btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.countryCode;
      TextInputEditText countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mbway_cancel_button;
      AppCompatButton mbwayCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mbwayCancelButton == null) {
        break missingId;
      }

      id = R.id.mbway_ok_button;
      AppCompatButton mbwayOkButton = ViewBindings.findChildViewById(rootView, id);
      if (mbwayOkButton == null) {
        break missingId;
      }

      // The cast sits between lookups and throws ClassCastException at once for a root that is not
      // a ConstraintLayout, before the remaining ids are checked.
      ConstraintLayout mbwayTelemovel = (ConstraintLayout) rootView;

      id = R.id.telemovel;
      TextInputEditText telemovel = ViewBindings.findChildViewById(rootView, id);
      if (telemovel == null) {
        break missingId;
      }

      id = R.id.tilCountryCode;
      TextInputLayout tilCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCountryCode == null) {
        break missingId;
      }

      id = R.id.tiltelemovel;
      TextInputLayout tiltelemovel = ViewBindings.findChildViewById(rootView, id);
      if (tiltelemovel == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MbwayPaymentBinding((ConstraintLayout) rootView, btnQrCode, circularProgress,
          countryCode, imageView, mbwayCancelButton, mbwayOkButton, mbwayTelemovel, telemovel,
          tilCountryCode, tiltelemovel, tvInfo, tvTimer, tvTitle);
    }
    // Reached only through a break, never after the return. The resource name shows which layout
    // id has to exist for binding to succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

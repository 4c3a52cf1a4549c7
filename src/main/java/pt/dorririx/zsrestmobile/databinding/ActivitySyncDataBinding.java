/*
 * Binds the activity_sync_data layout to fifteen typed child-view fields plus its RelativeLayout
 * root. Both inflate overloads end in bind, which looks up each required ID in a fixed order. It
 * then either builds the binding in one constructor call or stops at the first missing view and
 * throws. Every field is final and set once, so a binding reflects the view tree as it was when
 * bind ran.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zs.circleloadingview.AnimatedCircleLoadingView;

import pt.dorririx.zsrestmobile.R;

public final class ActivitySyncDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btcancel;

  @NonNull
  public final AppCompatButton btsync;

  @NonNull
  public final AnimatedCircleLoadingView circleLoadingView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final AppCompatTextView loginStatusMessage;

  @NonNull
  public final AppCompatTextView loginStatusProgress;

  @NonNull
  public final LinearLayoutCompat manualSync;

  @NonNull
  public final LinearLayoutCompat prog;

  @NonNull
  public final AppCompatTextView selectItems;

  @NonNull
  public final AppCompatCheckBox syncEmenta;

  @NonNull
  public final AppCompatImageView syncImage;

  @NonNull
  public final AppCompatCheckBox syncProdutos;

  @NonNull
  public final AppCompatTextView syncProgressText;

  @NonNull
  public final AppCompatCheckBox syncTables;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null; the parameter order must match the argument order in bind's return statement.
   */
  private ActivitySyncDataBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btcancel, @NonNull AppCompatButton btsync,
      @NonNull AnimatedCircleLoadingView circleLoadingView, @NonNull RelativeLayout content,
      @NonNull ProgressBar loginProgress, @NonNull AppCompatTextView loginStatusMessage,
      @NonNull AppCompatTextView loginStatusProgress, @NonNull LinearLayoutCompat manualSync,
      @NonNull LinearLayoutCompat prog, @NonNull AppCompatTextView selectItems,
      @NonNull AppCompatCheckBox syncEmenta, @NonNull AppCompatImageView syncImage,
      @NonNull AppCompatCheckBox syncProdutos, @NonNull AppCompatTextView syncProgressText,
      @NonNull AppCompatCheckBox syncTables) {
    this.rootView = rootView;
    this.btcancel = btcancel;
    this.btsync = btsync;
    this.circleLoadingView = circleLoadingView;
    this.content = content;
    this.loginProgress = loginProgress;
    this.loginStatusMessage = loginStatusMessage;
    this.loginStatusProgress = loginStatusProgress;
    this.manualSync = manualSync;
    this.prog = prog;
    this.selectItems = selectItems;
    this.syncEmenta = syncEmenta;
    this.syncImage = syncImage;
    this.syncProdutos = syncProdutos;
    this.syncProgressText = syncProgressText;
    this.syncTables = syncTables;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent, when given, only supplies layout params here; if
    // attaching is asked for, it happens on the next lines, before bind runs.
    View root = inflater.inflate(R.layout.activity_sync_data, parent, false);
    // Passing true with a null parent fails here with NullPointerException, so the one-argument
    // overload always uses null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncDataBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup currently being tried, so when the block is left early it still
    // names the view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null; control cannot fall off the end of the
    // block, because its last statement returns.
    missingId: {
      id = R.id.btcancel;
      AppCompatButton btcancel = ViewBindings.findChildViewById(rootView, id);
      if (btcancel == null) {
        break missingId;
      }

      id = R.id.btsync;
      AppCompatButton btsync = ViewBindings.findChildViewById(rootView, id);
      if (btsync == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields. If both prog and syncTables were absent,
      // the exception would name prog, because the block is left at the first miss.
      id = R.id.circle_loading_view;
      AnimatedCircleLoadingView circleLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (circleLoadingView == null) {
        break missingId;
      }

      // content is a separate RelativeLayout child, distinct from the root held in rootView.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loginProgress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.login_status_message;
      AppCompatTextView loginStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginStatusMessage == null) {
        break missingId;
      }

      id = R.id.login_status_progress;
      AppCompatTextView loginStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginStatusProgress == null) {
        break missingId;
      }

      id = R.id.manualSync;
      LinearLayoutCompat manualSync = ViewBindings.findChildViewById(rootView, id);
      if (manualSync == null) {
        break missingId;
      }

      id = R.id.prog;
      LinearLayoutCompat prog = ViewBindings.findChildViewById(rootView, id);
      if (prog == null) {
        break missingId;
      }

      id = R.id.selectItems;
      AppCompatTextView selectItems = ViewBindings.findChildViewById(rootView, id);
      if (selectItems == null) {
        break missingId;
      }

      // The three check boxes, sync_ementa, syncProdutos and syncTables, are all required, so
      // removing any one of them from the layout makes bind throw.
      id = R.id.sync_ementa;
      AppCompatCheckBox syncEmenta = ViewBindings.findChildViewById(rootView, id);
      if (syncEmenta == null) {
        break missingId;
      }

      id = R.id.sync_image;
      AppCompatImageView syncImage = ViewBindings.findChildViewById(rootView, id);
      if (syncImage == null) {
        break missingId;
      }

      id = R.id.syncProdutos;
      AppCompatCheckBox syncProdutos = ViewBindings.findChildViewById(rootView, id);
      if (syncProdutos == null) {
        break missingId;
      }

      id = R.id.sync_progress_text;
      AppCompatTextView syncProgressText = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressText == null) {
        break missingId;
      }

      id = R.id.syncTables;
      AppCompatCheckBox syncTables = ViewBindings.findChildViewById(rootView, id);
      if (syncTables == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivitySyncDataBinding((RelativeLayout) rootView, btcancel, btsync,
          circleLoadingView, content, loginProgress, loginStatusMessage, loginStatusProgress,
          manualSync, prog, selectItems, syncEmenta, syncImage, syncProdutos, syncProgressText,
          syncTables);
    }
    // Turns the numeric ID into its resource name, such as pt.dorririx.zsrestmobile:id/btcancel,
    // so the message names a layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

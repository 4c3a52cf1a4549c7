// Stand-in for com.solralio.payment_sdk.databinding.PsdkDeviceInformationRowBinding of the Solralio
// payment-terminal SDK (a device SDK that no public registry serves; its data-binding classes are
// generated in its own build). Base of the tracked PsdkDeviceInformationRowBindingImpl; used by
// ui/displayconfiguration/PsdkDisplayConfigurationFragment (DataBindingUtil.bind, setDeviceInfo).
package com.solralio.payment_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solralio.payment_sdk.R;
import com.solralio.payment_sdk.ui.displayconfiguration.PsdkDeviceInformationRow;

/**
 * Binding base for psdk_device_information_row: the row's icon, title and value views, bound to
 * the {@code deviceInfo} variable.
 */
public abstract class PsdkDeviceInformationRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView psdkDeviceInfoIcon;

  @NonNull
  public final TextView psdkDeviceInfoTitle;

  @NonNull
  public final TextView psdkDeviceInfoValue;

  protected PsdkDeviceInformationRow mDeviceInfo;

  /**
   * The Impl passes a local field count of 3, the slots observing the row's icon, title and value.
   */
  protected PsdkDeviceInformationRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView psdkDeviceInfoIcon, TextView psdkDeviceInfoTitle,
      TextView psdkDeviceInfoValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.psdkDeviceInfoIcon = psdkDeviceInfoIcon;
    this.psdkDeviceInfoTitle = psdkDeviceInfoTitle;
    this.psdkDeviceInfoValue = psdkDeviceInfoValue;
  }

  public abstract void setDeviceInfo(@Nullable PsdkDeviceInformationRow deviceInfo);

  @Nullable
  public PsdkDeviceInformationRow getDeviceInfo() {
    return mDeviceInfo;
  }

  @NonNull
  public static PsdkDeviceInformationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PsdkDeviceInformationRowBinding>inflateInternal(inflater, R.layout.psdk_device_information_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PsdkDeviceInformationRowBinding bind(@NonNull View view) {
    // The view must be the root of psdk_device_information_row or the cast fails.
    return (PsdkDeviceInformationRowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.psdk_device_information_row);
  }
}

/*
 * Binds one device row object to a layout with an icon and two text views, so that the screen
 * follows the row's observable icon id, title and value. A single long holds dirty bits: flags 0
 * to 2 mark the three observable fields, flag 3 marks a new row object and flag 4 marks a full
 * refresh. Change callbacks and setters only set bits and request a rebind. executeBindings later
 * reads the row's fields, moves its listeners onto the current observables and updates only the
 * views whose bits are set.
 */
package com.solralio.payment_sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solralio.payment_sdk.BR;
import com.solralio.payment_sdk.ui.displayconfiguration.PsdkDeviceInformationRow;

public class PsdkDeviceInformationRowBindingImpl extends PsdkDeviceInformationRowBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No extra views are looked up by id; all four views are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a four-slot array: slot 0 is the root ConstraintLayout, slot 1 the icon,
     * slot 2 the title and slot 3 the value, which the private constructor casts in that order.
     */
    public PsdkDeviceInformationRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PsdkDeviceInformationRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding may listen to, which matches the
        // local ids 0, 1 and 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views are held in fields, their binding tags are no longer needed for lookup
        // and are cleared.
        this.mboundView0.setTag(null);
        this.psdkDeviceInfoIcon.setTag(null);
        this.psdkDeviceInfoTitle.setTag(null);
        this.psdkDeviceInfoValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all three views even before a
        // row is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 (flag 4) is part of every mask in
                // executeBindings (0x19, 0x1a and 0x1c), so all three views refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // deviceInfo is the only variable this layout accepts; any other id returns false so the
        // caller knows it was not applied.
        if (BR.deviceInfo == variableId) {
            setDeviceInfo((com.solralio.payment_sdk.ui.displayconfiguration.PsdkDeviceInformationRow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.solralio.payment_sdk.ui.displayconfiguration.PsdkDeviceInformationRow DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            // Flag 3 (0x8) is in all three masks, so a new row makes every view re-read its data
            // and re-register on that row's observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.deviceInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These case numbers must match the first argument of each updateRegistration call in
        // executeBindings: 0 for the icon, 1 for the title and 2 for the value.
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceInfoIconResourceId((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDeviceInfoTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDeviceInfoValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceInfoIconResourceId(androidx.databinding.ObservableInt DeviceInfoIconResourceId, int fieldId) {
        // Only a whole-object change (BR._all) marks the icon dirty; any other field id returns
        // false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceInfoTitle(androidx.databinding.ObservableField<java.lang.String> DeviceInfoTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceInfoValue(androidx.databinding.ObservableField<java.lang.String> DeviceInfoValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change that arrives during binding
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deviceInfoIconResourceIdGet = 0;
        java.lang.String deviceInfoTitleGet = null;
        androidx.databinding.ObservableInt deviceInfoIconResourceId = null;
        androidx.databinding.ObservableField<java.lang.String> deviceInfoTitle = null;
        com.solralio.payment_sdk.ui.displayconfiguration.PsdkDeviceInformationRow deviceInfo = mDeviceInfo;
        androidx.databinding.ObservableField<java.lang.String> deviceInfoValue = null;
        java.lang.String deviceInfoValueGet = null;

        // 0x1f means any of the five flags is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers flags 0, 3 and 4. A changed icon id (0x1), a new row (0x8) or a full
            // refresh (0x10) all re-read the icon.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (deviceInfo != null) {
                        // read deviceInfo.iconResourceId
                        deviceInfoIconResourceId = deviceInfo.getIconResourceId();
                    }
                    // Registers even when the row is null, so the icon listener always tracks the
                    // current row's observable or none.
                    updateRegistration(0, deviceInfoIconResourceId);


                    // With no row or no icon field, the resource id stays 0 and that is what gets
                    // applied.
                    if (deviceInfoIconResourceId != null) {
                        // read deviceInfo.iconResourceId.get()
                        deviceInfoIconResourceIdGet = deviceInfoIconResourceId.get();
                    }
            }
            // 0x1a covers flags 1, 3 and 4, so the title is re-read after a title change, a new
            // row or a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (deviceInfo != null) {
                        // read deviceInfo.title
                        deviceInfoTitle = deviceInfo.getTitle();
                    }
                    updateRegistration(1, deviceInfoTitle);


                    if (deviceInfoTitle != null) {
                        // read deviceInfo.title.get()
                        deviceInfoTitleGet = deviceInfoTitle.get();
                    }
            }
            // 0x1c covers flags 2, 3 and 4, for the value text.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (deviceInfo != null) {
                        // read deviceInfo.value
                        deviceInfoValue = deviceInfo.getValue();
                    }
                    updateRegistration(2, deviceInfoValue);


                    if (deviceInfoValue != null) {
                        // read deviceInfo.value.get()
                        deviceInfoValueGet = deviceInfoValue.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // The view updates use the same masks as the reads above, so a view is written only
            // when its value was just read.
            this.psdkDeviceInfoIcon.setImageResource(deviceInfoIconResourceIdGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null title, from a missing row or field, is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.psdkDeviceInfoTitle, deviceInfoTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.psdkDeviceInfoValue, deviceInfoValueGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo.iconResourceId
        flag 1 (0x2L): deviceInfo.title
        flag 2 (0x4L): deviceInfo.value
        flag 3 (0x8L): deviceInfo
        flag 4 (0x10L): null
    flag mapping end*/
}

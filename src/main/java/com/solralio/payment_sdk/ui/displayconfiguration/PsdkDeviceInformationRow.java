package com.solralio.payment_sdk.ui.displayconfiguration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solralio.payment_sdk.PsdkDeviceInformation;
import com.solralio.payment_sdk.R;

import java.util.Objects;

/**
 * A row created for each piece of information presented in
 * PsdkConfigurationActivity.
 */
public class PsdkDeviceInformationRow {

    /**
     * The title key is unknown.
     */
    static final int UNKNOWN_TITLE_KEY = -1;

    /**
     * Defines the type of connection associated with a device information row.
     */
    public enum ConnectionType {
        USB,
        BLUETOOTH,
        NETWORK,
        UNKNOWN,
        NONE
    }

    /**
     * Provides the title for the row of device information.
     */
    private final ObservableField<String> mTitle;

    /**
     * Provides the value for the row of device information.
     */
    private final ObservableField<String> mValue;

    /**
     * Indicates that there is information to display.
     */
    private final ObservableBoolean mHasInformation;

    /**
     * Define the resource id for the device information.
     */
    private final ObservableInt mIconResourceId;

    /**
     * Defines the type of connection associated with the device.
     */
    private ConnectionType mConnectionType;

    /**
     * Stores the device information object.
     */
    private PsdkDeviceInformation mPsdkDeviceInformation;

    /**
     * Identifies the row with the title key for this label.
     */
    private final int mTitleKey;

    /**
     * Creates a new instance of PsdkDeviceInformationRow which allows a
     * title to be applied based on the specified resource.
     *
     * @param titleKey The String resource identifier that provides the title for this row.
     */
    PsdkDeviceInformationRow(int titleKey) {
        this.mTitleKey = titleKey;
        this.mTitle = new ObservableField<>();
        this.mValue = new ObservableField<>();
        this.mHasInformation = new ObservableBoolean();
        this.mIconResourceId = new ObservableInt();
    }

    /**
     * Creates a new instance of PsdkDeviceInformationRow without a title
     * resource; the title has to be set directly.
     */
    PsdkDeviceInformationRow() {
        this(UNKNOWN_TITLE_KEY);
    }

    /**
     * Returns the observable field that provides the row title.
     *
     * @return The observable field that provides the row title.
     */
    public ObservableField<String> getTitle() {
        return mTitle;
    }

    /**
     * Returns the observable field that provides the row value.
     *
     * @return The observable field that provides the row value.
     */
    public ObservableField<String> getValue() {
        return mValue;
    }

    /**
     * Returns the resource ID for the icon.
     *
     * @return the resource ID for the icon.
     */
    public ObservableInt getIconResourceId() {
        return mIconResourceId;
    }

    public PsdkDeviceInformation getDeviceInformation() {
        return mPsdkDeviceInformation;
    }

    /**
     * Sets the value for this row.  Providing a null or empty value will hide
     * this row and providing a non-empty value will display the row.
     *
     * @param value the new row value.
     * @return true if the value was changed.
     */
    boolean setValue(String value) {
        // Comparing with Objects.equals treats two nulls as equal, so repeating the same value,
        // null included, is a no-op that returns false and fires no observers.
        if (Objects.equals(mValue.get(), value) == false) {
            Log.v("PsdkDeviceInformationRo", "Setting value for " + print() + " to " + value);
            mValue.set(value);
            // Null and "" both count as empty, so either one hides the row; any other string, even
            // whitespace, shows it.
            mHasInformation.set(TextUtils.isEmpty(value) == false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the title for this row.
     *
     * @param title the title text.
     */
    void setTitle(String title) {
        mTitle.set(title);
    }

    /**
     * Resolves the title from the title resource if no title has been set
     * and a title resource is known.
     *
     * @param context the Context for this fragment.
     */
    void prepareTitleValue(Context context) {
        // An explicit title set earlier always wins over the resource, and rows built without a
        // title key are never resolved here.
        if (mTitle.get() == null && mTitleKey != UNKNOWN_TITLE_KEY) {
            setTitle(context.getResources().getString(mTitleKey));
        }
    }

    /**
     * Returns the String resource that provides this row's title.
     *
     * @return the String resource that provides this row's title.
     */
    int getTitleKey() {
        return mTitleKey;
    }

    /**
     * Returns the flag indicating whether the row has any information.
     *
     * @return the flag indicating whether the row has any information.
     */
    ObservableBoolean hasInformation() {
        return this.mHasInformation;
    }

    ConnectionType getConnectionType() {
        return mConnectionType;
    }

    void setConnectionType(ConnectionType connectionType) {
        mConnectionType = connectionType;
        // The icon is recomputed on every change, so an icon never outlives the connection type it
        // was chosen for.
        configureIconResourceId();
    }

    /**
     * Define the device information to be displayed.
     *
     * @param psdkDeviceInformation the device information to set.
     */
    public void setDeviceInformation(PsdkDeviceInformation psdkDeviceInformation) {
        this.mPsdkDeviceInformation = psdkDeviceInformation;
    }

    /**
     * Selects the icon resource id for the connection type. A connection type
     * of NONE marks the row as having no information.
     */
    private void configureIconResourceId() {

        // UNKNOWN, NONE and a null type all fall through with icon 0, which clears the icon.
        int icon = 0;
        if (mConnectionType != null) {
            switch (mConnectionType) {
                case USB:
                    icon = R.drawable.ic_usb_device;
                    break;
                case BLUETOOTH:
                    icon = R.drawable.ic_bluetooth_device;
                    break;
                case NETWORK:
                    icon = R.drawable.ic_network_device;
                    break;
                case NONE:
                    // NONE hides the row but leaves the value alone; a later setValue with a
                    // different non-empty value shows it again.
                    mHasInformation.set(false);
                    break;
            }
        }
        // update only if the icon is different.
        if (mIconResourceId.get() != icon) {
            mIconResourceId.set(icon);
        }
    }

    String print() {
        // Used for logging only; a title or value that was never set prints as "null".
        return String.format("%s:%s:%s", mTitle.get(), mValue.get(), Boolean.toString(mHasInformation.get()));
    }
}

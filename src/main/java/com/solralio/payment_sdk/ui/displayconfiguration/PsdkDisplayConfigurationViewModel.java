/*
 * Loads device details from the payment SDK and turns them into a fixed list of titled rows that a
 * screen can observe. fetchDeviceInfo queries the SDK in a background AsyncTask and passes the
 * result to setDeviceInformation on the main thread. setDeviceInformation stores it and calls
 * updateDeviceInfo, which fills each row from the matching getter. The list is published through
 * mDeviceInfo only when a row reports a change or the list has to be emptied. Rows are keyed by
 * string resource ids, which serve both as their titles and as the key that selects the getter.
 */
package com.solralio.payment_sdk.ui.displayconfiguration;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solralio.payment_sdk.PsdkDeviceInformation;
import com.solralio.payment_sdk.R;

import java.util.ArrayList;

public class PsdkDisplayConfigurationViewModel extends PsdkBaseViewModel {
    /**
     * String resource ids used as row titles and as the keys updateDeviceInfo compares against;
     * declaration order here does not set display order.
     */
    private final static int SDK_VERSION = R.string.sdk_version;
    private final static int CONNECTION_TYPE = R.string.connection_type;
    private final static int ADDRESS = R.string.address;
    private final static int SERIAL_NUMBER = R.string.serial_number;
    private final static int MODEL = R.string.model;
    private final static int HAS_NAVIGATOR = R.string.has_navigator;
    private final static int PAYMENT_PROTOCOL = R.string.payment_protocol;
    private final static int PAYMENT_APP_NAME = R.string.payment_app_name;
    private final static int PAYMENT_APP_VERSION = R.string.payment_app_version;
    private final static int LOGICAL_DEVICE_ID = R.string.logical_device_id;

    /**
     * Last result stored by setDeviceInformation; null until then, or after null is passed, which
     * empties the published list.
     */
    private PsdkDeviceInformation mPsdkDeviceInformation;

    /**
     * Published row list; updateDeviceInfo reads the current list back, edits its rows in place
     * and posts it again.
     */
    private final MutableLiveData<ArrayList<PsdkDeviceInformationRow>> mDeviceInfo = new MutableLiveData<>();

    public PsdkDisplayConfigurationViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<PsdkDeviceInformationRow>> getDeviceInfoList() {
        return mDeviceInfo;
    }

    public PsdkDeviceInformation getDeviceInformation() {
        return mPsdkDeviceInformation;
    }

    public void fetchDeviceInfo() {
        // The anonymous task holds a reference to this view model until it finishes; its result
        // reaches onPostExecute on the main thread.
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, PsdkDeviceInformation> fetchDeviceInfo = new AsyncTask<Void, Void, PsdkDeviceInformation>() {
            @Override
            protected PsdkDeviceInformation doInBackground(Void... voids) {
                // Runs off the main thread, so the SDK query does not block the UI.
                return getPaymentSdk().getDeviceInformation();
            }

            @Override
            protected void onPostExecute(PsdkDeviceInformation psdkDeviceInformation) {
                setDeviceInformation(psdkDeviceInformation);
            }
        };

        fetchDeviceInfo.execute();
    }

    /**
     * Can also be called directly; passing null makes updateDeviceInfo clear and post any rows
     * already published.
     */
    public void setDeviceInformation(PsdkDeviceInformation psdkDeviceInformation) {
        mPsdkDeviceInformation = psdkDeviceInformation;
        updateDeviceInfo();
    }

    /**
     * The add order is the order the rows are listed in: ten rows, matching the initial capacity.
     * The SDK_VERSION row gets no value from updateDeviceInfo, so it keeps whatever
     * PsdkDeviceInformationRow starts with.
     */
    private ArrayList<PsdkDeviceInformationRow> createInformationRows() {
        ArrayList<PsdkDeviceInformationRow> psdkDeviceInformationRows = new ArrayList<>(10);

        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(CONNECTION_TYPE));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(PAYMENT_PROTOCOL));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(ADDRESS));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(SERIAL_NUMBER));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(MODEL));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(PAYMENT_APP_NAME));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(PAYMENT_APP_VERSION));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(LOGICAL_DEVICE_ID));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(SDK_VERSION));
        psdkDeviceInformationRows.add(new PsdkDeviceInformationRow(HAS_NAVIGATOR));

        return psdkDeviceInformationRows;
    }

    private void updateDeviceInfo() {
        // shouldNotify becomes true when any setValue call returns true or a non-empty list must
        // be emptied; hasAnyInfo becomes true when at least one row reports information after its
        // update.
        boolean shouldNotify = false;
        boolean hasAnyInfo = false;

        ArrayList<PsdkDeviceInformationRow> psdkDeviceInformationRows = mDeviceInfo.getValue();
        if (psdkDeviceInformationRows == null) {
            psdkDeviceInformationRows = new ArrayList<>(10);
        }

        // With no device info, a non-empty list is cleared below and posted, so observers see an
        // empty list; an already empty list posts nothing.
        if (mPsdkDeviceInformation == null) {
            if (!psdkDeviceInformationRows.isEmpty()) {
                shouldNotify = true;
            }
        } else {
            // An empty list, whether this is the first use or an earlier update cleared it, is
            // replaced by fresh rows before filling.
            if (psdkDeviceInformationRows.isEmpty()) {
                psdkDeviceInformationRows = createInformationRows();
            }

            for (PsdkDeviceInformationRow psdkDeviceInformationRow : psdkDeviceInformationRows) {
                // library R ids are not compile-time constants, so no switch here
                int titleKey = psdkDeviceInformationRow.getTitleKey();
                if (titleKey == CONNECTION_TYPE) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getConnectionType())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == ADDRESS) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getAddress())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == SERIAL_NUMBER) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getSerialNumber())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == MODEL) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getModel())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == HAS_NAVIGATOR) {
                    // Null or false maps to an empty string, and true maps to "true".
                    if (psdkDeviceInformationRow.setValue(
                        Boolean.TRUE.equals(this.mPsdkDeviceInformation.getHasNavigator()) ? "true" : "")
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == PAYMENT_PROTOCOL) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getPaymentProtocol())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == PAYMENT_APP_NAME) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getPaymentAppName())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == PAYMENT_APP_VERSION) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getPaymentAppVersion())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                } else if (titleKey == LOGICAL_DEVICE_ID) {
                    if (psdkDeviceInformationRow.setValue(this.mPsdkDeviceInformation.getLogicalDeviceId())
                        || shouldNotify) {
                        shouldNotify = true;
                    }
                }
                if (psdkDeviceInformationRow.hasInformation().get()) {
                    hasAnyInfo = true;
                }
            }
        }

        // Example: the getters return values that leave every row without information. The list is
        // cleared, posted if any setValue returned true, and rebuilt with fresh rows on the next
        // non-null update.
        if (!hasAnyInfo) {
            psdkDeviceInformationRows.clear();
        }

        // postValue can be called from any thread and delivers on the main thread; without a
        // change nothing is posted.
        if (shouldNotify) {
            mDeviceInfo.postValue(psdkDeviceInformationRows);
        }
    }
}

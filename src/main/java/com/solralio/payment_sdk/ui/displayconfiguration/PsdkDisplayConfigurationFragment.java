package com.solralio.payment_sdk.ui.displayconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solralio.payment_sdk.CommerceListener2;
import com.solralio.payment_sdk.PaymentSdkBase;
import com.solralio.payment_sdk.R;
import com.solralio.payment_sdk.databinding.PsdkDeviceInformationRowBinding;
import com.solralio.payment_sdk.ui.PsdkConfigurationActivity;
import com.solralio.payment_sdk.ui.StatusUi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

/**
 * Displays the information of the configured device or, in discovery mode,
 * the devices that are discovered.
 * <p>
 * The information is retrieved using PaymentSdk and
 * the results are presented to the user.
 */
@SuppressWarnings("WeakerAccess")
public class PsdkDisplayConfigurationFragment extends Fragment {

    private static final String TAG = "PsdkDisplayConfigurationFragment";
    private static final String IS_DISCOVERY_INPROGRESS = "IS_DISCOVERY_INPROGRESS";
    public static final String EXTRA_START_DISCOVERY = "EXTRA_START_DISCOVERY";
    private static final int DISCOVERY_REQUEST_CODE = 8000;
    private static final int BLUETOOTH_PERMISSION_CODE = 9000;
    private PsdkDisplayConfigurationViewModel mConfigurationViewModel;
    private PsdkDeviceDiscoveryViewModel mDiscoveryViewModel;
    //Check whether the discovery needs to be launched or not.
    private boolean mIsDiscovery;
    private PaymentSdkBase mPsdk;
    private CommerceListener2 mListener;

    /**
     * Static, so known devices outlive this fragment and the activity, and are shared by every
     * instance; the forget-device button is what clears it.
     */
    private static TreeMap<String, PsdkDeviceInformationRow> mKnownDevices =
            new TreeMap<>();

    private Adapter mAdapter;
    private Adapter mKnownAdapter;
    private Switch mIpScanningSwitch, mServiceDiscoverySwitch;
    private ProgressBar mDiscoveryProgress;
    private final ArrayList<Runnable> mBooleanUnlinks = new ArrayList<>();

    /**
     * An empty list means no device is configured, so discovery is launched in place of the
     * information view.
     */
    final Observer<ArrayList<PsdkDeviceInformationRow>> mDeviceObserver = informationRows -> {
        // Update the cached copy of the list rows in the adapter.
        View fragmentView = getView();
        // The adapter is updated before the view check so rows stay current even when the view is
        // not available.
        mAdapter.updateLiveData(informationRows);

        if (informationRows.isEmpty()) {
            startDiscoveryActivity();
        } else if (fragmentView != null) {
            TextView psdk_device_info = fragmentView.findViewById(R.id.psdk_device_info_text);
            View modifyDevicesContainer = fragmentView.findViewById(R.id.psdk_modify_devices_container);
            modifyDevicesContainer.setVisibility(View.VISIBLE);
            psdk_device_info.setText(getString(R.string.psdk_device_info));
            psdk_device_info.setVisibility(View.VISIBLE);
            TextView discovered_devices = fragmentView.findViewById(R.id.psdk_discovered_devices);
            discovered_devices.setVisibility(View.GONE);
        }
    };

    /**
     * Creates a new instance of PsdkDisplayConfigurationFragment.
     *
     * @return a new instance of PsdkDisplayConfigurationFragment.
     */
    public static PsdkDisplayConfigurationFragment newInstance(boolean isDiscovery, PaymentSdkBase psdk, CommerceListener2 commerceListener) {
        PsdkDisplayConfigurationFragment psdkDisplayConfigurationFragment = new PsdkDisplayConfigurationFragment();
        psdkDisplayConfigurationFragment.mIsDiscovery = isDiscovery;
        psdkDisplayConfigurationFragment.mPsdk = psdk;
        psdkDisplayConfigurationFragment.mListener = commerceListener;
        // The retained instance keeps mPsdk and mListener, which are set only by newInstance,
        // across configuration changes.
        psdkDisplayConfigurationFragment.setRetainInstance(true);
        return psdkDisplayConfigurationFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view = inflater.inflate(R.layout.psdk_display_configuration_fragment, container, false);

        // Create an adapter for application label items.
        mAdapter = new Adapter(inflater);
        // mKnownAdapter gets the known-devices list but is attached to no RecyclerView here.
        mKnownAdapter = new Adapter(inflater);

        // Create a layout manager for the recycler view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // Associate the layout manager and adapter with the recycler view.
        RecyclerView recyclerView = view.findViewById(R.id.psdk_configuration_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // Add a divider to separate items.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstance) {
        super.onSaveInstanceState(savedInstance);
        // The mode is saved so a recreated fragment comes back in the same discovery or
        // configuration mode.
        savedInstance.putBoolean(IS_DISCOVERY_INPROGRESS, mIsDiscovery);
    }

    @Override
    public void onDestroyView() {
        View fragmentView = getView();
        if (fragmentView != null) {
            RecyclerView recyclerView = fragmentView.findViewById(R.id.psdk_configuration_recycler_view);
            recyclerView.setAdapter(null);
        }
        for (Runnable unlink : mBooleanUnlinks) {
            unlink.run();
        }
        mBooleanUnlinks.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View fragmentView = getView();
        // A saved mode overrides the value passed to newInstance.
        if (savedInstanceState != null && savedInstanceState.containsKey(IS_DISCOVERY_INPROGRESS)) {
            mIsDiscovery = savedInstanceState.getBoolean(IS_DISCOVERY_INPROGRESS);
        }
        if (mIsDiscovery) {
            // create/retrieve the PsdkDeviceDiscoveryViewModel and provide it with the
            // PaymentSdk object.
            mDiscoveryViewModel = ViewModelProviders.of(this).get(PsdkDeviceDiscoveryViewModel.class);
            mDiscoveryViewModel.setPaymentSdk(mPsdk);
            // The shared static map is handed over so devices known from earlier runs appear next
            // to newly discovered ones.
            mDiscoveryViewModel.setKnownDevices(mKnownDevices);

            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

            // set-up an observers for devices that are discovered.
            mDiscoveryViewModel.getDisplayedDevices().observe(viewLifecycleOwner,
                    informationRows -> {
                        //update the cached copy of the devices in the adapter
                        mAdapter.updateLiveData(informationRows);
                    });
            mDiscoveryViewModel.getKnownDevices().observe(viewLifecycleOwner,
                    informationRows -> {
                        mKnownAdapter.updateLiveData(informationRows);
                    });
            // observe whether a device has been selected
            mDiscoveryViewModel.getHasSelectedDevice().addOnPropertyChangedCallback(
                    new Observable.OnPropertyChangedCallback() {
                        @Override
                        public void onPropertyChanged(Observable observable, int i) {
                            Log.d(TAG, "Has selected device has changed.");
                            // Only a true value is acted on; a reset to false does not finish the
                            // activity.
                            if (mDiscoveryViewModel.getHasSelectedDevice().get()) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    //Device is selected; set the result and finish the activity.
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            }
                        }
                    });
            if (fragmentView != null) {
                // Link each switch and the view model property and make sure they remain in sync.
                Switch switchView = fragmentView.findViewById(R.id.psdk_switch_usb);
                linkBooleanObserver(switchView, mDiscoveryViewModel.getIsUsbEnabled(), DiscoveryType.USB);

                // getView() returns the same view as fragmentView, so these lookups also depend on
                // the null check above.
                switchView = getView().findViewById(R.id.psdk_switch_bluetooth);
                linkBooleanObserver(switchView, mDiscoveryViewModel.getIsBluetoothEnabled(), DiscoveryType.BLUETOOTH);

                mIpScanningSwitch = getView().findViewById(R.id.psdk_ip_scanning_network);
                linkBooleanObserver(mIpScanningSwitch, mDiscoveryViewModel.getIsNetworkEnabled(), DiscoveryType.IP_SCANNING);
                View ipScanningContainer = (View) mIpScanningSwitch.getParent();
                ipScanningContainer.setVisibility(View.VISIBLE);

                mServiceDiscoverySwitch = getView().findViewById(R.id.psdk_switch_service_discovery);
                // IP scanning and service discovery both mirror the one network flag, so an
                // outside change to it moves both switches.
                linkBooleanObserver(mServiceDiscoverySwitch, mDiscoveryViewModel.getIsNetworkEnabled(), DiscoveryType.SERVICE_DISCOVERY);
                View serviceDiscoveryContainer = (View) mServiceDiscoverySwitch.getParent();
                serviceDiscoveryContainer.setVisibility(View.VISIBLE);

                mDiscoveryProgress = fragmentView.findViewById(R.id.psdk_discovery_progress);
                mDiscoveryProgress.setVisibility(View.INVISIBLE);
            }
            // Discovery starts only on first creation; after recreation the ViewModel may still be
            // running the earlier one.
            if (savedInstanceState == null) {
                // start the discovery process.
                mDiscoveryViewModel.startDiscovery(getActivity());
            }

        } else {
            mConfigurationViewModel = ViewModelProviders.of(this).get(PsdkDisplayConfigurationViewModel.class);

            mConfigurationViewModel.setPaymentSdk(mPsdk);

            // set-up an observer for the device information.
            mConfigurationViewModel.getDeviceInfoList().observe(getViewLifecycleOwner(), mDeviceObserver);
            // This fetch runs on every activity creation, including after recreation.
            mConfigurationViewModel.fetchDeviceInfo();
            if (fragmentView != null && mPsdk != null) {
                fragmentView.findViewById(R.id.psdk_forget_device).setOnClickListener(view ->
                {
                    // The configured device is released before the static cache is cleared and
                    // discovery starts, so nothing from the old device is shown again.
                    mPsdk.UseDevice(mConfigurationViewModel.getDeviceInformation(), false);
                    mKnownDevices.clear();
                    startDiscoveryActivity();


                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mConfigurationViewModel is only set in configuration mode, which is where this request
        // code is started from.
        if (requestCode == DISCOVERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //Update device information.
            mConfigurationViewModel.fetchDeviceInfo();
            //Notify commerce listener on successful device selection.
            mConfigurationViewModel.notifyCommerceListener(new StatusUi("", "", "STATUS_SETUP_COMPLETE", 0));
        } else if (requestCode == DISCOVERY_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            //Notify commerce listener that device selection has been cancelled by the user.
            mConfigurationViewModel.notifyCommerceListener(new StatusUi("", "STATUS_ERROR", "", -30));
        } else if (requestCode == BLUETOOTH_PERMISSION_CODE) {
            // Discovery restarts only when permission was granted in discovery mode; otherwise the
            // switch is unchecked, which also stops Bluetooth discovery.
            if (resultCode == Activity.RESULT_OK && mIsDiscovery && mDiscoveryViewModel != null) {
                mDiscoveryViewModel.startDiscovery(getActivity());
            } else {
                Switch bluetoothSwitch = getView().findViewById(R.id.psdk_switch_bluetooth);
                bluetoothSwitch.setChecked(false);
            }
        }
    }

    private void startDiscoveryActivity() {
        Log.i(TAG, "startDiscoveryActivity");
        Intent launchIntent = new Intent(getContext(),
                PsdkConfigurationActivity.class);
        // CLEAR_TOP reuses an existing configuration activity on the stack rather than piling up a
        // second one.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra(EXTRA_START_DISCOVERY, true);
        startActivityForResult(launchIntent, DISCOVERY_REQUEST_CODE);
    }

    private enum DiscoveryType {
        USB,
        BLUETOOTH,
        IP_SCANNING,
        SERVICE_DISCOVERY,
        NONE
    }

    /**
     * Sets the initial status of the switch button and
     * creates and registers a SwitchBooleanObserver with the
     * Switch button and the specified ObservableBoolean.
     *
     * @param switchButton      the button that represents the selectable
     *                          boolean.
     * @param observableBoolean the value the button is linked to.
     * @param discoveryType     the type of discovery controlled by the button.
     */
    void linkBooleanObserver(Switch switchButton, ObservableBoolean observableBoolean, DiscoveryType discoveryType) {
        // set the initial state of the switch button.
        switchButton.setChecked(observableBoolean.get());

        // create a new SwitchBooleanObserver and register it as both
        // the property change listener and the checked change listener.
        SwitchBooleanObserver switchBooleanObserver = new SwitchBooleanObserver(switchButton, discoveryType);
        switchButton.setOnCheckedChangeListener(switchBooleanObserver);
        observableBoolean.addOnPropertyChangedCallback(switchBooleanObserver);
        mBooleanUnlinks.add(() -> observableBoolean.removeOnPropertyChangedCallback(switchBooleanObserver));
    }

    /**
     * Defines an Observable Property changed callback and the check-change
     * listener for the switch.
     */
    private class SwitchBooleanObserver extends Observable.OnPropertyChangedCallback
            implements CompoundButton.OnCheckedChangeListener {

        /**
         * The switch button associated with the switch boolean observer.
         */
        private final Switch mSwitchButton;

        /**
         * The type of discovery controlled by the switch.
         */
        private final DiscoveryType mDiscoveryTpe;

        /**
         * Creates a new instance of SwitchBooleanObserver for the specified
         * switch button.
         *
         * @param switchButton  the switch button represented by the observer.
         * @param discoveryType the type of discovery observed.
         */
        SwitchBooleanObserver(Switch switchButton, DiscoveryType discoveryType) {
            super();
            this.mSwitchButton = switchButton;
            this.mDiscoveryTpe = discoveryType;
        }

        /**
         * If an observable boolean is received set the value to the
         * combined switch button presentation.
         *
         * @param observable the observable boolean being observed.
         * @param i          the id of the changed property.
         */
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if ((observable instanceof ObservableBoolean) == true) {
                // Setting the switch fires onCheckedChanged only when its checked state actually
                // changes, so the sync does not loop.
                mSwitchButton.setChecked(((ObservableBoolean) observable).get());
            }
        }

        /**
         * When the check state of the switch changes update the discovery
         * of the matching type and the progress indicator.
         *
         * @param buttonView the switch button whose state changed.
         * @param isChecked  true if the switch button is checked otherwise false.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (mDiscoveryTpe) {
                case USB:
                    mDiscoveryViewModel.updateUsbDiscovery(isChecked, getActivity());
                    break;
                case BLUETOOTH:
                    if (isChecked) {
                        // Discovery is updated at once as well; once permission is granted the
                        // request result restarts it.
                        mDiscoveryViewModel.getBluetoothConnection().requestPermission(PsdkDisplayConfigurationFragment.this,
                                BLUETOOTH_PERMISSION_CODE);
                    }
                    mDiscoveryViewModel.updateBluetoothDiscovery(isChecked, getActivity());
                    break;
                case IP_SCANNING:
                    // The two network modes lock each other out: while one is on, the other switch
                    // cannot be clicked.
                    mServiceDiscoverySwitch.setClickable(isChecked ? false : true);
                    mDiscoveryViewModel.updateNetworkDiscovery(isChecked, false, getActivity());
                    break;
                case SERVICE_DISCOVERY:
                    mIpScanningSwitch.setClickable(isChecked ? false : true);
                    mDiscoveryViewModel.updateNetworkDiscovery(isChecked, true, getActivity());
                    break;
            }
            // The ViewModel flags are read after the update, so the progress bar shows whenever
            // any discovery type is still active.
            if (!mDiscoveryViewModel.mUsbDiscovery && !mDiscoveryViewModel.mBluetoothDiscovery && !mDiscoveryViewModel.mNetworkDiscovery) {
                mDiscoveryProgress.setVisibility(View.INVISIBLE);
            } else {
                mDiscoveryProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Defines a view holder that represents a row in the display configuration fragment list.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Defines the view assigned to this view holder. It is created by the
         * layout inflater and assigned to this view holder.
         */
        private final View mItemView;

        /**
         * The PsdkDeviceInformationRow associated with this view.
         */
        private PsdkDeviceInformationRow mInformationRow;

        /**
         * The visibility callback registered on the bound row.
         */
        private Observable.OnPropertyChangedCallback mVisibilityCallback;

        private void releaseRow() {
            if (mInformationRow != null && mVisibilityCallback != null) {
                mInformationRow.hasInformation().removeOnPropertyChangedCallback(mVisibilityCallback);
                mVisibilityCallback = null;
            }
        }

        /**
         * Creates a new ViewHolder instance for the specified view.  Storing the view in the
         * view-holder, for direct reference, minimizes the lookup time that occurs while
         * processing data items.
         *
         * @param itemView the view to store in the view-holder value.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            itemView.setOnClickListener(this);

        }

        /**
         * Allows an item for the recyclerView to be selected and a callback
         * to be processed for selected item.
         *
         * @param view the view for the selected item.
         */
        @Override
        public void onClick(View view) {
            // mInformationRow is set on bind, which always happens before the view can be clicked.
            Log.d(TAG, "onClick for " + mInformationRow.print());
            if (mDiscoveryViewModel != null) {
                // Selection only exists in discovery mode; in configuration mode taps are ignored.
                mDiscoveryViewModel.selectDevice(mInformationRow);
            }

        }

        /**
         * Updates the visibility of this information row based on the
         * mHasInformation flag.
         */
        void setVisibility() {
            mItemView.setVisibility(mInformationRow.hasInformation()
                    .get() ? View.VISIBLE : View.GONE);
        }

        /**
         * Associates the device information row with this view holder.
         *
         * @param informationRow the device information row being displayed.
         */
        void setDeviceInformationRow(PsdkDeviceInformationRow informationRow) {
            releaseRow();
            mInformationRow = informationRow;
            setVisibility();
            // The callback is removed from the row shown before, so a reused holder only gets
            // updates from the row it shows now.
            mVisibilityCallback = new Observable.OnPropertyChangedCallback() {
                        @Override
                        public void onPropertyChanged(Observable observable, int i) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                // The flag can be changed off the main thread, so the view is
                                // always updated on the UI thread.
                                activity.runOnUiThread(ViewHolder.this::setVisibility);
                            } else {
                                Log.w(TAG, "Unable to update row visibility, the Activity is not available.");
                            }
                        }
                    };
            mInformationRow.hasInformation()
                    .addOnPropertyChangedCallback(mVisibilityCallback);
            PsdkDeviceInformationRowBinding binding = DataBindingUtil.bind(mItemView);
            if (binding != null) {
                // The title has to be resolved before binding so the layout shows it on the first
                // pass.
                mInformationRow.prepareTitleValue(mItemView.getContext());
                Log.v(TAG, "setDeviceInformationRow " + mInformationRow.print());
                binding.setDeviceInfo(mInformationRow);
            } else {
                Log.d(TAG, "Set device information is missing binding for " + mInformationRow.print());
            }
        }
    }

    /**
     * Provides the views for the individual items in the list.
     */
    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Defines the layout inflater that creates the views for the adapter.
         */
        private final LayoutInflater mInflater;

        /**
         * Defines the rows displayed by the adapter.
         */
        private ArrayList<PsdkDeviceInformationRow> mRows;

        /**
         * Creates a new instance of the Adapter.
         */
        Adapter(LayoutInflater inflater) {
            this.mInflater = inflater;
            initializeLiveData();
        }

        /**
         * Creates the initial live data set for the
         * display configuration fragment.
         */
        void initializeLiveData() {
            mRows = new ArrayList<>(0);
        }

        /**
         * Updates the device information live data and notifies the the view that
         * the data has changed.
         *
         * @param devices the new list of device information.
         */
        void updateLiveData(Collection<PsdkDeviceInformationRow> devices) {
            // The list is copied so later changes to the caller's collection do not change what
            // the adapter shows until the next update.
            mRows = new ArrayList<>(devices);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.psdk_device_information_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            PsdkDeviceInformationRow deviceRow = mRows.get(position);
            Log.v(TAG, String.format("onBindViewHolder %d %s", position, deviceRow.print()));
            holder.setDeviceInformationRow(deviceRow);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            holder.releaseRow();
            super.onViewRecycled(holder);
        }

        /**
         * Returns the number of items and the live device info data.
         *
         * @return the number of items in the live device.
         */
        @Override
        public int getItemCount() {
            // mRows is set in the constructor, so the null check only guards against later
            // changes.
            return mRows != null ? mRows.size() : 0;
        }
    }
}

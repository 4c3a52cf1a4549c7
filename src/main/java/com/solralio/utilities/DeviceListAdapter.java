/*
 * Builds one list row per Bluetooth device by inflating the layout given to the constructor and
 * writing the device's name and hardware address into it.
 */
package com.solralio.utilities;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solralio.payment_sdk.R;

import java.util.ArrayList;

public class DeviceListAdapter extends ArrayAdapter<BluetoothDevice> {

    private ArrayList<BluetoothDevice> mDevices;
    private int mViewResourceId;
    private LayoutInflater mLayoutInflater;

    /**
     * countries is also handed to the superclass, so the positions the adapter counts index
     * straight into mDevices.
     */
    public DeviceListAdapter(Context context, int viewtResourceId, ArrayList<BluetoothDevice> countries) {
        super(context, viewtResourceId, countries);
        this.mDevices = countries ;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mViewResourceId = viewtResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so any recycled convertView passed in is replaced rather
        // than reused.
        convertView = mLayoutInflater.inflate(mViewResourceId, null);

        BluetoothDevice bluetoothDevice = mDevices.get(position);

        // A null entry returns the new row with its text views left as the layout defines them.
        if (bluetoothDevice != null) {
            TextView deviceNameView = (TextView) convertView.findViewById(R.id.tv_device_name);
            TextView deviceAddressView = (TextView) convertView.findViewById(R.id.tv_device_address);

            // Each text view is filled only if the layout contains its id.
            if (deviceNameView != null) {
                deviceNameView.setText(bluetoothDevice.getName());
            }

            if (deviceAddressView != null) {
                deviceAddressView.setText(bluetoothDevice.getAddress());
            }
        }
        return convertView;
    }
}

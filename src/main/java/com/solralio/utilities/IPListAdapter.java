/*
 * Builds one list row per IP address string by inflating the layout given to the constructor and
 * writing the string into it.
 */
package com.solralio.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solralio.payment_sdk.R;

import java.util.ArrayList;

public class IPListAdapter extends ArrayAdapter<String> {

    private ArrayList<String> mIPList;
    private int mViewResourceId;
    private LayoutInflater mLayoutInflater;

    /**
     * countries is also handed to the superclass, so the positions the adapter counts index
     * straight into mIPList.
     */
    public IPListAdapter(Context context, int viewtResourceId, ArrayList<String> countries) {
        super(context, viewtResourceId, countries);
        this.mIPList = countries ;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mViewResourceId = viewtResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so a recycled convertView is replaced rather than reused.
        convertView = mLayoutInflater.inflate(mViewResourceId, null);

        String ipAddress = mIPList.get(position);

        // A null string, or a layout without tv_ip_address, leaves the row's text as the layout
        // defines it.
        if (ipAddress != null) {
            TextView ipAddressView = (TextView) convertView.findViewById(R.id.tv_ip_address);
            if (ipAddressView != null) {
                ipAddressView.setText(ipAddress);
            }
        }
        return convertView;
    }
}

// Stand-in for com.brirara.apiservice.aidl.system.ethernet.DHCPInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UEthernet.getDHCPInfo (the service fills it in).
package com.brirara.apiservice.aidl.system.ethernet;

import android.os.Parcel;
import android.os.Parcelable;

/** The addresses the Ethernet interface got by DHCP. */
public class DHCPInfo implements Parcelable {

    private String ipAddress;
    private String netmask;
    private String gateway;
    private String dns1;
    private String dns2;

    public DHCPInfo() {
    }

    public void readFromParcel(Parcel in) {
        ipAddress = in.readString();
        netmask = in.readString();
        gateway = in.readString();
        dns1 = in.readString();
        dns2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ipAddress);
        dest.writeString(netmask);
        dest.writeString(gateway);
        dest.writeString(dns1);
        dest.writeString(dns2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DHCPInfo> CREATOR = new Creator<DHCPInfo>() {
        @Override
        public DHCPInfo createFromParcel(Parcel in) {
            DHCPInfo value = new DHCPInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public DHCPInfo[] newArray(int size) {
            return new DHCPInfo[size];
        }
    };
}

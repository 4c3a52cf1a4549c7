// Stand-in for com.brirara.apiservice.aidl.system.setting.LanguageInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from USetting.getLanguageList (the service fills the list).
package com.brirara.apiservice.aidl.system.setting;

import android.os.Parcel;
import android.os.Parcelable;

/** A system language, as setSystemLanguage takes it: language and country. */
public class LanguageInfo implements Parcelable {

    private String language;
    private String country;

    public LanguageInfo() {
    }

    public void readFromParcel(Parcel in) {
        language = in.readString();
        country = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LanguageInfo> CREATOR = new Creator<LanguageInfo>() {
        @Override
        public LanguageInfo createFromParcel(Parcel in) {
            LanguageInfo value = new LanguageInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public LanguageInfo[] newArray(int size) {
            return new LanguageInfo[size];
        }
    };
}

/*
 * Collects device and app details into a Gson-serializable object whose JSON keys come from the
 * @SerializedName annotations. Callers set the static applicationVersionStatic and
 * geoLocationStatic first, then call getDeviceInfo. That method fills every instance field from
 * the platform and from those statics, and returns the same object. Reading the app label and the
 * Android ID goes through ApplicationLib.getContext, so ApplicationLib must be initialised before
 * getDeviceInfo runs.
 */
package sibs.pedsdkandroidlib.framework.device;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.utils.utils;

public class DeviceInfo {

    @SerializedName("applicationName")
    private String applicationName;
    @SerializedName("applicationVersion")
    public String applicationVersion;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceManufacturer")
    private String deviceManufacturer;
    @SerializedName("deviceModel")
    public String deviceModel;
    @SerializedName("ipAddress")
    private String ipAddress;
    @SerializedName("systemArchitecture")
    private String systemArchitecture;
    @SerializedName("systemFamily")
    public String systemFamily;
    @SerializedName("systemVersion")
    public String systemVersion;
    @SerializedName("geoLocation")
    private String geoLocation = "0,0";

    /**
     * Shared by all instances and copied into geoLocation only when getDeviceInfo runs, so later
     * changes do not reach objects already filled.
     */
    public static String geoLocationStatic = "0,0";
    /**
     * Shared by all instances and copied into applicationVersion by getDeviceInfo. It stays null
     * until a caller assigns it.
     */
    @SerializedName ("type")
    public static String applicationVersionStatic;


    private static String getAppName() {

        // Throws NullPointerException if ApplicationLib has not been initialised, since getContext
        // then returns null.
        ApplicationInfo applicationInfo = ApplicationLib.getContext().getApplicationInfo();

        int stringId = applicationInfo.labelRes;

        // A labelRes of 0 means there is no string resource, so the plain-text label is used
        // instead.
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ApplicationLib.getContext().getString(stringId);

        // Strips every single and double quote; for example, a label of Bar's "Best" becomes Bars
        // Best.
        return (appName.replace("\'", "").replace("\'", "").replace("\"", ""));
    }

    public static String getApplicationVersionStatic() {
        return applicationVersionStatic;
    }

    public static String getGeoLocationStatic() {
        return geoLocationStatic;
    }

    private void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    private void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    private void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    private void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    private void setSystemArchitecture(String systemArchitecture) {
        this.systemArchitecture = systemArchitecture;
    }

    private void setSystemFamily() {
        this.systemFamily = "Android";
    }

    private void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo getDeviceInfo() {

        // Arrays.toString renders the ABI list with brackets, for example [arm64-v8a,
        // armeabi-v7a].
        setSystemArchitecture(Arrays.toString(Build.SUPPORTED_ABIS));
        // Needs the library context. Without it this call throws after systemArchitecture has
        // already been set.
        setDeviceId(Settings.Secure.getString(ApplicationLib.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        setApplicationName(getAppName());
        setDeviceManufacturer(Build.MANUFACTURER);
        setDeviceModel(Build.MODEL);
        setApplicationVersion(applicationVersionStatic);
        setIpAddress(utils.getIPAddress(true));
        setSystemFamily();
        // Produces text such as 13 API LEVEL:33.
        setSystemVersion(Build.VERSION.RELEASE + " API LEVEL:" + Build.VERSION.SDK_INT);
        setGeoLocation(geoLocationStatic);
        // Returns this same instance, so calling the method again refreshes the fields in place
        // instead of making a copy.
        return this;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSystemArchitecture() {
        return systemArchitecture;
    }

    public String getSystemFamily() {
        return systemFamily;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }


    /**
     * Lists every instance field; the static fields are not printed.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "systemFamily='" + systemFamily + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", systemArchitecture='" + systemArchitecture + '\'' +
                ", applicationName='" + applicationName + '\'' +
                ", applicationVersion='" + applicationVersion + '\'' +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", geoLocation='" + geoLocation + '\'' +
                '}';
    }
}

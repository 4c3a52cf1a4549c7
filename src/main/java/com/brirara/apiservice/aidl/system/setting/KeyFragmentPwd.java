package com.brirara.apiservice.aidl.system.setting;

/**
 * Defines the corresponding password Keys.
 *
 */
public interface KeyFragmentPwd {
    /**
     * The base settings page.
     */
    String KEY_FRAGMENT_BASE = "FRAGMENT_BASE";

    /**
     * The top level settings page.
     */
    String KEY_FRAGMENT_TOP = "FRAGMENT_TOP";

    /**
     * The Network settings page.
     */
    String KEY_FRAGMENT_NETWORK = "FRAGMENT_NETWORK";

    /**
     * The Connected Device settings page.
     */
    String KEY_FRAGMENT_CONNECTED_DEVICE = "FRAGMENT_CONNECTED_DEVICE";

    /**
     * The Apps & Notifications settings page.
     */
    String KEY_FRAGMENT_APPS_NOTIFS = "FRAGMENT_APPS_NOTIFS";

    /**
     * The System settings page.
     */
    String KEY_FRAGMENT_SYSTEM = "FRAGMENT_SYSTEM";

    /**
     * The Scan settings page.
     */
    String KEY_FRAGMENT_SCAN = "FRAGMENT_SCAN";

    /**
     * The EPay settings page.
     */
    String KEY_FRAGMENT_EPAYSEETINGS = "FRAGMENT_EPAYSEETINGS";

    /**
     * The Device settings page.
     */
    String KEY_FRAGMENT_DEVICE = "FRAGMENT_DEVICE";

    /**
     * The Display settings page.
     */
    String KEY_FRAGMENT_DISPLAY = "FRAGMENT_DISPLAY";

    /**
     * The Sound config page.
     */
    String KEY_FRAGMENT_SOUND = "FRAGMENT_SOUND";

    /**
     * The Storage management page.
     */
    String KEY_FRAGMENT_STORAGE = "FRAGMENT_STORAGE";

    /**
     * The Battery config page.
     */
    String KEY_FRAGMENT_BATTERY = "FRAGMENT_BATTERY";

    /**
     * The Security management page.
     */
    String KEY_FRAGMENT_SECURITY = "FRAGMENT_SECURITY";

    /**
     * The Accessibility config page.
     */
    String KEY_FRAGMENT_ACCESSIBILITY = "FRAGMENT_ACCESSIBILITY";

    /**
     * The Account config page.
     */
    String KEY_FRAGMENT_ACCOUNTS = "FRAGMENT_ACCOUNTS";

    /**
     * The Privacy config page.
     */
    String KEY_FRAGMENT_PRIVACY = "FRAGMENT_PRIVACY";

    /**
     * The Location config page.
     */
    String KEY_FRAGMENT_LOCATION = "FRAGMENT_LOCATION";
}

/*
 * Defines the integer result codes used across the API service and turns any code into a one-line
 * English description. Callers compare a returned int against these named constants, then pass the
 * same int to getSystemErrorDesc to get display text. Codes are grouped by their upper hex digits,
 * and a switch in getSystemErrorDesc picks the text. Codes with no case, and any number not
 * declared here, fall through to a generic text that carries the number in decimal. The class
 * holds no state and needs no instance, so calls need no set-up and no fixed order.
 */
package com.brirara.apiservice.aidl.system;

public class SystemError {
    /**
     * Zero marks success. Neither SUCCESS nor FAIL has a case in getSystemErrorDesc, so describing
     * them yields the default text, for example unknown error[1] for FAIL.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 0x00000001;
    public static final int ERROR_USDK_CANNOT_EXECUT = 0x00000002;
    /**
     * The values from 0x00010000 through 0x00010003, plus ERR_PARAM at 0x00011001, cover
     * permission, support and parameter checks. Each of them has its own description case.
     */
    public static final int PERM_CHECKER_SERVICE_NOT_RUNNING = 0x00010000;
    public static final int NO_PERMISSION = 0x00010001;
    /**
     * ERR_PARAM has the same value as EASYTOUCH_PARAM_ERROR, 0x00011001. A caller therefore cannot
     * tell the two apart by value, and both describe as Parameter error.
     */
    public static final int ERR_PARAM = 0x00011001;
    public static final int METHOD_NOT_SUPPORTED = 0x00010002;
    public static final int DEVICE_NOT_SUPPORTED = 0x00010003;
    /**
     * 0x0000FFFF sits below the 0x00010000 group. Its description says the authentication
     * configuration does not recognize the API.
     */
    public static final int UNKNOWN_API_CODE = 0x0000FFFF;

    /* Easy touch */
    public static final int EASYTOUCH_APP_NOT_INSTALL_ERROR = 0x00021002;    //App not installed
    /**
     * This is an alias of an existing value, as is EASYTOUCH_APP_NOT_INSTALL_ERROR, which equals
     * APP_NOT_INSTALLED (0x00021002). Java rejects two case labels with one value at compile time,
     * so getSystemErrorDesc lists only ERR_PARAM and APP_NOT_INSTALLED for these.
     */
    public static final int EASYTOUCH_PARAM_ERROR = 0x00011001;

    //SYSTEM BASIC
    public static final int APK_NOT_FOUND = 0x00021003;
    /**
     * The SIM and network preference codes occupy 0x00023001 to 0x00023003, and each has a case.
     */
    public static final int ERR_SIM_STATE = 0x00023001;
    public static final int SET_PREFERRED_NETWORK_TYPE_FAIL = 0x00023002;
    public static final int UNKNOWN_PREFERRED_NETWORK_TYPE = 0x00023003;
    /**
     * Derived from UNKNOWN_PREFERRED_NETWORK_TYPE: 0x00023003 + 0x08 gives 0x0002300B, and the
     * next two lines give 0x0002300C and 0x0002300D. The sums are constant expressions, which is
     * what lets them serve as case labels.
     */
    public static final int APN_EXIST = 0x00023003 + 0x08;
    public static final int APN_NOT_EXIST = 0x00023003 + 0x09;
    public static final int PREFERRED_APN_NOT_EXIST = 0x00023003 + 0x0A;

    // System property Recognizer
    public static final int SET_PROPERTY_FAIL = 0x00025001;

    // Storage Recognizer.
    public static final int STORAGE_ILLEGAL_STATE = 0x00027001;

    /**
     * The data storage codes here run 0x00028003 to 0x0002800C. The values 0x00028001 and
     * 0x00028002 are PERSIST_OTHER_ERROR and DEVICE_IN_ATTACKED_STATUS, declared further down, so
     * a new code in this group must avoid all twelve values.
     */
    public static final int DATA_EXIST = 0x00028003;
    public static final int DATA_NOT_EXIST = 0x00028004;
    public static final int ADD_DATA_FAIL = 0x00028005;
    public static final int DELETE_DATA_FAIL = 0x00028006;
    public static final int UPDATE_DATA_FAIL = 0x00028007;
    public static final int CLEAR_OWN_DATA_FAIL = 0x00028008;
    public static final int ENCRYPT_DATA_ERROR = 0x00028009;
    public static final int DECRYPT_DATA_ERROR = 0x0002800A;
    public static final int DATA_PERMISSION_DENIED = 0x0002800B;
    public static final int DEVICE_NOT_SUPPORTED_DATA_SELF_DESTRUCT = 0x0002800C;

    // AppLifecycle Recognizer
    public static final int EVENT_CALLBACK_NOT_REGISTERED = 0x00030100;
    /**
     * APP_NOT_RUNNING shares the 0x00021xxx block with APK_NOT_FOUND, APP_NOT_INSTALLED,
     * APP_UNSIGNED and the battery optimization codes, even though they are declared under
     * separate headings.
     */
    public static final int APP_NOT_RUNNING = 0x00021001;

    /* KMS */
    public static final int ALIAS_NOT_EXIST = 0x00026001;            //alias name not exists
    /**
     * ALIAS_EXIST and EXTRACT_PKCS12_FAIL have no case in getSystemErrorDesc. Only ALIAS_NOT_EXIST
     * gets specific text, and these two yield the default text with their decimal value.
     */
    public static final int ALIAS_EXIST = 0x0002600E;                //alias name exists
    public static final int EXTRACT_PKCS12_FAIL = 0x0002600F;        //import pkcs12 fail

    /* OTP */
    public static final int OTP_DATA_TOO_LARGE = 0x0002D201;
    public static final int OTP_DATA_ERROR = 0x0002D202;
    public static final int OTP_GET_FAIL = 0x0002D203;
    public static final int OTP_SET_FAIL = 0x0002D204;

    /* LMK Error*/
    public static final int LMK_ERROR = 0x0002B001;
    /**
     * Each of the five LMK codes, 0x0002B001 to 0x0002B005, maps to its own description.
     */
    public static final int LMK_ITEM_EXIST = 0x0002B002;
    public static final int LMK_ITEM_NOT_EXIST = 0x0002B003;
    public static final int LMK_ITEM_CONFLICT = 0x0002B004;
    public static final int LMK_OVER_CAPACITY = 0x0002B005;

    /* ResumeFactory */
    public static final int ERR_FACTORY_RUNNING = 0x00050001;  // 恢复出厂服务运行中
    /**
     * The factory reset codes form the 0x0005xxxx group, and each of the three has a description
     * case.
     */
    public static final int ERR_FACTORY_GET_APPLIST_FAIL = 0x00050002;  // 获取恢复出厂app列表失败
    public static final int ERR_PREPARE_RECOVERY_FAIL = 0x00050003;  // preparerecovery失败

    /* BootAnimation */
    public static final int BOOT_ANIMATION_ZIP_NOT_EXIST = 0x00022001;
    /**
     * The boot animation codes take 0x00022001 to 0x00022003. The input method and settings codes
     * below continue the same sequence from 0x00022004.
     */
    public static final int COPY_BOOT_ANIMATION_ZIP_FAIL = 0x00022002;
    public static final int CHMOD_BOOT_ANIMATION_ZIP_FAIL = 0x00022003;

    /* InputUtils*/
    public static final int CURRENT_IME_IS_NULL = 0x00022004;
    public static final int IME_NOT_INSTALLED = 0x00022005;
    public static final int SETTINGS_DATABASE_ERROR = 0x00022006;
    public static final int SETTINGS_NOT_FOUND = 0x00022007;
    /**
     * SET_SYSTEM_TIME_FAIL takes the next value in the 0x00022xxx sequence, 0x00022008, although
     * it is declared under the input utilities heading.
     */
    public static final int SET_SYSTEM_TIME_FAIL = 0x00022008;

    /* APP Info Utils*/
    public static final int APP_NOT_INSTALLED = 0x00021002;
    public static final int APP_UNSIGNED = 0x00021004;

    /* App Resource Utils*/
    public static final int APP_RESOURCE_NOT_FOUND = 0x0002A001;
    /**
     * The app resource codes use the 0x0002Axxx block, one value each for resource, layout and
     * widget.
     */
    public static final int LAYOUT_NOT_FOUND = 0x0002A002;
    public static final int WIDGET_NOT_FOUND = 0x0002A003;

    // DataAcq
    public static final int DATAACQ_STATS_INFO_UNPACK_FAIL = 0x00031000;  // 解析失败
    /**
     * The data collection codes do not share one block: the unpack and status codes use
     * 0x00031xxx, while the service-not-running code uses 0x00032000.
     */
    public static final int CANNOT_GET_STATS_COMPONENT_STATUS = 0x00031001;  // 无法获取模块状态
    public static final int DATAACQ_SERVICE_NOT_RUNNING = 0x00032000;  // 采集服务未开启

    // data persist storage
    public static final int PERSIST_OTHER_ERROR = 0x00028001; // Persist data storage happens unknown error
    /**
     * These two values open the 0x00028xxx data storage range even though they are declared here.
     * Both have their own description case.
     */
    public static final int DEVICE_IN_ATTACKED_STATUS = 0x00028002; // Device in attacked status

    /* Easy touch shortcuts */
    public static final int EASYTOUCH_DATA_ERROR = 0x0006_0001;
    /**
     * The compiler ignores underscores in numeric literals, so 0x0006_0002 equals 0x00060002. The
     * grouping changes only how the value reads.
     */
    public static final int EASYTOUCH_NOT_IN_LIST_ERROR = 0x0006_0002;
    public static final int EASYTOUCH_OTHER_SHORTCUT_EXIST = 0x0006_0003;
    public static final int EASYTOUCH_THIS_SHORTCUT_EXIST = 0x0006_0004;

    /* Innerscan相关错误码 */
    public static final int INNERSCAN_BUSY_ERROR = 0x0007_0001;
    /**
     * The scanner codes run 0x00070001 to 0x00070007. Each has a description case, and the three
     * unsupported-setting codes name the specific setting.
     */
    public static final int INNERSCAN_DRIVER_ERROR = 0x0007_0002;
    public static final int INNERSCAN_INNER_ERROR = 0x0007_0003;
    public static final int INNERSCAN_SET_OUTPUT_ENCODE_NOT_SUPPORT = 0x0007_0004;
    public static final int INNERSCAN_SET_PROMPT_MODE_NOT_SUPPORT = 0x0007_0005;
    public static final int INNERSCAN_SET_PROMPT_VIBRATE_NOT_SUPPORT = 0x0007_0006;
    public static final int INNERSCAN_SET_LEN_OF_AFFIX_EXCEED_LIMIT = 0x0007_0007;

    /* 设置app省电策略错误码 */
    // 特殊应用类型/包名不支持该操作
    public static final int APP_BAT_OPT_SPECIAL_PKG_DENIED = 0x00021010;

    // 当前状态与目标状态一致
    public static final int APP_BAT_OPT_STATUS_THE_SAME = 0x00021011;

    // 执行失败
    public static final int APP_BAT_OPT_SET_ERROR = 0x00021012;

    /**
     * The Bluetooth HID codes run 0x00029001 to 0x00029009, one per step that can fail. Each has
     * its own description case.
     */
    public static final int BLUETOOTH_HID_MODULE_UNSUPPORTED = 0x00029001; // Bluetooth module not supported
    public static final int BLUETOOTH_HID_DEVICE_OCCUPIED = 0x00029002; // Bluetooth HID device has occupied
    public static final int BLUETOOTH_HID_DEVICE_NULL = 0x00029003; // Bluetooth HID device instantiation failed
    public static final int BLUETOOTH_HID_DEVICE_REGISTER_APP_FAIL = 0x00029004; // Bluetooth HID device regist app failed
    public static final int BLUETOOTH_HID_DEVICE_SEND_REPORT_FAIL = 0x00029005; // Bluetooth HID device send report message failed
    public static final int BLUETOOTH_HID_DEVICE_REPLY_REPORT_FAIL = 0x00029006; // Bluetooth HID device reply report failed
    public static final int BLUETOOTH_HID_DEVICE_REPORT_ERROR_FAIL = 0x00029007; // Bluetooth HID device send report error failed
    public static final int BLUETOOTH_HID_DEVICE_UNPLUG_FAIL = 0x00029008; // Bluetooth HID device unplug failed
    public static final int BLUETOOTH_HID_DEVICE_CONNECT_FAIL = 0x00029009; // Bluetooth HID device connect failed

    /**
     * Compares code against the constants above in a single switch and returns fixed English text.
     * Aliased constants reach the case of the value they share. Any unmatched int, including a
     * negative one, reaches the default branch. The constants are compile-time constants, so
     * callers compiled against them embed the numbers, and renumbering one needs those callers
     * rebuilt.
     */
    public static final String getSystemErrorDesc(int code) {
        switch (code) {
            case PERM_CHECKER_SERVICE_NOT_RUNNING:
                return "No Permisson: Authentication service is not running.";
            case DEVICE_NOT_SUPPORTED:
                // The literals joined with + are constant-folded into one string at compile time,
                // so this case still returns a single fixed text.
                return "The device does not support. "
                        + "Generally, there is no hardware module in the terminal, such as "
                        + "a battery, an NFC chip, and other hardware modules.";
            case METHOD_NOT_SUPPORTED:
                return "The system does not support, generally because the system software function does not exist or the version is too low.";
            case NO_PERMISSION:
                return "No Permisson: App hasn't declared permission or unsigned titan permission.";
            case ERR_PARAM:
                return "Parameter error";
            case UNKNOWN_API_CODE:
                return "No Permisson: Authentication configuration version is lower. " +
                        "Authentication service does not recognize API, it needs to update titan_conf.";

            case ERR_SIM_STATE:
                return "SIM card status error";
            case SET_PREFERRED_NETWORK_TYPE_FAIL:
                return "Failed to set network preferences";
            case UNKNOWN_PREFERRED_NETWORK_TYPE:
                return "Unknown type of network preferences";
            // This label evaluates to 0x0002300B, so it cannot clash with
            // UNKNOWN_PREFERRED_NETWORK_TYPE at 0x00023003 in the switch.
            case APN_EXIST:
                return "APN already exists";
            case APN_NOT_EXIST:
                return "APN does not exist";
            case PREFERRED_APN_NOT_EXIST:
                return "Preferred APN is not set";
            case SET_PROPERTY_FAIL:
                return "Setting system properties failed";
            case STORAGE_ILLEGAL_STATE:
                return "Storage device mount status is illegal";
            case PERSIST_OTHER_ERROR:
                return "Persist data storage happens unknown error";
            case DEVICE_IN_ATTACKED_STATUS:
                return "Device in attacked status";

            // Matches 0x00000002. Any new code with this value would also need a distinct case, or
            // the switch fails to compile.
            case ERROR_USDK_CANNOT_EXECUT:  //USDK refuses execution
                return "USDK refuses execution";
            case EVENT_CALLBACK_NOT_REGISTERED: //Not regist event callback
                return "Not regist event callback";
            case ALIAS_NOT_EXIST:  //alias name not exists
                return "Certificate alias does not exist";

            case APK_NOT_FOUND:
                return "Apk file not found";
            case APP_NOT_RUNNING:
                return "App is not running";

            case SET_SYSTEM_TIME_FAIL:
                return "Set system time failed";

            case APP_NOT_INSTALLED:
                return "App not installed";
            case APP_UNSIGNED:
                return "App not signed";

            case ADD_DATA_FAIL:
                return "Add data failed";
            // The data storage cases appear in a different order from the constants. Switch order
            // does not affect which label matches.
            case DATA_EXIST:
                return "Data has exist";
            case DATA_NOT_EXIST:
                return "Data hasn't exist";
            case DELETE_DATA_FAIL:
                return "Delete data failed";
            case UPDATE_DATA_FAIL:
                return "Update data failed";
            case CLEAR_OWN_DATA_FAIL:
                return "Clear own data failed";
            case DECRYPT_DATA_ERROR:
                return "Decrypt data error";
            case ENCRYPT_DATA_ERROR:
                return "Encrypt data error";
            case DATA_PERMISSION_DENIED:
                return "No permission to operate data";
            case DEVICE_NOT_SUPPORTED_DATA_SELF_DESTRUCT:
                return "Device doesn't support data self destruction";

            case LMK_ERROR:
                return "LMK error";
            case LMK_ITEM_EXIST:
                return "LMK item has exist";
            case LMK_ITEM_NOT_EXIST:
                return "LMK item doesn't exist";
            case LMK_ITEM_CONFLICT:
                return "LMK item conflict";
            case LMK_OVER_CAPACITY:
                return "Exceed LMK item configuration storage";

            case ERR_FACTORY_RUNNING:
                return "Resume factory service in progress";
            case ERR_FACTORY_GET_APPLIST_FAIL:
                return "Failed to get resume factory app list";
            case ERR_PREPARE_RECOVERY_FAIL:
                return "Prepare recovery failed";

            case BOOT_ANIMATION_ZIP_NOT_EXIST:
                return "Boot animation zip package does not exist";
            case COPY_BOOT_ANIMATION_ZIP_FAIL:
                return "Copy boot animation zip package to the specified path failed";
            case CHMOD_BOOT_ANIMATION_ZIP_FAIL:
                return "Modify boot file permissions failed";

            case DATAACQ_STATS_INFO_UNPACK_FAIL:
                return "Collection data analysis failed";
            case CANNOT_GET_STATS_COMPONENT_STATUS:
                return "Unable to get state component status";
            case DATAACQ_SERVICE_NOT_RUNNING:
                return "Collection service is not running";
            case CURRENT_IME_IS_NULL:
                return "The current input method is not set";
            case IME_NOT_INSTALLED:
                return "Input method is not installed";
            case SETTINGS_DATABASE_ERROR:
                return "Error setting application database";
            case SETTINGS_NOT_FOUND:
                return "Setting does not exist";
            case APP_RESOURCE_NOT_FOUND:
                return "App resource doesn't exist";
            case LAYOUT_NOT_FOUND:
                return "Layout file doesn't exist";
            case WIDGET_NOT_FOUND:
                return "Widget doesn't exist";
            case APP_BAT_OPT_SPECIAL_PKG_DENIED:
                return "Special APKs cannot be set to use battery optimization.";
            case APP_BAT_OPT_STATUS_THE_SAME:
                return "The set state is the same as before.";
            case APP_BAT_OPT_SET_ERROR:
                return "Failed to set battery optimization.";

            case BLUETOOTH_HID_MODULE_UNSUPPORTED:
                return "Bluetooth HID not supported";
            case BLUETOOTH_HID_DEVICE_OCCUPIED:
                return "Bluetooth HID device has occupied";
            case BLUETOOTH_HID_DEVICE_NULL:
                return "Unable to instantiate Bluetooth HID device";
            case BLUETOOTH_HID_DEVICE_REGISTER_APP_FAIL:
                return "Bluetooth HID device regist app failed";
            case BLUETOOTH_HID_DEVICE_SEND_REPORT_FAIL:
                return "Failed to send report to host";
            case BLUETOOTH_HID_DEVICE_REPLY_REPORT_FAIL:
                return "Failed to reply report";
            case BLUETOOTH_HID_DEVICE_REPORT_ERROR_FAIL:
                return "Failed to send handshake error message";
            case BLUETOOTH_HID_DEVICE_UNPLUG_FAIL:
                return "Failed to disconnect virtual connection";
            case BLUETOOTH_HID_DEVICE_CONNECT_FAIL:
                return "Failed to connect virtual server";
            /**
             * innerscan
             */
            case INNERSCAN_BUSY_ERROR:
                // The scanner texts follow the Bluetooth cases directly. Every case ends in a
                // return, so there is no fall-through between groups.
                return "InnerScanner is busy";
            case INNERSCAN_DRIVER_ERROR:
                return "InnerScanner driver is error";
            case INNERSCAN_INNER_ERROR:
                return "InnerScanner has happens exception";
            case INNERSCAN_SET_OUTPUT_ENCODE_NOT_SUPPORT:
                return "Encoding not supported";
            case INNERSCAN_SET_PROMPT_MODE_NOT_SUPPORT:
                return "Prompt mode not supported";
            case INNERSCAN_SET_PROMPT_VIBRATE_NOT_SUPPORT:
                return "Vibration not supported";
            case INNERSCAN_SET_LEN_OF_AFFIX_EXCEED_LIMIT:
                return "Affix length exceeds maximum length";
            // The shortcut codes from the 0x0006xxxx group each get specific text.
            // EASYTOUCH_PARAM_ERROR and EASYTOUCH_APP_NOT_INSTALL_ERROR instead resolve through
            // ERR_PARAM and APP_NOT_INSTALLED.
            case EASYTOUCH_DATA_ERROR:
                return "Data processing failed";
            case EASYTOUCH_NOT_IN_LIST_ERROR:
                return "The app is not in the dive ball shortcut list";
            case EASYTOUCH_OTHER_SHORTCUT_EXIST:
                return "Other shortcut menus already exist in the same location";
            case EASYTOUCH_THIS_SHORTCUT_EXIST:
                return "The same shortcut menu already exists";
            default:
                // Concatenation renders the int in decimal, so ALIAS_EXIST (0x0002600E) reads
                // unknown error[155662] and a negative code keeps its minus sign.
                return "unknown error[" + code + "]";
        }
    }
}

/*
 * Holds a set of device description fields as strings, read through getters. Four getters fetch a
 * live value on each call and store it in the field before returning it. Product name and Android
 * version come from android.os.Build, while model number and firmware version are requested
 * through the TerminalManager singleton. Every other getter only returns its field as it stands
 * and does no lookup. The class has no setters and no constructor logic, so these four live
 * getters are the only place a field is written.
 */
package com.evretec.smartposapi.device;

import android.os.Build;

import com.evretec.exception.SDKException;
import com.evretec.smartposapi.terminal.TerminalManager;

/**
 * 设备消息类
 */
public class TerminalMessage {
    //产品（机器名）
    private String product_name;
    //型号
    private String model_num;
    //Android版本
    private String android_ver;
    //基带版本
    private String baseband_ver;
    //boot版本
    private String boot_ver;
    //固件版本
    private String firmware_ver;
    //内核版本
    private String kernel_ver;
    //系统版本
    private String sdk_ver;
    //IMEI
    private String imei;
    //MEID
    private String meid;
    //屏幕分辨率
    private String screen_info;
    //MAC以太网
    private String mac_ether;
    //MAC无线局域网
    private String mac_wlan;
    //CPU时钟频率
    private String cpu_clock_speed;
    //摄像头前置
    private String front_camera;
    //摄像头后置
    private String rear_camera;
    //Bluetooth的MAC地址
    private String mac_bluetooth;
    //开机总次数
    private String boot_counts;
    //机器运行时间
    private String running_time;
    //循环次数
    private String cycle_counts;
    //设备间重新上电时间
    private String cycle_time;
    //打印纸剩余长度
    private String print_paper_len;
    //闪光灯计数（打开或闪烁）
    private String flashlamp_counts;
    //RAM内存总容量
    private String ram_total;
    //RAM内存可用容量
    private String ram_available;
    //ROM内存总容量
    private String rom_total;
    //ROM内存可用容量
    private String rom_available;
    //SD卡总容量
    private String sd_total;
    //SD卡可用容量
    private String sd_available;
    //TF卡总容量
    private String tf_total;
    //TF卡可用容量
    private String tf_available;
    //磁卡投卡次数
    private String magneti_counts;
    //ic卡投卡
    private String ic_counts;
    //rf卡投卡
    private String rf_counts;
    //前置摄像头开启次数
    private String frontcamera_opend_counts;
    //后置摄像头开启次数
    private String rearcamera_opend_counts;
    //蓝牙开启次数
    private String buetooth_opend_counts;
    //流量统计
    private String mobilenetwork_flow;
    //通讯模式
    private String communication_mode;
    //IP地址
    private String ip_address;

    /**
     * Reads Build.MODEL on every call; the assignment stores it in the field, and the assigned
     * value is what gets returned.
     */
    public String getProduct_name() {
        return product_name = android.os.Build.MODEL;
    }

    /**
     * Asks the terminal for a value with command byte 0x01 on each call. If the call throws
     * SDKException, the trace is printed and the field keeps its earlier content. The caller then
     * gets the last successful result, or null if no call ever succeeded.
     */
    public String getModel_num() {
        try {
            // getInstance() is looked up on every request rather than being kept in a field.
            model_num = TerminalManager.getInstance().getProductCmd((byte) 0x01);
        } catch (SDKException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the success and failure paths share one return of the field.
        return model_num;
    }

    /**
     * Same pattern as getProduct_name, but stores and returns the release string from
     * Build.VERSION.RELEASE.
     */
    public String getAndroid_ver() {
        return android_ver = android.os.Build.VERSION.RELEASE;
    }

    /**
     * From here on, except getFirmware_ver, each getter returns its field with no lookup and no
     * refresh.
     */
    public String getBaseband_ver() {
        return baseband_ver;
    }

    public String getBoot_ver() {
        return boot_ver;
    }

    /**
     * Fetches the firmware version through TerminalManager's device info on each call. An
     * SDKException only prints its stack trace and never reaches the caller. The earlier field
     * value is returned instead, which is null before the first success.
     */
    public String getFirmware_ver() {
        try {
            firmware_ver = TerminalManager.getInstance().getDeviceInfo().getFirmwareVersion();
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return firmware_ver;
    }

    public String getKernel_ver() {
        return kernel_ver;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public String getImei() {
        return imei;
    }

    public String getMeid() {
        return meid;
    }

    public String getScreen_info() {
        return screen_info;
    }

    public String getMac_ether() {
        return mac_ether;
    }

    public String getMac_wlan() {
        return mac_wlan;
    }

    public String getCpu_clock_speed() {
        return cpu_clock_speed;
    }

    public String getFront_camera() {
        return front_camera;
    }

    public String getRear_camera() {
        return rear_camera;
    }

    public String getMac_bluetooth() {
        return mac_bluetooth;
    }

    public String getBoot_counts() {
        return boot_counts;
    }

    public String getRunning_time() {
        return running_time;
    }

    public String getCycle_counts() {
        return cycle_counts;
    }

    public String getCycle_time() {
        return cycle_time;
    }

    public String getPrint_paper_len() {
        return print_paper_len;
    }

    public String getFlashlamp_counts() {
        return flashlamp_counts;
    }

    public String getRam_total() {
        return ram_total;
    }

    public String getRam_available() {
        return ram_available;
    }

    public String getRom_total() {
        return rom_total;
    }

    public String getRom_available() {
        return rom_available;
    }

    public String getSd_total() {
        return sd_total;
    }

    public String getSd_available() {
        return sd_available;
    }

    public String getTf_total() {
        return tf_total;
    }

    public String getTf_available() {
        return tf_available;
    }

    public String getMagneti_counts() {
        return magneti_counts;
    }

    public String getIc_counts() {
        return ic_counts;
    }

    public String getRf_counts() {
        return rf_counts;
    }

    public String getFrontcamera_opend_counts() {
        return frontcamera_opend_counts;
    }

    public String getRearcamera_opend_counts() {
        return rearcamera_opend_counts;
    }

    public String getBuetooth_opend_counts() {
        return buetooth_opend_counts;
    }

    public String getMobilenetwork_flow() {
        return mobilenetwork_flow;
    }

    public String getCommunication_mode() {
        return communication_mode;
    }

    public String getIp_address() {
        return ip_address;
    }
}

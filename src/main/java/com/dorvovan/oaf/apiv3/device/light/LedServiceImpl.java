/*
 * Switches the device LEDs through Ddi. The first setLed call in the process closes the LED device
 * once, through a static flag. Every call then opens it and sets one light on or off. RED is sent
 * as 4, GREEN as 3, YELLOW as 2 and any other mode as 1. Exceptions and missing native methods or
 * libraries are printed and swallowed, so callers get no failure signal.
 */
package com.dorvovan.oaf.apiv3.device.light;

import android.content.Context;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv3.device.led.LEDDriver;
import com.dorvovan.oaf.apiv3.device.led.LightModeEnum;
import com.obmelio.ddiinterface.Ddi;

class LedServiceImpl implements LEDDriver {

    private Context context;

    LedServiceImpl(Context context) {
        this.context = context;
    }

    private static boolean m_bLightLedCreated = true;
    private final String tag = "LEDService";

    @Override
    public void setLed(LightModeEnum lightModeEnum, boolean isOn) {
        // A null mode returns at once, without touching the device or the static flag.
        if(lightModeEnum == null) {
            return;
        }
        try {
            // The flag is static, so this close runs once per process, not once per instance.
            if (m_bLightLedCreated) {
                com.obmelio.ddiinterface.Ddi.ddi_led_close();
                m_bLightLedCreated = false;
            }

            com.obmelio.ddiinterface.Ddi.ddi_led_open();
            int code = com.obmelio.ddiinterface.Ddi.ddi_led_sta_set(
                    lightModeEnum == LightModeEnum.RED ? 4 : (lightModeEnum == LightModeEnum.GREEN ? 3 : (lightModeEnum == LightModeEnum.YELLOW ? 2 : 1))
                    , isOn ? 1 : 0);
            LogUtils.debug("灯灭返回值为：" + code);
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}

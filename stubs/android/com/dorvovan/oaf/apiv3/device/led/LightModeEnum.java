// Stand-in for com.dorvovan.oaf.apiv3.device.led.LightModeEnum, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl
// and of LedServiceImpl.
package com.dorvovan.oaf.apiv3.device.led;

/** The status LEDs. */
public enum LightModeEnum {
    BLUE, YELLOW, GREEN, RED
}

// Stand-in for com.dorvovan.oaf.apiv3.device.led.LEDDriver, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl
// and of its implementation LedServiceImpl.
package com.dorvovan.oaf.apiv3.device.led;

/** The terminal's status LEDs. */
public interface LEDDriver {

    void setLed(LightModeEnum lightModeEnum, boolean isOn);
}

/*
 * Declares the single entry point through which callers obtain terminal peripherals and card
 * handlers, and run a few system operations: setting the clock, installing or removing an app, and
 * reading device details. The serial-port getter takes a port number, and the CPU and memory card
 * getters take a card slot, so an implementation can return a separate object for each port or
 * slot.
 */
package com.dorvovan.oaf.apiv3;

import com.dorvovan.oaf.apiv3.card.cpu.CPUCardHandler;
import com.dorvovan.oaf.apiv3.card.memory.MemoryCardHandler;
import com.dorvovan.oaf.apiv3.card.mifare.DesfireHandler;
import com.dorvovan.oaf.apiv3.card.mifare.M1CardHandler;
import com.dorvovan.oaf.apiv3.card.rf15693.Rf15693CardHandler;
import com.dorvovan.oaf.apiv3.card.ultralight.UltralightCCardHandler;
import com.dorvovan.oaf.apiv3.device.beeper.Beeper;
import com.dorvovan.oaf.apiv3.device.led.LEDDriver;
import com.dorvovan.oaf.apiv3.device.numberkeyborad.NumberKeyborad;
import com.dorvovan.oaf.apiv3.device.printer.Printer;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner2;
import com.dorvovan.oaf.apiv3.device.serialport.SerialPortDriver;
import com.dorvovan.oaf.apiv3.facedetect.FaceDevice;

public interface DeviceEngine
{
    public Beeper getBeeper();

    public Printer getPrinter();

    /**
     * The port number selects which driver is returned; the implementation keeps one driver per
     * port.
     */
    public SerialPortDriver getSerialPortDriver(int port);

    public LEDDriver getLEDDriver();

    public CardReader getCardReader();

    public CPUCardHandler getCPUCardHandler(CardSlotTypeEnum cardSlot);

    public M1CardHandler getM1CardHandler();

    public MemoryCardHandler getMemoryCardHandler(CardSlotTypeEnum cardSlot);

    public Scanner getScanner();

    public Scanner2 getScanner2();

    public DesfireHandler getDesfireHandler();

    public UltralightCCardHandler getUltralightCCardHandler();

    public Rf15693CardHandler getRf15693CardHandler();

    public NumberKeyborad getNumberKeyborad();

    public FaceDevice getFaceDevice();

    /**
     * newTime is plain text; the implementation requires at least 14 characters in yyyyMMddHHmmss
     * layout.
     */
    public void setSystemClock(String newTime);

    /**
     * The returned int only reports whether the request was accepted; the actual outcome reaches
     * the listener later.
     */
    public int installApp(String filePath, OnAppOperatListener listener);

    public int uninstallApp(String packageName, OnAppOperatListener listener);

    public DeviceInfo getDeviceInfo();
}

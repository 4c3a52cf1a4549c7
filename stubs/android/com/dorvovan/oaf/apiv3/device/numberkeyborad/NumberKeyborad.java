// Stand-in for com.dorvovan.oaf.apiv3.device.numberkeyborad.NumberKeyborad, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl.
// DeviceEngineImpl loads the device's implementation by class name and hands it out as this type;
// its members are the ones device.keypad.NumberKeyboardImpl implements.
package com.dorvovan.oaf.apiv3.device.numberkeyborad;

import com.dorvovan.external.CommInterface;
import com.dorvovan.oaf.apiv3.device.printer.AlignEnum;

/** External numeric keypad with display (the SDK's spelling). */
public interface NumberKeyborad {

    /** Opens the keypad over comm, or over the terminal's serial port when comm is null; 0 on success. */
    int open(CommInterface comm);

    /** Waits up to timeout for one key and returns it. */
    byte getInputKey(int timeout);

    /** Starts a number entry; key presses and the result arrive through listener. */
    int inputNumber(int timeout, OnNumberInputListener listener);

    void cancelInput();

    void clearScreen(int blankNum);

    int setLineDisplay(int line, int pos, AlignEnum align, String display);

    int setBackLightAndKeypadTone(byte backLight, boolean keyTone);

    int setIconDisplay(boolean on, boolean blink, int num);

    byte[] getVersion();

    void close();
}

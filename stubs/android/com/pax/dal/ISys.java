// Stand-in for com.pax.dal.ISys, part of PAX's NeptuneLite API (a device SDK for PAX terminals,
// not served by any registry), written from the app's calls: PaxCardReaderCoroutines beeps after
// a magnetic-stripe read (one long beep when read, three short ones on a failed read).
package com.pax.dal;

import com.pax.dal.entity.EBeepMode;

/** System functions of the terminal. */
public interface ISys {

    /** Sounds the buzzer at the given pitch for {@code delayTime} milliseconds. */
    void beep(EBeepMode beepMode, int delayTime);
}

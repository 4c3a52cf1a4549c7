// Stand-in for com.pax.dal.entity.EBeepMode, part of PAX's NeptuneLite API (a device SDK for PAX
// terminals, not served by any registry), written from the app's calls: PaxCardReaderCoroutines
// beeps at level 1 after a read and at level 0 on a failed read.
package com.pax.dal.entity;

/** Buzzer pitches. */
public enum EBeepMode {
    FREQUENCE_LEVEL_0,
    FREQUENCE_LEVEL_1
}

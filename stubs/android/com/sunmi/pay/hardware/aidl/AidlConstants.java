// Stand-in for com.sunmi.pay.hardware.aidl.AidlConstants, the constants of Sunmi's PayLib (a
// device SDK for Sunmi payment terminals, not served by any registry), written from the app's
// calls: SunmiP3CardReader ORs the CardType values into the card types it scans for.
package com.sunmi.pay.hardware.aidl;

/** Constants of the pay service's interfaces. */
public class AidlConstants {

    /** Card types, as bit flags that can be OR-ed together. */
    public enum CardType {
        MAGNETIC(1),
        IC(1 << 1),
        NFC(1 << 2),
        MIFARE(1 << 3),
        FELICA(1 << 4),
        ISO15693(1 << 5);

        private final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

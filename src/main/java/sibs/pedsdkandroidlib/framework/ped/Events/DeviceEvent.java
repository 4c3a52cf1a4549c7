package sibs.pedsdkandroidlib.framework.ped.Events;

public class DeviceEvent {

    /**
     * Holds one of the StatusType values; plain int, so any number can be stored.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Values are distinct powers of two, so they can be combined as bit flags; EMV_APP_SELECTION
     * (4) sits between PIN_ENTRY_EVENT and POWER_OFF by value, not by declaration order.
     */
    public static class StatusType {
        /**
         * POWER ON
         */
        public final static int POWER_ON = 1;

        /**
         * Waiting PIN entry
         */
        public final static int PIN_ENTRY_EVENT = 2;

        /**
         * POWER OFF
         */
        public final static int POWER_OFF = 8;

        /**
         * Selection done. EMV flow continuing
         */
        public final static int EMV_APP_SELECTION = 4;

        /**
         * Reboot powerOn PED
         */
        public final static int REBOOTING = 16;

        /**
         * Reset powerOn PED
         */
        public final static int RESTARTING = 32;

        /**
         * Back to phone screen
         */
        public final static int SEE_PHONE   = 64;

        /**
         * Play a success sound
         */
        public final static int SUCCESS_BEEP   = 128;

        /**
         * Play an error sound
         */
        public final static int ERROR_BEEP = 256;

        /**
         * Error in the communication protocol
         */
        public final static int ERROR_PROTO = 512;
    }
}

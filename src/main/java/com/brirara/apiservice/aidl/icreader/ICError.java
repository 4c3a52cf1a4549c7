package com.brirara.apiservice.aidl.icreader;

import com.brirara.apiservice.aidl.constants.CardError;

/**
 * The {@code ICError} class defines constants for the IC card related error code.
 *
 * @see CardError
 */
public class ICError extends CardError {
    /**
     * Several codes are reused between this class and its nested card classes, and
     * ERROR_AT1608_READFAIL equals ERROR_AT1608_READFUSEFAIL; a code alone cannot always tell
     * which constant it came from.
     */
    public static final int ERROR_DEVICE_USED = 0x89;
    public static final int ERROR_ERRPARAM = 0x8B;
    public static final int ERROR_TIMEOUT = 0x8A;
    public static final int ERROR_DEVICE_DISABLE = 0x8D;
    public static final int ERROR_FAILED = 0x8F;
    public static final int ERROR_IC_TIMEOUT = 0xB2;
    public static final int ERROR_IC_NEEDRESET = 0xC1;
    public static final int ERROR_IC_ERRTYPE = 0xC2;
    public static final int ERROR_IC_ATRERR = 0xA2;
    public static final int ERROR_IC_DATAERR = 0xE2;
    public static final int ERROR_IC_NOPOWER = 0xE3;
    public static final int ERROR_IC_FORRESP = 0xE6;
    public static final int ERROR_IC_SWDIFF = 0xE7;
    public static final int ERROR_IC_NOCARD = 0xFB;
    /**
     * The values 0xFF01 and 0xFF02 are wider than one byte, unlike the other codes here, so they
     * must not be stored in a byte.
     */
    public static final int ERROR_INSERT = 0xFF01;
    public static final int ERROR_OTHER = 0x01;
    public static final int ERROR_POWERUP = 0xFF02;

    /**
     * The {@code AT1604Card} class defines constants for the AT1604 card related error code.
     *
     * @see ICError
     */
    public class AT1604Card {
        public static final int ERROR_AT1604_FAILED = 0x01;
        public static final int ERROR_AT1604_ERRPARAM = 0x8B;
        public static final int ERROR_AT1604_OTHERERR = 0x8F;
        public static final int ERROR_AT1604_ERRTYPE = 0xC2;
        public static final int ERROR_AT1604_NOPOWER = 0xE3;
        public static final int ERROR_AT1604_NOCARD = 0xFB;
        public static final int ERROR_AT1604_NOVERIFY = 0xE7;
    }

    /**
     * The {@code AT1608Card} class defines constants for the AT1608 card related error code.
     *
     * @see ICError
     */
    public class AT1608Card {
        public static final int ERROR_AT1608_TIMEOUT = 0xD1;
        public static final int ERROR_AT1608_ACKERR = 0xD2;
        /**
         * Values 0x50 to 0x55 are the only codes in this class below 0x80.
         */
        public static final int ERROR_AT1608_OPERAFORBID = 0x53;
        public static final int ERROR_AT1608_FUSEDONE = 0x54;
        public static final int ERROR_AT1608_SECCODE_UNVERI = 0x55;
        public static final int ERROR_AT1608_VERIFYFAIL = 0x8F;
        public static final int ERROR_AT1608_READFAIL = 0x51;
        public static final int ERROR_AT1608_READFUSEFAIL = 0x51;
        public static final int ERROR_AT1608_WRITEFAIL = 0x50;
        public static final int ERROR_AT1608_OPERATIONFAIL = 0x8F;
        public static final int ERROR_AT1608_RSTERR = 0x8F;
        public static final int ERROR_AT1608_NOAUTH = 0xDA;
        public static final int ERROR_AT1608_AUTHERR = 0x8F;
        public static final int ERROR_AT1608_USERZONENOTSET = 0xD9;
        public static final int ERROR_AT1608_READARERR = 0xD4;
        public static final int ERROR_AT1608_READPACERR = 0xD5;
        public static final int ERROR_AT1608_VERCOUNTOVL = 0xD6;
        public static final int ERROR_AT1608_INITAUTHERR = 0xDC;
        public static final int ERROR_AT1608_READONLY = 0xDD;
        public static final int ERROR_AT1608_READNCERR = 0xDE;
        public static final int ERROR_AT1608_READCIERR = 0xDF;
        public static final int ERROR_AT1608_NOVERIFY = 0xE7;
    }

    /**
     * The {@code SIM4428Card} class defines constants for the SIM4428 card related error code.
     *
     * @see ICError
     */
    public class SIM4428Card {
        public static final int ERROR_SIM4428_CHGDISABLE = 0x44;
        public static final int ERROR_SIM4428_NOVERIFY = 0xE7;
    }

    /**
     * The {@code SIM4442Card} class defines constants for the SIM4442 card related error code.
     *
     * @see ICError
     */
    public class SIM4442Card {
        public static final int ERROR_SIM4442_NOVERIFY = 0xE7;
    }
}

package sibs.pedsdkandroidlib.framework.ped.Events;

/**
 * Event kinds as single-bit masks, so several can be OR-ed together; COMPLETION jumps to 0x1000,
 * leaving bits 0x100 to 0x800 unassigned.
 */
public final class EventType {
    /**
     * Defines an event that returns the PED status
     */
    public final static int DEVICE_STATUS = 0x01;
    /**
     * Defines an event that returns a credit card removal status
     */
    public final static int CARD_STATUS = 0x02;
    /**
     * Defines an event that returns a charging status
     */
    public final static int BATTERY_STATUS = 0x04;
    /**
     * Defines an event that returns a key event from physical PED buttons
     */
    public final static int KEY_STATUS = 0x08;
    /**
     * Defines a event with informative purpose
     */
    public final static int INFO_STATUS = 0x10;

    /**
     * Defines a event carrying QR code information
     */
    public final static int QRCODE_INFO = 0x20;
    /**
     * Defines a event raised while an authorisation is being processed
     */
    public final static int AUTHORISATION_PROCESSING = 0x40;
    /**
     * Defines a event raised after a QR code is read by the user
     */
    public final static int QRCODE_READ_BY_USER = 0x80;


    /**
     * Defines a event with informative purpose about a completion
     */
    public final static int COMPLETION = 0x1000;

}

/*
 * Maps a slot type to its monitor: the three ICC and three PSAM slots get a contact-card monitor,
 * and every other slot type gets an RF monitor that also receives the reader config and RF search
 * options.
 */
package com.dorvovan.oaf.apiv3.device.reader;

class SlotMonitorFactory {

    static SlotMonitor createMonitor(SearchCallback callback, CardSlotTypeEnum slotType,
                                     OnCardInfoListener listener, ExternalReader readerConfig,
                                     boolean searchEnabled, byte[] initData, byte[] extraData,
                                     RfCardTypeEnum rfCardType, boolean rfEnabled) {
        SlotMonitor monitor = null;
        switch (slotType) {
            case ICC1:
            case ICC2:
            case ICC3:
            case PSAM1:
            case PSAM2:
            case PSAM3:
                monitor = new IccSlotMonitor(callback, listener);
                break;
            // Any slot type not named in the cases above ends up with an RF monitor.
            default:
                monitor = new RfSlotMonitor(callback, listener, readerConfig, searchEnabled,
                        initData, extraData, rfCardType);
                break;
        }

        return monitor;
    }

}

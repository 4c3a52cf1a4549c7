/*
 * Static lookups: a slot enum becomes the Ddi ICC/PSAM index, and a contactless card's SAK byte
 * becomes an RfCardTypeEnum.
 */
package com.dorvovan.oaf.apiv3.device.reader;

public class CardTypeMapper {
    public static int toSlotIndex(CardSlotTypeEnum type) {
        switch (type) {
            case ICC1:
            case ICC2:
            case ICC3:
                // All ICC slots share index 0; PSAM1 to PSAM3 map to 1 to 3.
                return 0;
            case PSAM1:
                return 1;
            case PSAM2:
                return 2;
            case PSAM3:
                return 3;
        }

        // RF also falls back to 0, and a null type throws in the switch.
        return 0;
    }

    public static RfCardTypeEnum toRfCardType(byte sak) {
        switch (sak) {
            case 0x00:
                return RfCardTypeEnum.ULTRALIGHT;

            case 0x08:
                return RfCardTypeEnum.S50;

            case 0x18:
                return RfCardTypeEnum.S70;

            case 0x20:// CPU卡
                return RfCardTypeEnum.TYPE_A_CPU;

            case 0x28:
                return RfCardTypeEnum.S50_PRO;

            case 0x38:
                return RfCardTypeEnum.S70_PRO;
        }

        // Any SAK not listed, such as 0x10, gives MEMORY_OTHER, never null.
        return RfCardTypeEnum.MEMORY_OTHER;
    }
}

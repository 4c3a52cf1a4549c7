package com.dorvovan.oaf.apiv3.device.reader;

/**
 * Every ICC slot maps to the same device index 0 in CardTypeMapper, so ICC2 and ICC3 reach the
 * ICC1 hardware.
 */
public enum CardSlotTypeEnum {
    /** 1号ICC卡槽 */
    ICC1,
    /** 2号ICC卡槽 */
    ICC2,
    /** 3号ICC卡槽 */
    ICC3,
    /** 1号PSAM卡槽 */
    PSAM1,
    /** 2号PSAM卡槽 */
    PSAM2,
    /** 3号PSAM卡槽 */
    PSAM3,
    /** 非接卡槽 */
    RF;
}

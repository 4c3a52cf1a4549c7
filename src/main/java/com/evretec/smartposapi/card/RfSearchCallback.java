package com.evretec.smartposapi.card;

/**
 * 寻非接卡回调
 */
public interface RfSearchCallback {

    /**
     * Same values as CardReader.SUCCESS, OVERTIME and FAIL, which are what is actually passed.
     */
    int RESULT_SUCCESS = 0;
    int RESULT_TIMEOUT = 1;
    int RESULT_OTHER_ERROR = -1;
    int CARD_TYPE_UNKNOWN = 0xFF;
    int CARD_TYPE_A = 0x14;
    int CARD_TYPE_B = 0x24;
    int CARD_TYPE_M1 = 0x44;

    /**
     * 寻卡结果回调
     * @param retCode       寻卡结果    {@link #RESULT_SUCCESS  #RESULT_TIMEOUT  #RESULT_OTHER_ERROR}
     * @param cardType      卡片类型    {@link #CARD_TYPE_UNKNOWN #CARD_TYPE_A #CARD_TYPE_B #CARD_TYPE_M1}
     * @param snr           snr
     * @param atqa          atqa
     */
    void onSearchResult(int retCode,int cardType,byte[] snr,byte[] atqa);
}

package com.dorvovan.oaf.apiv3.device.reader;

/**
 * Search callbacks; onMultipleCards may fire repeatedly while RF search keeps going, and
 * onCardInfo ends the search.
 */
public interface OnCardInfoListener {
    /**
     * 功能描述	寻卡结果返回监听器。
     * 参数描述	参数 				参数描述
     * ret 					寻卡错误返回"错误"定义，0查找到卡
     * cardInfo 		寻卡返回结果
     * 其他说明
     **/
    void onCardInfo(int ret, CardInfoEntity cardInfo);

    /**
     * 功能描述	非接卡收集到多卡的情况下返回。
     * 参   数	无
     * 其他说明
     */
    void onMultipleCards();
}

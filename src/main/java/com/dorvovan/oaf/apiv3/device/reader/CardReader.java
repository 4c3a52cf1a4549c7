package com.dorvovan.oaf.apiv3.device.reader;

import java.util.HashSet;

/**
 * Card reader contract; PSAM slots are rejected by searchCard and getRfCardType only answers for
 * RF.
 */
public interface CardReader {
    /**
     * 功能描述	搜索卡片，搜索到卡后立即返回。
     * 参数描述	参数 				参数描述
     * slots 				要搜索卡类型
     * timeoutSeconds 		寻卡超时时间
     * listener 			寻卡结果监听器。寻卡成功后，通过onCardInfo回调返回具体的卡信息
     * 返回值	0				成功，	-2：参数错误	-1:设备错误
     */
    int searchCard(HashSet<CardSlotTypeEnum> slots, int timeoutSeconds, OnCardInfoListener listener);

    /**
     * 功能描述	停止搜卡
     * 其他说明
     */
    void stopSearch();

    /**
     * 功能描述	打开卡槽，准备读卡。
     * 如果是非接卡，则调用Open表示非接开关打开，准备刷NFC卡。
     * 参数描述	参数 				参数描述
     * slotType 			卡槽类型
     * 其他说明
     */
    void open(CardSlotTypeEnum slotType);

    /**
     * 功能描述	卡槽下电。
     * 其他说明
     */
    void close(CardSlotTypeEnum slotType);

    /**
     *  功能描述	检测当前卡槽是否存在卡片。
     * 参数描述	参数 				参数描述
     *slotType 			卡槽类型
     * 返回值描述	true：是		false：否
     * 其他说明
     */
    boolean isCardExist(CardSlotTypeEnum slotType);

    /**
     * 功能描述	获取Rf类型卡的卡类信息。
     * 返回值描述	RfCardTypeEnum		具体参考RfCardTypeEnum卡类型（不支持PSAM卡槽）
     * 其他说明
     */
    RfCardTypeEnum getRfCardType(CardSlotTypeEnum slotType);

    /**
     * 功能描述	得到RF卡相关信息。调用之前，必须确保寻卡成功，都会获取相关信息。否则信息无效。
     * 返回值描述	0				成功，	其他：失败
     * 其他说明
     */
    int getRfCardInfo(TypeAInfoEntity typeAInfoEntity);

    /**
     * 功能描述	得到RF卡相关信息。调用之前，必须确保寻卡成功，都会获取相关信息。否则信息无效。
     * 返回值描述	0				成功，	其他：失败
     * 其他说明
     */
    int getRfCardInfo(TypeBInfoEntity typeBInfoEntity);

    /**
     * 功能描述	支持felica卡
     * 参数描述	参数 				参数描述
     * support 				是否支持felica卡
     * 其他说明
     */
    void setSupportFelica(boolean support);

    /**
     * 功能描述	设置felica卡SYSTEM CODE
     * 参数描述	参数 				参数描述
     * code 				SYSTEM CODE
     * 其他说明
     */
    void setFelicaSystemCode(byte[] code);

    /**
     * 功能描述	设置felica卡REQUEST CODE
     * 参数描述	参数 				参数描述
     * code 				REQUEST CODE
     * 其他说明
     */
    void setFelicaRequestCode(byte code);

    /**
     * 功能描述	设置只寻某一类型的RF卡
     * 参数描述	参数 				参数描述
     * cardType 				卡类型
     * 其他说明
     */
    void setReadOnlyOneCardType(RfCardTypeEnum cardType);

    /**
     * 功能描述	设置时钟因子。
     * 参数描述	参数 				参数描述
     * slotType 				卡槽类型，IC和PSAM槽
     * x 					时钟因子
     * 其他说明
     */
    void setETU(CardSlotTypeEnum slotType, int x);

    /**
     * 功能描述	寻卡设备选择。
     * 参数描述	参数 				参数描述
     * readerType 				寻卡设备
     * 返回值描述	0				成功，	其他：失败
     * 其他说明
     */
    int setSearchReader(com.dorvovan.oaf.apiv3.device.reader.ReaderTypeEnum readerType);
}

/*
 * Mutable result holder handed to OnCardInfoListener: the slot where a card was found and, for
 * contactless cards, the RF card type that was detected.
 */
package com.dorvovan.oaf.apiv3.device.reader;

public class CardInfoEntity {
    protected CardSlotTypeEnum cardExistslot;    ///< 卡槽类型
    protected RfCardTypeEnum rfCardType;        ///< Rf卡类型

    public CardSlotTypeEnum getCardExistslot() {
        return cardExistslot;
    }

    public RfCardTypeEnum getRfCardType() {
        return rfCardType;
    }

    public void setCardExistslot(CardSlotTypeEnum cardExistslot) {
        this.cardExistslot = cardExistslot;
    }

    public void setRfCardType(RfCardTypeEnum rfCardType) {
        this.rfCardType = rfCardType;
    }
}

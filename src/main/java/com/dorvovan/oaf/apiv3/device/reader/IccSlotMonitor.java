/*
 * Watches the first ICC slot during a search. The constructor closes and reopens the slot, and
 * each poll reads its status once. A status above 1 reports ICC1 with result 0 to the
 * SearchCallback, and release closes the slot.
 */
package com.dorvovan.oaf.apiv3.device.reader;

import com.dorvovan.common.LogUtils;
import com.obmelio.ddiinterface.Ddi;

class IccSlotMonitor implements SlotMonitor {

    private OnCardInfoListener listener;

    private final int slot;

    private final CardInfoEntity cardInfo;

    private final SearchCallback searcher;

    IccSlotMonitor(SearchCallback searcher, OnCardInfoListener listener) {
        this.listener = listener;
        // Always index 0, the same index CardTypeMapper gives ICC2 and ICC3.
        slot = CardTypeMapper.toSlotIndex(CardSlotTypeEnum.ICC1);
        cardInfo = new CardInfoEntity();
        Ddi.ddi_iccpsam_close(slot);
        Ddi.ddi_iccpsam_open(slot);
        this.searcher = searcher;
        LogUtils.debug("开启IC卡槽寻卡");
    }

    @Override
    public void poll() {
        if (Ddi.ddi_iccpsam_get_status(slot) > 1) {
            cardInfo.setCardExistslot(CardSlotTypeEnum.ICC1);
            searcher.onSearchResult(this, new CardSearchResult(0, cardInfo, listener));
        }
    }

    @Override
    public void release() {
        LogUtils.debug("IC卡糟关闭");
        Ddi.ddi_iccpsam_close(slot);
    }
}

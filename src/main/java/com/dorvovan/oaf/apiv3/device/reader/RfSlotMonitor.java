/*
 * Watches the contactless slot during a search, through either an ExternalReader or the built-in
 * Ddi RF device. The constructor records settings and closes the chosen reader. Each poll then
 * loops for about 100 ms and stops at the first card it classifies, reporting it to the
 * SearchCallback with result 0. On the built-in path, the device is opened and configured on the
 * first pass. Multiple cards are announced to the listener and the loop keeps reading. On one
 * device model, the built-in setup is redone on every pass and torn down after each poll.
 */
package com.dorvovan.oaf.apiv3.device.reader;

import android.os.Build;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv3.card.state.CardSlotStateManager;
import com.obmelio.ddiinterface.Ddi;

class RfSlotMonitor implements SlotMonitor {

    /** 是否初始化 */
    private boolean initialized = false;

    /**
     * Set only when the constructor receives a non-null reader, which also switches readerType to
     * OUTER.
     */
    private ExternalReader externalReader = null;

    private ReaderTypeEnum readerType = ReaderTypeEnum.INNER;

    private OnCardInfoListener listener;
    private boolean felicaSupported;
    private byte[] systemCode;
    private byte[] requestCode;
    /**
     * The requested card-type filter, used only by getPowerType; null means no filter.
     */
    private RfCardTypeEnum cardType;
    private final CardInfoEntity cardInfo;
    private final SearchCallback searcher;

    RfSlotMonitor(SearchCallback searcher,
                  OnCardInfoListener listener,
                  ExternalReader externalReader,
                  boolean felicaSupported,
                  byte[] systemCode,
                  byte[] requestCode,
                  RfCardTypeEnum cardType) {
        this.listener = listener;
        this.felicaSupported = felicaSupported;
        this.systemCode = systemCode;
        this.requestCode = requestCode;
        this.cardType = cardType;
        this.cardInfo = new CardInfoEntity();
        this.searcher = searcher;

        // 初始化
        if ((externalReader != null)) {
            this.externalReader = externalReader;
            this.readerType = ReaderTypeEnum.OUTER;
            this.externalReader.close();
        } else {
            Ddi.ddi_rf_close();
        }
        LogUtils.debug("开启非接卡槽寻卡");
    }

    @Override
    public void poll() {
        // 寻卡100ms
        long startTime = System.currentTimeMillis();
        // The window is checked only before each pass, so a pass that starts near 100 ms can run
        // past it.
        while (System.currentTimeMillis() - startTime <= 100) {

            // 外置阅读器
            if (readerType == ReaderTypeEnum.OUTER) {
                byte[] atr = new byte[16];
                int result = externalReader.powerOn(500, atr);
                if (result == 0) {
                    externalReader.poll();
                    CardSlotStateManager.getInstance().setSlotState(CardSlotTypeEnum.RF, true, true);
                    // The first ATR byte is used as an index into the same 16-byte buffer, and the
                    // byte found there is mapped as a SAK. For example, atr[0] = 3 maps atr[3]. An
                    // index outside 0 to 15 throws out of poll.
                    cardInfo.setRfCardType(CardTypeMapper.toRfCardType(atr[atr[0]]));
                    cardInfo.setCardExistslot(CardSlotTypeEnum.RF);
                    searcher.onSearchResult(this, new CardSearchResult(0, cardInfo, listener));
                    return;
                }
            }
            // 内部阅读器
            else {
                // 第一次打开初始化，在poweron之前
                if (!initialized) {
                    int rfStatus = Ddi.ddi_rf_open();
                    LogUtils.debug("非接卡槽打开");

                    // A non-negative open result, or exactly -3, leads to configuration and
                    // power-on. Any other result is only logged, yet initialized is still set
                    // below (except on the singled-out model), so the open is not retried.
                    if ((rfStatus >= 0) || (rfStatus == -3)) {
                        // 设置非接寻卡参数
                        byte[] PiccFlag = {1};
                        byte[] CIDoption = new byte[1];
                        int[] TaskFun = new int[1];
                        // Only a zero result marks RF in CardSlotStateManager; a failure here does
                        // not stop the power-on.
                        int result = Ddi.ddi_rf_ioctl_for_java(0x10, 1, PiccFlag, TaskFun, CIDoption);
                        if (result == 0) {
                            CardSlotStateManager.getInstance().setSlotState(CardSlotTypeEnum.RF, true, true);
                        }

                        if (felicaSupported) {
                            if (systemCode != null) {
                                Ddi.ddi_rf_iotrl_felica_set_syscode(systemCode);
                            }
                            if (requestCode != null) {
                                Ddi.ddi_rf_iotrl_felica_set_reqcode(requestCode[0]);
                            }
                        }

                        int ret = Ddi.ddi_rf_poweron(getPowerType());
                        LogUtils.debug("ddi_rf_poweron ret:{}", ret);
                    } else {
                        LogUtils.debug("ddi_rf_open ret:{}", rfStatus);
                    }
                    // G870在循环外面执行
                    if (!Build.MODEL.equals("G870")) {
                        // Left false on the singled-out model, so every pass reopens the device
                        // and powers it on again.
                        initialized = true;
                    }
                }

                int ret = Ddi.ddi_rf_get_status();
                LogUtils.debug("ddi_rf_get_status ret:{}", ret);
                if (ret > 1) {
                    // Shadows the field: this variable holds the detected type, while the field
                    // holds the requested filter.
                    RfCardTypeEnum cardType = null;
                    switch (ret) {
                        // 多卡时通知后继续寻卡
                        case 2:
                            if (listener != null) {
                                listener.onMultipleCards();
                            }
                            // continue re-checks the window and reads again, so the listener may
                            // hear about multiple cards several times within one poll.
                            continue;

                        // A卡Cpu卡
                        case 3:
                            cardType = RfCardTypeEnum.TYPE_A_CPU;
                            break;

                        // B卡Cpu卡
                        case 4:
                            cardType = RfCardTypeEnum.TYPE_B_CPU;
                            break;

                        case 7:
                            cardType = RfCardTypeEnum.FELICA;
                            break;

                        default:
                            // If the SAK read fails, cardType stays null and the card is still
                            // reported with result 0.
                            byte[] sak = new byte[1];
                            ret = Ddi.ddi_rf_ioctl_Sak(sak);
                            LogUtils.error("ddi_rf_ioctl_Sak ret:{}", ret);
                            if (ret == 0) {
                                cardType = CardTypeMapper.toRfCardType(sak[0]);
                            }
                    }
                    cardInfo.setRfCardType(cardType);
                    cardInfo.setCardExistslot(CardSlotTypeEnum.RF);
                    searcher.onSearchResult(this, new CardSearchResult(0, cardInfo, listener));
                    return;
                }
            }
        }
        // Reached only when no card was reported, since every report returns early. On the
        // singled-out model, this shuts the device and clears initialized, so the next poll starts
        // setup again.
        if (android.os.Build.MODEL.equals("G870")) {
            Ddi.ddi_rf_poweroff();
            LogUtils.debug("非接卡槽关闭");
            Ddi.ddi_rf_close();
            initialized = false;
        }
    }

    @Override
    public void release() {
        // The slot state is cleared first, then the chosen reader is shut down.
        CardSlotStateManager.getInstance().setSlotState(CardSlotTypeEnum.RF, false);
        LogUtils.debug("非接卡槽关闭");
        if (readerType == ReaderTypeEnum.OUTER) {
            externalReader.close();
        } else {
            Ddi.ddi_rf_remove();
            Ddi.ddi_rf_poweroff();
            Ddi.ddi_rf_close();
        }
    }

    /**
     * Same mapping as CardReaderImpl.resolvePollType: a TYPE_A_CPU, TYPE_B_CPU or FELICA filter
     * gives 0x01, 0x02 or 0x04. Any other filter, or none, gives 0x04 with Felica support, else
     * 0x03.
     */
    private int getPowerType() {
        int powerType;
        if (cardType != null) {
            switch (cardType) {
                case TYPE_A_CPU:    powerType = 0x01;       break;
                case TYPE_B_CPU:    powerType = 0x02;       break;
                case FELICA:        powerType = 0x04;       break;
                default:            powerType = felicaSupported ? 0x04 : 0x03;
            }
        } else {
            if (!felicaSupported) {
                powerType = 0x03;
            } else {
                powerType = 0x04;
            }
        }
        return powerType;

    }
}

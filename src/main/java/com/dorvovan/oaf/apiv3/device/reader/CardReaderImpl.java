/*
 * Implements CardReader on top of the Ddi native interface, or on an ExternalReader once
 * setSearchReader has chosen OUTER. The setters only store configuration in fields. searchCard
 * copies that configuration into the CardSearchService singleton, and open applies the Felica
 * codes and poll type directly, so settings must be made before those calls to have any effect.
 * The direct slot calls map ICC and PSAM slots to a driver index through CardTypeMapper. Each
 * driver call is wrapped so that exceptions and native link errors are printed and turned into an
 * error code or an early return.
 */
package com.dorvovan.oaf.apiv3.device.reader;

import android.content.Context;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.obmelio.ddiinterface.Ddi;
import com.obmelio.ddiinterface.struct.StrPiccAInfo;
import com.obmelio.ddiinterface.struct.StrPiccBInfo;

import java.util.Arrays;
import java.util.HashSet;

class CardReaderImpl implements CardReader {

    private Context context;
    private boolean supportFelica;
    private byte[] felicaSystemCode;
    /**
     * Holds the byte from setFelicaRequestCode as a one-element array, so readers use index 0. It
     * stays null until that setter first runs, which is what the null check in open tests.
     */
    private byte[] felicaRequestCode;
    private boolean felicaFlag;
    private RfCardTypeEnum readOnlyCardType;
    /**
     * Non-null whenever searchReaderType is OUTER, because setSearchReader creates it in that
     * case. It is kept after a switch back to INNER but is then ignored.
     */
    private ExternalReader externalReader;
    /**
     * The built-in reader is used until setSearchReader is called.
     */
    private ReaderTypeEnum searchReaderType = ReaderTypeEnum.INNER;

    public CardReaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public int searchCard(HashSet<CardSlotTypeEnum> slots, int timeoutSeconds, OnCardInfoListener listener) {
        try {
            // A null or empty slot set, a negative timeout (zero passes) or a null listener is a
            // parameter error, -2. So is any set containing a PSAM slot: for example, {ICC1,
            // PSAM2} returns -2 without searching.
            if((slots == null || slots.size() == 0) || (timeoutSeconds < 0) || (listener == null)) {
                return -2;
            }
            else if (slots.contains(CardSlotTypeEnum.PSAM1) || slots.contains(CardSlotTypeEnum.PSAM2) || slots.contains(CardSlotTypeEnum.PSAM3)) {
                return -2;
            }

            // The search service is a shared singleton, so the current configuration is pushed
            // into it on every call, before search, overwriting values from any earlier call.
            CardSearchService.getInstance().setSupportFelica(supportFelica);
            CardSearchService.getInstance().setFelicaSystemCode(felicaSystemCode);
            CardSearchService.getInstance().setFelicaRequestCode(felicaRequestCode);
            CardSearchService.getInstance().setReadOnlyCardType(readOnlyCardType);
            CardSearchService.getInstance().setFelicaFlag(felicaFlag);
            // The external reader is passed only in OUTER mode. Null selects the built-in reader,
            // even if an ExternalReader was created earlier.
            CardSearchService.getInstance().setExternalReader((searchReaderType == ReaderTypeEnum.OUTER) ? externalReader : null);
            CardSearchService.getInstance().search(slots, timeoutSeconds, listener);
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return -1;
        }

        // 0 only means that search returned without throwing; card details reach the caller
        // through the listener.
        return 0;
    }

    @Override
    public void stopSearch() {
        try {
            // Stops the shared singleton, so this ends a search no matter which caller started it.
            CardSearchService.getInstance().stop();
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open(CardSlotTypeEnum slotType) {

        // A null slot would throw in the switch, so it returns first.
        if(slotType == null) {
            return;
        }

        try {
            switch (slotType) {
                case ICC1:
                case ICC2:
                case ICC3:
                case PSAM1:
                case PSAM2:
                case PSAM3:
                    // All three ICC slots map to driver index 0, so opening ICC2 or ICC3 opens the
                    // same index as ICC1.
                    Ddi.ddi_iccpsam_open(CardTypeMapper.toSlotIndex(slotType));
                    break;
                case RF:
                    LogUtils.debug("非接卡槽打开");
                    if (searchReaderType == ReaderTypeEnum.OUTER) {
                        byte[] atr = new byte[16];
                        // Only the return code is logged; the ATR filled by the external reader is
                        // discarded here.
                        int ret = externalReader.powerOn(60 * 1000, atr);
                        LogUtils.debug("mExternalReader.powerOn ret:{}", ret);
                    } else {
                        // The order matters: the RF device is opened first, the Felica codes are
                        // set only when Felica support is on, and power-on comes last with the
                        // poll type from resolvePollType.
                        Ddi.ddi_rf_open();
                        if (supportFelica) {
                            if (felicaSystemCode != null) {
                                Ddi.ddi_rf_iotrl_felica_set_syscode(felicaSystemCode);
                            }
                            if (felicaRequestCode != null) {
                                Ddi.ddi_rf_iotrl_felica_set_reqcode(felicaRequestCode[0]);
                            }
                        }
                        int ret = Ddi.ddi_rf_poweron(resolvePollType());
                        LogUtils.debug("ddi_rf_poweron ret:{}", ret);
                    }
                    break;
            }
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the power-on poll type from the read-only card type and from Felica support. For
     * example, TYPE_B_CPU gives 2 regardless of Felica. S50 falls to the default and gives 4 with
     * Felica support, else 3. Null with no Felica also gives 3.
     */
    private int resolvePollType() {
        int pollType;
        if (readOnlyCardType != null) {
            switch (readOnlyCardType) {
                case TYPE_A_CPU:
                    pollType = 1;
                    break;
                case TYPE_B_CPU:
                    pollType = 2;
                    break;
                case FELICA:
                    pollType = 4;
                    break;
                default:
                    pollType = supportFelica ? 4 : 3;
            }
        } else {
            if (!supportFelica) {
                pollType = 3;
            } else {
                pollType = 4;
            }
        }

        return pollType;
    }

    @Override
    public void close(CardSlotTypeEnum slotType) {
        if(slotType == null) {
            return;
        }

        try {
            switch (slotType) {
                case ICC1:
                case ICC2:
                case ICC3:
                case PSAM1:
                case PSAM2:
                case PSAM3:
                    // ret holds the slot index, not a result code. The same index is powered off
                    // and then closed.
                    int ret = CardTypeMapper.toSlotIndex(slotType);
                    Ddi.ddi_iccpsam_poweroff(ret);
                    Ddi.ddi_iccpsam_close(ret);
                    break;
                case RF:
                    if (searchReaderType == ReaderTypeEnum.OUTER) {
                        // External mode closes only the external reader; the built-in RF device is
                        // left as it is.
                        externalReader.close();
                    } else {
                        // Built-in teardown runs remove, power-off and then close, the reverse of
                        // open's open-then-power-on.
                        Ddi.ddi_rf_remove();
                        Ddi.ddi_rf_poweroff();
                        LogUtils.debug("非接卡槽关闭");
                        Ddi.ddi_rf_close();
                    }
                    break;
            }
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCardExist(CardSlotTypeEnum slotType) {
        if(slotType == null) {
            return false;
        }

        try {
            switch (slotType) {
                case ICC1:
                case ICC2:
                case ICC3:
                case PSAM1:
                case PSAM2:
                case PSAM3:
                    int ret;
                    // The slot is opened before its status is checked. Up to five back-to-back
                    // reads are made with no delay, and any status above 1 counts as a card.
                    open(slotType);
                    for (int i = 0; i < 5; i++) {
                        ret = Ddi.ddi_iccpsam_get_status(CardTypeMapper.toSlotIndex(slotType));
                        LogUtils.debug("ddi_iccpsam_get_status {}", ret);
                        if (ret > 1) {
                            // Returning here skips close, so the slot stays open after a positive
                            // check. Only when all five reads show no card is it closed.
                            return true;
                        }
                    }
                    close(slotType);
                    break;
                case RF:
                    open(slotType);
                    for (int i = 0; i < 5; i++) {
                        ret = Ddi.ddi_rf_get_status();
                        LogUtils.debug("ddi_rf_get_status {}", ret);
                        if (ret > 1) {
                            return true;
                        }
                    }
                    close(slotType);
                    break;
            }
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public RfCardTypeEnum getRfCardType(CardSlotTypeEnum slotType) {
        // Only RF is handled; null or any other slot gives null.
        if(slotType == null || slotType != CardSlotTypeEnum.RF) {
            return null;
        }

        RfCardTypeEnum rfCardType = null;
        try {
            int ret;
            // This method does not open the RF slot itself. It reads the status up to five times
            // and classifies the first value above 1.
            for (int i = 0; i < 5; i++) {
                ret = Ddi.ddi_rf_get_status();
                LogUtils.debug("ddi_rf_get_status {}", ret);
                if (ret > 1) {
                    switch (ret) {
                        // 多卡
                        case 0x02:
                            return null;
                        // A卡Cpu卡
                        case 0x03:
                            rfCardType = RfCardTypeEnum.TYPE_A_CPU;
                            break;
                        // B卡Cpu卡
                        case 0x04:
                            rfCardType = RfCardTypeEnum.TYPE_B_CPU;
                            break;
                        // felica卡
                        case 0x07:
                            rfCardType = RfCardTypeEnum.FELICA;
                            break;
                        default:
                            // Any other status above 1 falls back to the SAK byte, mapped through
                            // CardTypeMapper; a failed SAK read gives null. For example, SAK 0x08
                            // maps to S50.
                            byte[] sak = new byte[1];
                            ret = Ddi.ddi_rf_ioctl_Sak(sak);
                            LogUtils.debug("sak:{}", ByteUtils.byteArray2HexString(sak));

                            if(ret != 0) {
                                rfCardType = null;
                            } else {
                                rfCardType = CardTypeMapper.toRfCardType(sak[0]);
                            }
                    }
                    return rfCardType;
                }
            }
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        // Also null when no read exceeded 1 or when the driver threw.
        return null;
    }

    @Override
    public int getRfCardInfo(TypeAInfoEntity typeAInfoEntity) {
        try {
            StrPiccAInfo strPiccAInfo = new StrPiccAInfo();

            // A nonzero driver result returns -1 and leaves the caller's entity untouched.
            int ret = Ddi.ddi_rf_ioctl_picc_info(strPiccAInfo);
            if(ret != 0) {
                return -1;
            }

            // Only the first uid_len bytes are copied. A zero length leaves uid, and likewise ats,
            // with its previous value, while sak and atqa are always overwritten on success.
            if (strPiccAInfo.getUid_len() > 0) {
                typeAInfoEntity.uid = Arrays.copyOfRange(strPiccAInfo.getUid(), 0, strPiccAInfo.getUid_len());
            }
            typeAInfoEntity.sak = strPiccAInfo.getSak();
            typeAInfoEntity.atqa = strPiccAInfo.getAtqa();
            if (strPiccAInfo.getAts_len() > 0) {
                typeAInfoEntity.ats = Arrays.copyOfRange(strPiccAInfo.getAts(), 0, strPiccAInfo.getAts_len());
            }
            return 0;
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getRfCardInfo(TypeBInfoEntity typeBInfoEntity) {
        try {
            StrPiccBInfo strPiccBInfo = new StrPiccBInfo();

            int ret = Ddi.ddi_rf_ioctl_picc_info(strPiccBInfo);
            if(ret != 0)
                return -1;

            // Same pattern as the type A overload: only the reported lengths are copied, and a
            // zero length leaves that field unchanged.
            if (strPiccBInfo.getAtqb_len() > 0)
                typeBInfoEntity.atqb = Arrays.copyOfRange(strPiccBInfo.getAtqb(), 0, strPiccBInfo.getAtqb_len());
            if (strPiccBInfo.getAttr_rsp_len() > 0)
                typeBInfoEntity.attrResp = Arrays.copyOfRange(strPiccBInfo.getAttr_rsp(), 0, strPiccBInfo.getAttr_rsp_len());

            return 0;
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void setETU(CardSlotTypeEnum slotType, int x) {
        // Null slots and negative factors are ignored; zero passes.
        if(slotType == null || x < 0) {
            return;
        }

        try {
            // The slot is opened first, then the factor is applied. Both the index and the factor
            // are narrowed to byte, so x = 200 is sent as -56 and values above 255 lose their high
            // bits.
            open(slotType);
            Ddi.ddi_iccpsam_ioctl_etud((byte) CardTypeMapper.toSlotIndex(slotType),(byte) x);
        } catch (Exception | NoSuchMethodError | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSupportFelica(boolean support) {
        supportFelica = support;
    }

    @Override
    public void setFelicaSystemCode(byte[] code) {
        felicaSystemCode = code;
    }

    @Override
    public void setFelicaRequestCode(byte code) {
        felicaRequestCode = new byte[]{ code };
    }

    @Override
    public void setReadOnlyOneCardType(RfCardTypeEnum cardType) {
        readOnlyCardType = cardType;
    }

    @Override
    public int setSearchReader(ReaderTypeEnum readerType) {
        // A null readerType is stored as it is and behaves as the built-in reader, since only
        // OUTER is ever compared.
        searchReaderType = readerType;
        if (readerType == ReaderTypeEnum.OUTER) {
            // Each OUTER call creates a new ExternalReader, replacing the previous instance.
            externalReader = new ExternalReader();
        }

        return 0;
    }
}

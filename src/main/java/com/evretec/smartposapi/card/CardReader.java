/*
 * Polls the magnetic stripe, contact IC and contactless readers on one background thread until a
 * card is seen, every selected reader times out or fails, or the search is stopped. searchCard
 * sets each selected reader's open flag, deadline and start time, and starts a SearchThread if
 * none is running; the thread calls the per-reader search methods about every 100 ms. The first
 * reader to report a card closes the others, clears all flags through endSearch and reports
 * through its callback. For IC and contactless cards it also starts CardTimerTask to close that
 * reader 30 seconds later. Callbacks are invoked on the search thread.
 */
package com.evretec.smartposapi.card;

import android.util.Log;

import com.evretec.command.magcard.CmdMagcard;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.icc.Icc;

/**
 * 寻卡类 目前支持磁条卡、ic卡、非接三种卡的寻找
 */
public class CardReader {

    /**
     * Result codes handed to the callbacks; searchMagCard also compares the driver's swipe status
     * with SUCCESS.
     */
    public static final int SUCCESS = 0;
    public static final int OVERTIME = 1;
    public static final int FAIL = -1;


    /**
     * Bit flags for searchCard and stopSearch: each combined value is an OR of the three single
     * flags, e.g. 0x5 = 0x4 | 0x1, and each reader is selected by testing its own bit.
     */
    public static final int MAGNETIC_CARD = 0x01;/*磁条卡*/
    public static final int IC_CARD = 0x02;/*ic卡*/
    public static final int MAGNETIC_AND_IC_CARD = 0x3;/*磁条+ic卡*/
    public static final int NON_CONTACT_CARD = 0x4;/*非接*/
    public static final int NON_CONTACT_AND_IC_CARD = 0x6;/*非接+ic卡*/
    public static final int NON_CONTACT_AND_MAGNETIC_CARD = 0x5;/*非接+磁条卡*/
    public static final int NON_CONTACT_AND_MAGNETIC_AND_IC_CARD = 0x7;/*非接+磁条+ic卡*/

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static CardReader self;

    /*磁条卡开关*/
    private boolean magcOpen = false;
    /**
     * A reader is polled only while its flag is true; its timeout, a failure or a found card
     * clears it, and the thread exits once all three are false.
     */
    private boolean icOpen = false;
    private boolean rfOpen = false;

    /*是否开始寻卡*/
    private boolean isStartSearch = false;

    /*寻磁条卡超时时间*/
    private long magTimeout = 0;
    /**
     * Allowed search durations in milliseconds, compared with the time elapsed since the matching
     * start time.
     */
    private long icTimeout = 0;
    private long rfTimeout = 0;

    /*寻卡开始时间*/
    private long magStartTime = 0;
    /**
     * Start time of each reader's search, reset whenever searchCard selects that reader again.
     */
    private long icStartTime = 0;
    private long rfStartTime = 0;

    /**
     * Non-null while a SearchThread runs; endSearch and the idle check in run reset it so the next
     * searchCard starts a new thread.
     */
    private SearchThread searchCardThread = null;
    /**
     * Used in place of a timeout of 0.
     */
    private final long MAX_TIMEOUT = 9999999;

    private MagCardSearchCallback magCardSearchCallback = null;
    private IcCardSearchCallback icCardSearchCallback = null;
    private RfSearchCallback rfSearchCallback = null;
    /**
     * True only for the first polling pass of a new thread, when the magnetic and IC branches poll
     * the contactless reader again before their own.
     */
    private boolean firstSearch = false;

    private CardReader() {
        super();
    }

    public boolean isMagOpen() {
        return magcOpen;
    }

    public static CardReader getInstance() {
        if (self == null) {
            self = new CardReader();
        }
        return self;
    }


    /**
     * 启动寻卡
     *
     * @param cardType 需要寻的卡类型
     * @param timeout  寻卡超时时间(单位秒)
     */
    public synchronized void searchCard(int cardType, int timeout) {
        // Timeout here is in seconds. The ternary yields a long because MAX_TIMEOUT is long, so
        // the multiply by 1000 is done in long: 30 gives 30000 ms, and 0 gives 9999999000 ms.
        Log.d("debug", "searchCard: type=" + cardType + ", timeout=" + timeout);
        //判断是否要寻非接卡
        if ((cardType & NON_CONTACT_CARD) == NON_CONTACT_CARD) {
            rfOpen = true;
            rfTimeout = (timeout == 0 ? MAX_TIMEOUT : timeout) * 1000;
            rfStartTime = System.currentTimeMillis();
        }


        //判断是否要寻磁条卡
        if ((cardType & MAGNETIC_CARD) == MAGNETIC_CARD) {
            try {
                // A failure to open is only printed and the reader is still marked open; if
                // polling it then throws, searchMagCard reports FAIL.
                CmdMagcard.getInstance().openMagCardReader();
            } catch (SDKException e) {
                e.printStackTrace();
            }
            magcOpen = true;
            magTimeout = (timeout == 0 ? MAX_TIMEOUT : timeout) * 1000;
            magStartTime = System.currentTimeMillis();
        }


        //判断是否要寻ic卡
        if ((cardType & IC_CARD) == IC_CARD) {
            icOpen = true;
            icTimeout = (timeout == 0 ? MAX_TIMEOUT : timeout) * 1000;
            icStartTime = System.currentTimeMillis();
        }


        // If a thread is already running, this call only updates flags and deadlines, which that
        // thread picks up on its next pass.
        if (searchCardThread == null) {
            isStartSearch = true;
            searchCardThread = new SearchThread();
            searchCardThread.start();
        }
    }


    /**
     * Same as the int overload, but the timeout is used as milliseconds without scaling: 0 becomes
     * MAX_TIMEOUT, i.e. 9999999 ms, and 5000 stays 5000.
     */
    public synchronized void searchCard(int cardType, long timeout) {
        Log.d("debug", "searchCard: type=" + cardType + ", timeout=" + timeout);
        //判断是否要寻非接卡
        if ((cardType & NON_CONTACT_CARD) == NON_CONTACT_CARD) {
            rfOpen = true;
            rfTimeout = timeout == 0 ? MAX_TIMEOUT : timeout;
            rfStartTime = System.currentTimeMillis();
        }


        //判断是否要寻磁条卡
        if ((cardType & MAGNETIC_CARD) == MAGNETIC_CARD) {
            try {
                CmdMagcard.getInstance().openMagCardReader();
            } catch (SDKException e) {
                e.printStackTrace();
            }
            magcOpen = true;
            magTimeout = timeout == 0 ? MAX_TIMEOUT : timeout;
            magStartTime = System.currentTimeMillis();
        }


        //判断是否要寻ic卡
        if ((cardType & IC_CARD) == IC_CARD) {
            icOpen = true;
            icTimeout = timeout == 0 ? MAX_TIMEOUT : timeout;
            icStartTime = System.currentTimeMillis();
        }


        if (searchCardThread == null) {
            isStartSearch = true;
            searchCardThread = new SearchThread();
            searchCardThread.start();
        }
    }


    /**
     * Polling loop that runs until isStartSearch is cleared or a search method reports a card.
     */
    private class SearchThread extends Thread {

        public SearchThread() {
            super();
            // Sets the outer firstSearch flag, so it is true for the first pass of each new
            // thread.
            firstSearch = true;
        }

        @Override
        public void run() {
            while (isStartSearch) {

                // With no reader left open the thread is detached here and the loop exits at once.
                synchronized (CardReader.this) {
                    if (!magcOpen && !icOpen && !rfOpen) {
                        isStartSearch = false;
                        searchCardThread = null;
                        break;
                    }
                }

                // One timestamp serves every check in a pass, so all readers' timeouts are judged
                // at the same instant.
                long nowTime = System.currentTimeMillis();
                // Contactless is polled first; true means a card was found and endSearch has
                // already cleared every flag.
                if (rfOpen && searchRFCard(nowTime)) {
                    break;
                }

                // On the first pass the contactless reader is polled again before the magnetic
                // one, and the || short-circuits, so searchMagCard runs only if that poll found
                // nothing. Example: magnetic plus contactless with no card present polls
                // contactless twice, then magnetic once.
                if (magcOpen && (
                        (firstSearch && rfOpen && searchRFCard(nowTime)) || searchMagCard(nowTime)
                )) {
                    break;
                }
                if (icOpen && (
                        (firstSearch && rfOpen && searchRFCard(nowTime)) || searchInsertCard(nowTime)
                )) {
                    break;
                }
                // Later passes poll each open reader once, then wait 100 ms.
                firstSearch = false;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private boolean searchMagCard(long nowTime) {
        // Timed out: the magnetic reader is closed and OVERTIME reported; false lets the loop go
        // on with the other readers.
        if (nowTime - magStartTime > magTimeout) {
            //超时了
            try {
                CmdMagcard.getInstance().colsedMagCardReader();
            } catch (Exception e) {
                e.printStackTrace();
            }
            magcOpen = false;
            if (magCardSearchCallback != null) {
                magCardSearchCallback.onSearchResult(OVERTIME);
            }
            return false;
        } else {
            try {
                int retCode = CmdMagcard.getInstance().getSwipingCardStatus();
                // SUCCESS and 18 both end the whole search, and the raw code is handed to the
                // callback, so it may receive 18. Any other code means keep polling.
                if (retCode == SUCCESS || retCode == 18) {//结束寻卡
                    // The other readers are closed before endSearch clears their flags.
                    if (icOpen) {
                        Icc.getInstance().close((byte) 0);
                    }

                    if (rfOpen) {
                        Icc.getInstance().close((byte) 4);
                    }
                    endSearch();
                    if (magCardSearchCallback != null) {
                        magCardSearchCallback.onSearchResult(retCode);
                    }
                    return true;
                }
            } catch (Exception e) {
                // Any exception here, including one from closing the other readers, drops only the
                // magnetic reader and reports FAIL; the others are still polled.
                e.printStackTrace();
                magcOpen = false;
                if (magCardSearchCallback != null) {
                    magCardSearchCallback.onSearchResult(FAIL);
                }
                return false;
            }
        }
        return false;
    }

    private boolean searchRFCard(long nowTime) {
        // Timed out: the contactless reader is dropped, OVERTIME is reported with no card data,
        // then the reader is closed.
        if (nowTime - rfStartTime > rfTimeout) {
            rfOpen = false;
            if (rfSearchCallback != null) {
                rfSearchCallback.onSearchResult(OVERTIME, 0, null, null);
            }
            try {
                Icc.getInstance().close((byte) 4);
            } catch (SDKException e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            RFSearchResult result = CmdMagcard.getInstance().getRFCardStatus();

            // A non-null result means a card answered; null means keep polling.
            if (result != null) {
                // The magnetic reader is closed whether or not it was selected; the IC reader only
                // if it is open.
                CmdMagcard.getInstance().colsedMagCardReader();
                if (icOpen) {
                    Icc.getInstance().close((byte) 0);
                }
                // The card type is read before endSearch and reaches the callback sign-extended
                // from byte to int, so 0x44 arrives as 68.
                byte cartType = result.getCaryType();
                endSearch();
                // Schedules CardTimerTask to close the contactless reader (type 4) after 30000 ms
                // unless it is stopped or restarted first.
                CardTimerTask.start(30*1000,4);
                if (rfSearchCallback != null) {
                    rfSearchCallback.onSearchResult(SUCCESS, cartType, result.getSNR(), result.getATQA());
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rfOpen = false;
            if (rfSearchCallback != null) {
                rfSearchCallback.onSearchResult(FAIL, 0, null, null);
            }
            return false;
        }
        return false;
    }


    private boolean searchInsertCard(long nowTime) {
        // Timed out: only the IC reader is dropped, reported as OVERTIME and closed.
        if (nowTime - icStartTime > icTimeout) {
            //超时了
            icOpen = false;
            if (icCardSearchCallback != null) {
                icCardSearchCallback.onSearchResult(OVERTIME);
            }
            try {
                Icc.getInstance().close((byte) 0);
            } catch (SDKException e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            int retCode = CmdMagcard.getInstance().getInsertCardStatus();
            // 0x02 ends the search with SUCCESS after closing the magnetic reader and, if open,
            // the contactless one.
            if (retCode == 0x02) {//结束寻卡
                CmdMagcard.getInstance().colsedMagCardReader();
                if (rfOpen) {
                    Icc.getInstance().close((byte) 4);
                }
                endSearch();
                // Same 30-second delayed close, here for the IC reader (type 0).
                CardTimerTask.start(30*1000,0);
                if (icCardSearchCallback != null) {
                    icCardSearchCallback.onSearchResult(SUCCESS);
                }
                return true;
            } else if (retCode == 0x04) {
                CmdMagcard.getInstance().colsedMagCardReader();
                endSearch();
                CardTimerTask.start(30*1000,0);
                if (icCardSearchCallback != null) {
                    icCardSearchCallback.onSearchResult(2);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            icOpen = false;
            if (icCardSearchCallback != null) {
                icCardSearchCallback.onSearchResult(FAIL);
            }
            return false;
        }
        return false;
    }

    /**
     * Clearing every flag makes the while condition fail; nulling the thread lets the next
     * searchCard start a new one. Reader hardware is closed by the callers, not here.
     */
    private void endSearch() {
        icOpen = false;
        rfOpen = false;
        magcOpen = false;
        isStartSearch = false;
        searchCardThread = null;
    }

    /**
     * Clears the chosen flags; the thread sees this on its next pass and exits once none are set.
     * Only the magnetic reader is closed directly.
     */
    public void stopSearch(int cardType) {
        if ((cardType & MAGNETIC_CARD) == MAGNETIC_CARD) {
            magcOpen = false;
            try {
                CmdMagcard.getInstance().colsedMagCardReader();
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }

        if ((cardType & IC_CARD) == IC_CARD) {
            icOpen = false;
        }

        if ((cardType & NON_CONTACT_CARD) == NON_CONTACT_CARD) {
            rfOpen = false;
        }
        // While a CardTimerTask timer exists the driver-level stop is skipped; the timer is not
        // cleared when its task fires, so this stays skipped until CardTimerTask.stop is called.
        if (!CardTimerTask.isStart()){
            closeCardReader();
        }
    }


    /**
     * Sends the driver-level stop; an error is only printed.
     */
    public void closeCardReader() {
        try {
            CmdMagcard.getInstance().stopSearch();
        } catch (SDKException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置寻磁条卡回调
     *
     * @param magCardSearchCallback
     */
    public void setMagCardSearchCallback(MagCardSearchCallback magCardSearchCallback) {
        // The callback is read only when a result is reported, so it can be set before or after
        // searchCard.
        this.magCardSearchCallback = magCardSearchCallback;
    }


    /**
     * 设置寻IC卡回调
     *
     * @param icCardSearchCallback
     */
    public void setIcCardSearchCallback(IcCardSearchCallback icCardSearchCallback) {
        this.icCardSearchCallback = icCardSearchCallback;
    }

    public void setRfSearchCallback(RfSearchCallback rfSearchCallback) {
        this.rfSearchCallback = rfSearchCallback;
    }
}

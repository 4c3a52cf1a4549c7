/*
 * Runs one background polling loop over a set of card-slot monitors until one reports a result,
 * the search times out, or it is stopped. Callers set the reader options first; startSearch then
 * builds one monitor per slot through the factory and starts the polling thread if none is
 * running. A monitor's result goes through the result handler, which releases the other monitors,
 * clears all state and notifies the listener. Changes to the thread reference, monitor list and
 * listener set happen under the class-wide lock.
 */
package com.dorvovan.oaf.apiv3.device.reader;

import android.os.SystemClock;

import com.dorvovan.common.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class CardSearchService {
    private ExternalReader readerConfig = null;
    private ResultHandler resultHandler = new ResultHandler();
    /**
     * Copy-on-write so the polling thread can read it while startSearch adds monitors from another
     * thread.
     */
    private List<SlotMonitor> slotMonitors = new CopyOnWriteArrayList<>();
    private SearchThread searchThread;

    private HashSet<OnCardInfoListener> listeners = new HashSet<>();

    private static CardSearchService instance = null;

    private MonitorComparator monitorComparator = new MonitorComparator();

    private CardSearchService() {
    }

    public static CardSearchService getInstance() {



        // Created lazily under the same class lock that every start, stop and result path uses.
        synchronized (CardSearchService.class) {
            if (instance == null)
                instance = new CardSearchService();
        }
        return instance;
    }

    /**
     * 设置寻卡使能标志
     */
    private boolean searchEnabled;

    /**
     * 设置初始化数据
     */
    private byte[] initData;

    /**
     *设置Mifare扩展数据
     */
    private byte[] extraData;

    /**
     * 设置寻卡卡类型
     */
    private RfCardTypeEnum rfCardType;

    /**
     * 设置外设使能标志
     */
    private boolean rfEnabled;

    /**
     * 开启寻卡等检测动作
     */
    public void startSearch(HashSet<CardSlotTypeEnum> slots, int timeoutSec,
                            OnCardInfoListener listener) {
        synchronized (CardSearchService.class) {
            // A second call while a search runs adds its monitors to the running thread instead of
            // starting another, and its timeout is ignored.
            if (searchThread == null) {
                searchThread = new SearchThread(timeoutSec);
                searchThread.start();//开启寻卡线程
            } else {
                LogUtils.warn("寻卡线程已开启");
            }

            // With an empty slot set the thread still starts, but the listener is never added.
            Iterator<CardSlotTypeEnum> i = slots.iterator();
            while (i.hasNext()) {
                listeners.add(listener);
                CardSlotTypeEnum slot = i.next();
                // The option fields are read here, so the setters must be called before
                // startSearch to affect these monitors.
                slotMonitors.add(SlotMonitorFactory.createMonitor(resultHandler, slot, listener, readerConfig,
                        searchEnabled, initData, extraData, rfCardType, rfEnabled));
            }
        }
    }

    public void stopSearch() {
        // Cleared so later searches pass a null reader config unless it is set again.
        readerConfig = null;
        stopAll(null);
    }

    /**
     * Releases every monitor except winner, or all of them when winner is null, then forgets all
     * listeners and monitors.
     */
    private void stopAll(SlotMonitor winner) {
        synchronized (CardSearchService.class) {
            if (searchThread != null) {
                searchThread.requestStop();//寻卡线程待停止
                searchThread = null;
            }

            stopOthers(winner);
            listeners.clear();
            slotMonitors.clear();
        }
    }

    private void stopOthers(SlotMonitor winner) {
        for (SlotMonitor monitor : slotMonitors) {
            if (winner != null) {
                if (monitor.equals(winner)) continue;
            }
            monitor.release();//资源释放
        }
    }


    void setSearchEnabled(boolean enabled) {
        this.searchEnabled = enabled;
    }

    void setInitData(byte[] data) {
        this.initData = data;
    }

    void setExtraData(byte[] data) {
        this.extraData = data;
    }

    void setRfCardType(RfCardTypeEnum type) {
        this.rfCardType = type;
    }

    void setRfEnabled(boolean enabled) {
        this.rfEnabled = enabled;
    }

    void setReaderConfig(ExternalReader readerConfig) {
        this.readerConfig = readerConfig;
    }

    private class SearchThread extends Thread {

        private final long startTime;
        private int timeoutSeconds;
        /**
         * Volatile because requestStop runs on other threads while run reads it in its loop.
         */
        private volatile boolean stopRequested = false;
        private List<SlotMonitor> monitors;
        SearchThread(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            startTime = System.currentTimeMillis();
            monitors = new ArrayList<SlotMonitor>();
        }

        void requestStop() {
            stopRequested = true;
        }

        @Override
        public void run() {
            LogUtils.debug("寻卡线程开启");
            while (!stopRequested) {
                // The local sorted snapshot is refreshed only when the shared list's size changes,
                // for example after startSearch adds another slot.
                if (monitors.size() != slotMonitors.size()) {
                    monitors.clear();
                    monitors.addAll(slotMonitors);
                    Collections.sort(monitors, monitorComparator);
                }

                for (SlotMonitor monitor : monitors) {
                    monitor.poll();
                    // Checked after every poll so the thread exits before polling another monitor
                    // once a stop is requested.
                    if (stopRequested) {
                        monitors.clear();
                        return;
                    }
                }

                SystemClock.sleep(10);

                // Zero or less means no timeout; with 30, the search ends once more than 30000 ms
                // have passed since the thread was constructed.
                if (timeoutSeconds > 0) {
                    if (System.currentTimeMillis() - startTime > timeoutSeconds * 1000) {
                        monitors.clear();
                        onTimeout();
                        break;
                    }
                }
            }
        }

        private void onTimeout() {
            LogUtils.debug("寻卡超时");
            // Copied first because stopSearch clears the listener set; each listener then gets
            // code -3 with no card info.
            HashSet<OnCardInfoListener> copyListeners = new HashSet<>(listeners);
            stopSearch();
            for (OnCardInfoListener listener : copyListeners) {
                listener.onCardInfo(-3, null);
            }
        }
    }

    private class ResultHandler implements SearchCallback {

        @Override
        public void onResult(SlotMonitor winner, CardSearchResult result) {
            LogUtils.debug("收到寻卡结果");
            // Holding this lock keeps a result from interleaving with startSearch adding monitors;
            // stopAll re-enters it.
            synchronized (CardSearchService.class) {
                LogUtils.debug("关闭其它卡槽");
                stopAll(winner);
                OnCardInfoListener listener = result.getListener();
                listener.onCardInfo(result.getRetCode(), result.getCardInfo());
            }
        }
    }

    static class MonitorComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareMonitors((SlotMonitor) o1, (SlotMonitor) o2);
        }

        /**
         * Returns 1 for an RF monitor, 2 for an ICC monitor and 4 otherwise, based only on the
         * first argument.
         */
        public int compareMonitors(SlotMonitor d1, SlotMonitor d2) {
            if (d1 instanceof RfSlotMonitor) {
                return 1;
            }
            if (d1 instanceof IccSlotMonitor) {
                return 2;
            }
            return 4;
        }

    }

}

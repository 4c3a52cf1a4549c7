/*
 * Finds which payment terminals from the payment provider's list resolve by name on the local
 * network, and publishes the ones that do. A lazily created singleton keeps all its state in
 * static fields, which the nested AsyncTask classes share. initSearch copies the terminal list,
 * cancels any running search, starts a background NetTask and schedules a WifiSearchTask that
 * repeats the search every 180 seconds. Each lookup first tries the terminal's address with the
 * network's DNS domain appended, then the bare address. The domain comes from reverse-resolving
 * the device's IP and removing its host name. Progress and completion are reported to an optional
 * SearchProgress callback.
 */
package sibs.pedsdkandroidlib.sdk.services.communication.host;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import sibs.pedsdkandroidlib.framework.payment.AbstractPaymentProvider;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;
import sibs.pedsdkandroidlib.framework.utils.Logging;
import sibs.pedsdkandroidlib.framework.utils.utils;

public class WifiSearch {
    private static WifiSearch mInstance = null;
    private static Context context = null;
    /**
     * Holds the last finished result; a search replaces it with a new list instead of filling it
     * in, so a reader never sees a half-built list.
     */
    private static List<Device> listOfDevicesOnNetwork;
    private static List<Device> pedNamesToBeFound;
    private static List<Device> tempList;
    /**
     * Counts the devices resolved in the current run and drives the progress percentage.
     */
    private static int processed = 0;
    private static String myIp = utils.getIPAddress(true);
    private static String domainName = "";
    /**
     * Delay in seconds between repeated searches.
     */
    private final int RE_SEARCH_TIMER = 180;
    ScheduledFuture scheduledFutureWifi;
    /**
     * When true, the name lookups are skipped and every listed terminal counts as found.
     */
    private static boolean mock = false;
    /**
     * Stops UpdateDomain from starting an update while another is running; the check and the set
     * are not atomic.
     */
    private static boolean isUpdating = false;
    private static boolean isSearching = false;
    private static SearchProgress searchProgress;
    private static NetTask netTask;
    private ScheduledExecutorService scheduledExecutorService;

    public static String getDomainName() {
        return domainName;
    }

    private WifiSearch(Context context) {
        // The context goes into a static field, and getInstance ignores the contexts of later
        // callers.
        this.context = context;
    }


    @SuppressLint("PrivateApi")
    private static String getHostName(String defValue) {
        try {
            // Reads the net.hostname system property through a reflective call; any failure falls
            // back to defValue, as does a value equal to the device IP.
            Method get = Build.class.getDeclaredMethod("getString", String.class);
            get.setAccessible(true);
            String ss = (get.invoke(null, "net.hostname")).toString();
            if (!ss.equalsIgnoreCase(myIp))
                return ss;
        } catch (Exception ex) {
        }
        return defValue;
    }


    public static synchronized WifiSearch getInstance(Context context) {
        if (mInstance == null) mInstance = new WifiSearch(context);

        return mInstance;
    }


    public static class UpdateDomain extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... urls) {

            if (!isUpdating)
                updateDomainName();

            return "";
        }
    }


    public static class NetTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... urls) {

            isSearching = true;

            try {
                String address = "";
                updateDomainName();

                for (int i = 0; i < pedNamesToBeFound.size(); i++) {

                    if (!mock) {
                        pedNamesToBeFound.get(i).getAddress();
                        try {
                            address = pedNamesToBeFound.get(i).getAddress() + domainName;
                            // getByName does a blocking DNS lookup and throws when the name does
                            // not resolve. Example: address "PED01" with domain ".shop.lan" tries
                            // "PED01.shop.lan" first, then "PED01".
                            InetAddress addr = InetAddress.getByName(address);
                            Logging.logw("Found", addr.getHostAddress()+" - "+address);
                        } catch (Exception e1) {
                            Logging.logw(e1.getClass() + " 1", address + " # " + e1.getMessage());

                            // Retry with the bare address, without the domain suffix
                            try {
                                address = pedNamesToBeFound.get(i).getAddress();
                                InetAddress addr = InetAddress.getByName(address);
                                Logging.logw("Found", address);
                            } catch (Exception e2) {
                                Logging.logw(e1.getClass() + " 2", address + " # " + e1.getMessage());
                                // A terminal that does not resolve is neither added nor counted,
                                // so progress can end below 100.
                                continue;
                            }
                        }
                    }

                    // A search cancelled by initSearch stops here, and after the loop, leaving
                    // the shared state to the new one.
                    if (isCancelled())
                        return "";

                    tempList.add(pedNamesToBeFound.get(i));
                    processed++;
                    if (searchProgress != null) {
                        // Integer division truncates: with 3 terminals and 2 processed, (2*100)/3
                        // gives 66.
                        int progress = (int) Math.floor(((processed * 100) / pedNamesToBeFound.size()));
                        searchProgress.onProgressSearchWifi(progress);
                    }
                }

                if (isCancelled())
                    return "";

                listOfDevicesOnNetwork = new ArrayList<>(tempList);
                if (searchProgress != null)
                    searchProgress.onSearchWifiFinish();

                isSearching = false;
                // The task resets the counter only on this path. After an exception it carries
                // over into the next timed run; initSearch resets it.
                processed = 0;

            } catch (Exception e) {
                // Any failure still reports finish so callers stop waiting, but the published list
                // keeps its earlier contents.
                Logging.logw("EX wifiSearch background", e.getMessage());
                if (searchProgress != null)
                    searchProgress.onSearchWifiFinish();
                isSearching = false;
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // A search that initSearch replaced leaves the flag to the new one.
            if (netTask == this)
                isSearching = false;
        }
    }


    final void scheduleWifiSearch() {
        // At most one run is pending at a time, because WifiSearchTask clears the future before it
        // calls back here.
        if (!scheduledExecutorService.isShutdown() && scheduledFutureWifi == null)
            scheduledFutureWifi = scheduledExecutorService.schedule(new WifiSearchTask(this), RE_SEARCH_TIMER, TimeUnit.SECONDS);
    }


    final void searchWifi() {
        // A fresh list per run keeps results from an earlier run out of the new one.
        tempList = new ArrayList<>();

        netTask = new NetTask();
        // THREAD_POOL_EXECUTOR lets the search run alongside other AsyncTasks instead of queuing
        // behind them on the serial default.
        netTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private static void updateDomainName() {
        try {
            isUpdating = true;
            String name = getHostName("");
            myIp = utils.getIPAddress(true);
            // Without an IP, the domain stays as it was before.
            if (myIp != null && !myIp.isEmpty()) {

                InetAddress addr = InetAddress.getByName(myIp);


                String domain = "";

                // Without a device host name, take everything from the first dot of the canonical name
                if (name.isEmpty())
                    domain = addr.getCanonicalHostName().substring(addr.getCanonicalHostName().indexOf("."));
                else
                    domain = addr.getCanonicalHostName().replace(name, "");

                domainName = domain;

                // If the reverse lookup fails, the canonical name is the IP itself; the suffix is
                // then cleared so lookups use bare names.
                if (domainName.equals(myIp))
                    domainName = "";
            }

            Logging.logw("DomainName updated", "Domain: " + domainName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The flag is reset outside the try, so it is cleared even after an exception.
        isUpdating = false;
    }


    public List<Device> getListOfDevicesOnNetwork() {
        if (listOfDevicesOnNetwork == null)
            listOfDevicesOnNetwork = new ArrayList<>();

        return listOfDevicesOnNetwork;
    }


    public void initSearch(boolean force) {
        // The list must be non-null, since its size is read at once.
        List<Device> pedList = AbstractPaymentProvider.pedList;

        Logging.logw("initSearch", "Peds in list " + pedList.size());
        {
            if (netTask != null) {
                // Interrupts the lookup thread; the old task stops before its next change to
                // the shared state, and its count does not carry into the new search.
                netTask.cancel(true);
                netTask = null;
                processed = 0;
            }
            pedNamesToBeFound = new ArrayList<>(pedList);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

            // Emptying the published list means readers see no devices until the new search
            // finishes.
            listOfDevicesOnNetwork = new ArrayList<>();

            Logging.logw("ListOfDevicesSize", String.valueOf(listOfDevicesOnNetwork.size()));
            if (listOfDevicesOnNetwork.size() == 0 || force) {
                searchWifi();
                scheduleWifiSearch();
            }
        }
    }


    public boolean isSearching() {
        return isSearching;
    }


    public void setMock(boolean mock) {
        // The flag is static and shared with NetTask, and the restart makes the new mode apply at
        // once.
        this.mock = mock;
        initSearch(false);
    }

    public interface SearchProgress {
        void onProgressSearchWifi(int progress);

        void onSearchWifiFinish();
    }


    public void setSearchProgress(SearchProgress searchProgressCallback) {
        // Only one callback is held; a new one replaces the old and is set to 0% right away.
        searchProgress = searchProgressCallback;
        if (searchProgress != null)
            searchProgress.onProgressSearchWifi(0);
    }
}

/*
 * Runnable for the repeating search: each run starts a WifiSearch search and schedules the next
 * one, so a search runs every RE_SEARCH_TIMER seconds.
 */
package sibs.pedsdkandroidlib.sdk.services.communication.host;

class WifiSearchTask implements Runnable {
    final WifiSearch search;
    WifiSearchTask(WifiSearch search) { this.search = search; }
    @Override
    public void run() {
        search.searchWifi();
        // scheduleWifiSearch only schedules while this field is null, so it must be cleared first
        // or the repetition stops.
        search.scheduledFutureWifi = null;

        search.scheduleWifiSearch();
    }
}

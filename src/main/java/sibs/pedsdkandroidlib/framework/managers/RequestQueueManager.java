/*
 * Holds one Volley request queue, built lazily with a disk cache in the app cache dir and a
 * network stack whose sockets come from SIBSSSLSocketFactory, and started as soon as it is built.
 * getInstance is synchronized.
 */
package sibs.pedsdkandroidlib.framework.managers;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.security.cert.CertificateException;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.utils.Logging;

public class RequestQueueManager {

    private static RequestQueueManager instance;

    private RequestQueue requestQueue;

    public static synchronized RequestQueueManager getInstance() {

        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public RequestQueueManager() {
        this.requestQueue = getRequestQueue();
    }

    public RequestQueue getRequestQueue() {
        if(requestQueue==null) {
            try {

                // The cache limit is 1024 * 1024 = 1,048,576 bytes.
                DiskBasedCache cache = new DiskBasedCache(ApplicationLib.getContext().getCacheDir(), 1024 * 1024);
                BasicNetwork network = new BasicNetwork(new HurlStack(null, SIBSSSLSocketFactory.getInstance()));

                requestQueue = new RequestQueue(cache, network);
                requestQueue.start();
            } catch (CertificateException c) {
                Logging.logw("getRequestQueue", c.toString());
                // requestQueue stays null here, so the next call tries to build the queue again.
                return null;
            }
        }
        return requestQueue;
    }

}

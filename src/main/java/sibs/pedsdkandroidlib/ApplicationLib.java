/*
 * Holds process-wide static state for the library: the application context, an environment string
 * and the Volley request queue. Setup runs either from onCreate, when this class is the running
 * Application, or from initApplication with a host app's Application. Getters return null until
 * setup has run. Only the first call creates the instance, so later calls do nothing.
 */
package sibs.pedsdkandroidlib;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;

import sibs.pedsdkandroidlib.framework.managers.KeyStoreManager;
import sibs.pedsdkandroidlib.framework.managers.RequestQueueManager;

public class ApplicationLib extends Application {

    private static ApplicationLib instance;

    private static Context context;
    private static String Env;
    public static RequestQueue queue;

    public ApplicationLib() {
    }

    /**
     * @return the context
     */
    public static Context getContext() {
        return context;
    }

    public static String getEnv(){
        return Env;
    }
    public static RequestQueue getQueue(){
        return queue;
    }

    public static void initApplication(Application application) {
        initInstance(application);
    }

    private static void initInstance(Application application) {

        // The instance is set even when application is null. initApplication must therefore first
        // be called with a non-null application, or context and queue stay unset and later calls
        // skip setup.
        if (ApplicationLib.instance == null) {
            ApplicationLib.instance = new ApplicationLib();

            if (application != null) {
                context = application.getApplicationContext();
                initQueue();

                VolleyLog.DEBUG = BuildConfig.DEBUG;

                KeyStoreManager.initKeystoreType(context);
            }
        }
    }

    public static void initQueue(){
        queue = RequestQueueManager.getInstance().getRequestQueue();
    }

    /**
     * @param env the Env to set
     */
    public static void setEnv(String env) {
        Env = env;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        initInstance(this);
    }

}

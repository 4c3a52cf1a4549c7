/*
 * Keeps a registry of ApiEvent pollers keyed by integer id. subscribe with a known id retargets
 * the existing event in place and keeps its thread, while an unknown id creates, registers and
 * starts a new one. unsubscribe and unsubscribeAll stop the threads before dropping them from the
 * registry.
 */
package pt.dorririx.zsrestmobile.api;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class ApiListener {
    /**
     * Copy-on-write iteration works on a snapshot, so the loops here do not fail when another
     * thread adds or removes events.
     */
    static private final CopyOnWriteArrayList<ApiEvent> events = new CopyOnWriteArrayList<>();

    public static void subscribe(int id,String ClassName, Object RequestObject, String method, Class<?> responseClass, ApiEvent.Callback listener){
        // Defaults to a 5000 ms poll, overriding ApiEvent's own 2000 ms default.
        subscribe(id,5000,ClassName,RequestObject,method,responseClass,listener);
    }

    public static void subscribe(int id,int interval,String ClassName, Object RequestObject, String method, Class<?> responseClass, ApiEvent.Callback listener){
        ApiEvent e = getEvent(id);
        if (e!=null){
            Log.d("ApiListener", "Re-using existing thread for subscription to '"+method+"'...");
            e.className = ClassName;
            e.requestObject = RequestObject;
            e.method = method;
            e.responseClass = responseClass;
            // Clearing lastResponse makes the next poll notify the new listener even if the body
            // is unchanged; the running thread picks up these values after its current sleep.
            e.lastResponse =null;
            e.listener = listener;
            e.CHECK_INTERVAL=interval;
        } else {
            Log.d("ApiListener", "Creating new thread for subscription to '"+method+"'..." );
            e = new ApiEvent(id, interval,ClassName, RequestObject, method, responseClass, listener);
            events.add(e);
            e.start();
        }
    }

    /**
     * Linear scan that returns the first event with that id, or null when there is none.
     */
    public static ApiEvent getEvent(int id){
        for (ApiEvent e:events){
            if (e.getEventId()==id) return e;
        }
        return null;
    }

    public static void unsubscribe(int id){
        ApiEvent e = getEvent(id);
        if (e != null) {
            e.stop();
            events.remove(e);
        }
    }

    public static void unsubscribeAll(){
        for (ApiEvent e:events){
            e.stop();
        }
        events.clear();
    }
}

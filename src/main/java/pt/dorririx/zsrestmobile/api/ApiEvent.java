/*
 * Polls one server request on a background thread and hands the decoded result to a callback
 * whenever the raw response text changes. start replaces any running EventThread. Each loop
 * iteration calls Api.SendRequest with the current class name, request object and method, parses
 * the JSON body's "content" string with Gson into responseClass, then sleeps CHECK_INTERVAL
 * milliseconds. The fields are package-visible and re-read on every iteration, which lets
 * ApiListener retarget a running event without restarting its thread.
 */
package pt.dorririx.zsrestmobile.api;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ApiEvent {
    /**
     * Sleep between polls in milliseconds; ApiListener can overwrite it, and the new value applies
     * from the next sleep.
     */
    int CHECK_INTERVAL=2000;
    EventThread thread;
    int eventId;
    String className;
    Object requestObject;
    String method;
    Class<?> responseClass;
    Callback listener;
    /**
     * Raw body of the previous poll; it starts null, so the first non-null response always reaches
     * the listener, and ApiListener resets it to null to force a redelivery.
     */
    String lastResponse;

    ApiEvent(int id, String ClassName, Object RequestObject, String method, Class<?> responseClass, Callback listener ){
        this.eventId=id;
        this.className=ClassName;
        this.requestObject=RequestObject;
        this.method=method;
        this.responseClass=responseClass;
        this.listener=listener;
    }

    ApiEvent(int id,int interval, String ClassName, Object RequestObject, String method, Class<?> responseClass, Callback listener ){
        this(id,ClassName,RequestObject,method,responseClass,listener);
        this.CHECK_INTERVAL=interval;
    }

    public void start() {
        try {
            // Stopping first leaves thread null, so the check below always passes and at most one
            // polling thread runs per event.
            stop();
            if (thread == null) {
                thread = new EventThread();
                thread.start();
            }
        } catch(Exception e) {e.printStackTrace();}
    }

    public void stop(){
        try {
            if (thread != null){
                // An interrupt during Thread.sleep throws InterruptedException, which the outer
                // catch in run absorbs, ending the loop.
                thread.interrupt();
                thread=null;
            }
        } catch(Exception e) {e.printStackTrace();}
    }

    public int getEventId() {
        return eventId;
    }

    public String getClassName() {
        return className;
    }

    public Object getRequestObject() {
        return requestObject;
    }

    public String getMethod() {
        return method;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public Callback getListener() {
        return listener;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback{
        /**
         * Invoked on the polling thread, not on the thread that subscribed.
         */
        void OnContentChanged(Object o);
    }

    private class EventThread extends Thread {
        Gson gson=new Gson();
        @Override
        public void run() {
            try{
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        String response=Api.getInstance(null).SendRequest(getClassName(), getRequestObject(), getMethod());
                        if (response!=null&&!response.equals(lastResponse)){
                            // The body must be JSON with a string "content" field; any parse failure
                            // skips this poll.
                            JSONObject jsonResponse=new JSONObject(response);
                            Object o=gson.fromJson(jsonResponse.getString("content"), getResponseClass());
                            if (listener!=null) listener.OnContentChanged(o);
                        }
                        // Not reached when parsing or the listener throws, so the same body is
                        // tried again on the next poll; a null response is stored too, so the next
                        // non-null body counts as a change.
                        lastResponse=response;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Thread.sleep(CHECK_INTERVAL);
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }
}

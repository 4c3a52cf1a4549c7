/*
 * Volley retry policy that allows a single attempt with a 35-second timeout. retry always throws,
 * so the first timeout or error fails the request instead of resending it.
 */
package sibs.pedsdkandroidlib.framework.managers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

class NoRetryPolicy extends DefaultRetryPolicy {
    final WebServiceClient owner;

    NoRetryPolicy(WebServiceClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int getCurrentTimeout() {
        return 35000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public float getBackoffMultiplier() {
        return 1;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw new VolleyError("Do Not Retry");
    }
}

/*
 * Volley string request that sends a caller-supplied body with a given content type and adds no
 * headers of its own. The body goes out as UTF-8 text, unless the owning WebServiceClient's
 * isBinaryBody flag is set; then the body string is parsed as hex into raw bytes.
 */
package sibs.pedsdkandroidlib.framework.managers;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class BodyStringRequest extends StringRequest {
    final WebServiceClient owner;
    final String body;
    final String contentType;

    BodyStringRequest(WebServiceClient owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String contentType, String body) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.contentType = contentType;
        this.body = body;
    }

    public byte[] getBody() throws AuthFailureError {
        try {
            byte[] byteResult = body.getBytes("UTF-8");
            // The flag is read from the owner when Volley asks for the body, so it holds whatever
            // the owner's field is at that moment.
            if (owner.isBinaryBody) {
                byteResult = owner.hexToBytes(body);
            }

            return byteResult;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // An empty map adds no custom headers, and the content type still comes from
        // getBodyContentType.
        HashMap<String, String> headers = new HashMap<>();
        return headers;
    }
}

/*
 * Sends blocking HTTP POST requests through the shared Volley queue and returns the response body,
 * or an error text, as a string. post sets isBinaryBody from the content type before queuing a
 * BodyStringRequest, which reads that flag to decide whether to turn the body from hex into bytes.
 * For binary calls the response is turned back into lowercase hex. The call waits on a
 * RequestFuture, so it must not run on the thread that delivers Volley responses.
 */
package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.utils.Logging;

/**
 * Client used by the terminal to comunicate with the Server
 *
 */
public class WebServiceClient {

    /**
     * The singleton instance of the WebServiceClient
     */
    private static WebServiceClient instance = null;
    /**
     * The client connection and read timeout
     */
    private final int timeout = 35000;
    /**
     * Shared by every post on the singleton and set at the start of each one; BodyStringRequest
     * reads it when building the body.
     */
    boolean isBinaryBody;

    /**
     * private constructor to prevent instantiation
     */
    private WebServiceClient() {
    }

    private String bytesToHex(byte[] bytes) {
        // Each byte becomes two hex digits, so the capacity is length × 2; %02x formats a negative
        // byte as unsigned, so −1 gives "ff".
        StringBuilder result = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            result.append(String.format("%02x", b));
        }

        return result.toString();
    }

    /**
     * Getter for the singleton instance of the WebServiceClient
     *
     * @return the singleton instance
     */
    public static WebServiceClient getInstance() {
        if (instance == null) {
            instance = new WebServiceClient();
        }
        return instance;
    }

    byte[] hexToBytes(String hexKey) {
        int offset = 0;
        byte[] bytArray;

        // An odd-length input gets a leading zero so digits pair from the right, e.g. "abc"
        // becomes "0abc" → {0x0a, 0xbc}; a non-hex character makes parseInt throw
        // NumberFormatException.
        if ((hexKey.length()) % 2 != 0) {
            hexKey = "0" + hexKey;
        }

        bytArray = new byte[hexKey.length() / 2];

        for (int i = 0; i < bytArray.length; i++) {
            bytArray[i] = (byte) Integer
                    .parseInt(hexKey.substring(i * 2 + offset, i * 2 + offset + 2), 16);
        }

        return bytArray;
    }

    private boolean checkConnectivity() {
        ConnectivityManager connMgr = (ConnectivityManager)
                ApplicationLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // isConnectedOrConnecting is also true while a connection is still being set up.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * Performs a post request to the server
     *
     * @param url  the server url used as end point
     * @param body the body of the request
     * @return the server response to the request
     */
     public String post(String url, String body, int tries, String contentType) {

        String volleyResult = null;
        Logging.logw("URL ", url);
        Logging.logw("BODY ", body);
        // A null contentType throws NullPointerException here, before anything is queued.
        isBinaryBody = contentType.equalsIgnoreCase("application/octet-stream");
        try {
            RequestFuture<String> futureString = RequestFuture.newFuture();
            StringRequest strRequest = new BodyStringRequest(this, Request.Method.POST, url, futureString, futureString, contentType, body);
            strRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // This replaces the policy set on the line above, so the request makes one attempt
            // with a 35-second socket timeout.
            strRequest.setRetryPolicy(new NoRetryPolicy(this));

            ApplicationLib.getQueue().add(strRequest);
            // Blocks for up to the same 35000 ms; a TimeoutException lands in the catch below.
            volleyResult = futureString.get(timeout, TimeUnit.MILLISECONDS);
            if (volleyResult == null) {
                volleyResult = "";
            }
            if (isBinaryBody) {
                // StringRequest decodes the body with the response charset, falling back to
                // ISO-8859-1, which maps each char back to its byte; for example, bytes 0x01 0xff
                // give "01ff".
                volleyResult = bytesToHex(volleyResult.getBytes("ISO-8859-1"));
            }

            Logging.logw("WEB RESPONSE ", volleyResult);
            return volleyResult;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // On failure the result is the exception message, or "ERROR" if there is none; an HTTP
            // error reply replaces it with the status code and body, e.g. "404 Not found".
            volleyResult = e.getMessage() != null ? e.getMessage() : "ERROR";
            Logging.logw("WEB Exception ", volleyResult);
            if (e.getCause() instanceof VolleyError) {
                NetworkResponse networkResponse = ((VolleyError) e.getCause()).networkResponse;
                if(networkResponse!=null)
                    volleyResult = networkResponse.statusCode + " " + new String(networkResponse.data);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            volleyResult = e.getMessage();
        }
        return volleyResult;
    }

    /**
     * Check the network connectivity
     *
     * @return true if the network is available
     */
    public boolean isNetworkAvailable() {
        // Going through getInstance also creates the singleton if it does not exist yet.
        return getInstance().checkConnectivity();
    }
}

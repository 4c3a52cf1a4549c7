package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import pt.dorririx.zsrestmobile.helpers.GsonHelper;
import pt.dorririx.zsrestmobile.helpers.Logger;

/**
 * Singleton client of the restaurant server at serverURL ("host:port"). Every call is a blocking
 * POST of JSON to "http://serverURL/" + method, for example "consumo/getConsumo", so callers run
 * it off the main thread. The request object goes in the body under its class name key, e.g.
 * {"table":{"mesa":1,"lugar":0}}, or as the whole body when the class name is null or empty. The
 * server answers {"content": ...}, whose value, a JSON object or a string holding one, is read
 * into the response class.
 */
public class Api {
    /**
     * Timeouts are in milliseconds. Reads and writes may take up to 10 minutes, and the
     * reachability check gets 3 seconds.
     */
    private final static int CONNECTION_TIMEOUT = 10000;
    private final static int RECEIVE_TIMEOUT = 600000;
    private final static int CHECK_TIMEOUT = 3000;
    private static final int MAX_RETRIES = 3;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * "host:port" of the server; MainActivity sets it from the "prefApiURL" preference, and it is
     * empty until then.
     */
    public static String serverURL = "";

    private static Api mInstance = null;
    /**
     * Volatile so a listener set on one thread is seen by the thread reading a reply. copy reads
     * it once per chunk.
     */
    private static volatile ProgressListener progressListener;

    private final OkHttpClient client;
    private final Gson gson = GsonHelper.createBuilder().create();

    /**
     * Told while a reply body is read: the method name, the bytes read so far and the speed in
     * kilobytes per second. Called on the thread that sends the request.
     */
    public interface ProgressListener {
        void onProgress(String name, long loaded, double speed);
    }

    /**
     * The context is not kept; callers without one (ApiEvent) pass null.
     */
    public static synchronized Api getInstance(Context context) {
        if (mInstance == null) mInstance = new Api();
        // The address the configuration screens store (a server picked or typed) is the one used.
        if (context != null) serverURL = PreferenceManager.getDefaultSharedPreferences(context).getString("prefApiURL", serverURL);
        return mInstance;
    }

    private Api() {
        // OkHttp's own silent retry is off so that SendRequestOnce really sends once; sendRequest
        // retries by itself.
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(RECEIVE_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(RECEIVE_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Sends the request, trying again up to MAX_RETRIES times in all while the server cannot be
     * reached. Returns null when it never answers or the answer has no content; see post for error
     * replies.
     */
    public <T> T sendRequest(String className, Object object, String method, Class<T> responseClass) {
        // Only a missing reply is retried, up to 3 sends with no pause between them. An HTTP error
        // reply is returned at once. A reply lost after the server acted on the request is sent
        // again, which is why SendRequestOnce exists.
        for (int attempt = 1; attempt <= MAX_RETRIES; attempt++) {
            try {
                return post(className, object, method, responseClass);
            } catch (IOException e) {
                log(method + ": attempt " + attempt + " failed: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Sends the request a single time, for calls that must not reach the server twice, such as
     * orders and payments. Returns null when the server cannot be reached.
     */
    public <T> T SendRequestOnce(String className, Object object, String method, Class<T> responseClass) {
        try {
            return post(className, object, method, responseClass);
        } catch (IOException e) {
            log(method + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Same as sendRequest.
     */
    public <T> T SendRequest(String className, Object object, String method, Class<T> responseClass) {
        return sendRequest(className, object, method, responseClass);
    }

    /**
     * Sends the request once and returns the raw reply text, or null when the server cannot be
     * reached or answers with an HTTP error.
     */
    public String SendRequest(String className, Object object, String method) {
        // Closing the response frees the connection on every path.
        try (Response response = execute(className, object, method)) {
            if (!response.isSuccessful()) {
                log(method + ": HTTP " + response.code());
                return null;
            }
            return readBody(response, method);
        } catch (IOException e) {
            log(method + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Asks Interface + "getCount" for the number of records; 0 when the request fails.
     */
    public int getCount(String className, String Interface) {
        // A null object is sent as the body "{}".
        Count count = sendRequest(className, null, Interface + "getCount", Count.class);
        return count != null ? count.count : 0;
    }

    /**
     * True when a TCP connection to serverURL opens within CHECK_TIMEOUT ms; port 80 when
     * serverURL has none.
     */
    public boolean checkConnection(Context context) {
        try {
            // "host:port" gives the host and port. An empty or unparsable serverURL leaves no
            // host, and the exception in the catch returns false.
            URI uri = new URI("http://" + serverURL + "/");
            int port = uri.getPort() != -1 ? uri.getPort() : 80;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), CHECK_TIMEOUT);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the whole stream as UTF-8 and closes it; a read error returns what was read so far.
     */
    public static String getStringFromInputStream(InputStream stream) {
        // A null stream gives an empty string.
        if (stream == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(stream, out, null);
        } catch (IOException e) {
            Logger.w(e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.w(e);
            }
        }
        // Decoded only once everything is read, so a multi-byte UTF-8 character split between
        // reads still comes out whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * One POST. A 2xx reply gives its content read into responseClass. An HTTP error reply gives,
     * for a ResponseMessage class, a message with the server's error text and code (the HTTP
     * status and reason when the body has none), and null for any other class. Throws when no
     * reply arrives.
     */
    private <T> T post(String className, Object object, String method, Class<T> responseClass) throws IOException {
        try (Response response = execute(className, object, method)) {
            // The body is read before the status check so an error reply's text is still there.
            // Reading it also reports progress.
            String body = readBody(response, method);
            log(method + ": HTTP " + response.code());
            if (response.isSuccessful()) {
                return parseContent(body, responseClass, false);
            }
            return errorReply(response.code(), response.message(), body, responseClass);
        }
    }

    private Response execute(String className, Object object, String method) throws IOException {
        String url = "http://" + serverURL + "/" + method;
        // The body is not logged: some requests carry passwords.
        log("Class: " + className + " " + url + " SEND");
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        try {
            builder.url(url);
        } catch (IllegalArgumentException e) {
            // OkHttp rejects a malformed address with IllegalArgumentException. As an IOException
            // it returns null like an unreachable server, after the retries in sendRequest.
            throw new IOException("Invalid server address: " + url, e);
        }
        okhttp3.Request request = builder
                .header("Accept", "application/json")
                .post(RequestBody.create(buildBody(className, object), JSON))
                .build();
        return client.newCall(request).execute();
    }

    private String buildBody(String className, Object object) {
        // A null object sends "{}" even when a class name is given.
        if (object == null) return "{}";
        JsonElement tree = gson.toJsonTree(object);
        // For example, a name "table" gives {"table":{...}}. Without a name, the object alone is
        // the body.
        if (className == null || className.isEmpty()) return tree.toString();
        JsonObject body = new JsonObject();
        body.add(className, tree);
        return body.toString();
    }

    /**
     * Reads "content" into responseClass; null when the body is not JSON or has no content. With
     * orWhole, a body without "content" is read whole instead.
     */
    private <T> T parseContent(String body, Class<T> responseClass, boolean orWhole) {
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) return null;
            JsonElement content = root.getAsJsonObject().get("content");
            // Lets an error body such as {"error":"...","errorcode":5} be read whole.
            if (content == null && orWhole) content = root;
            if (content == null || content.isJsonNull()) return null;
            // A string value is parsed once more, as in {"content":"{\"count\":3}"}.
            if (content.isJsonPrimitive()) return gson.fromJson(content.getAsString(), responseClass);
            return gson.fromJson(content, responseClass);
        } catch (Exception e) {
            log("Unreadable reply: " + e.getMessage());
            return null;
        }
    }

    private <T> T errorReply(int code, String reason, String body, Class<T> responseClass) {
        if (!ResponseMessage.class.isAssignableFrom(responseClass)) return null;
        T reply = parseContent(body, responseClass, true);
        // Parsing "{}" gives an object with default fields, so the error can still be filled in.
        if (reply == null) reply = gson.fromJson("{}", responseClass);
        ResponseMessage message = (ResponseMessage) reply;
        // An errorcode of 0 counts as unset. A 500 reply with no body gives errorcode 500 and
        // error "HTTP 500 Internal Server Error". trim drops the space when the reason is empty.
        if (message.getErrorcode() == 0) message.setErrorcode(code);
        if (message.getError() == null || message.getError().isEmpty()) {
            message.setError(("HTTP " + code + " " + reason).trim());
        }
        return reply;
    }

    private static String readBody(Response response, String method) throws IOException {
        ResponseBody body = response.body();
        // A reply without a body reads as an empty string.
        if (body == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stream = body.byteStream()) {
            copy(stream, out, method);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Copies the stream; with a name, the progress listener is told after every chunk.
     */
    private static void copy(InputStream stream, ByteArrayOutputStream out, String name) throws IOException {
        byte[] buffer = new byte[8192];
        long start = System.currentTimeMillis();
        long loaded = 0;
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            loaded += n;
            ProgressListener listener = progressListener;
            if (name != null && listener != null) {
                // At least 1 ms avoids dividing by zero. For example, 512 KB in 2000 ms gives 256
                // KB/s, with 1024 bytes to the kilobyte.
                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                listener.onProgress(name, loaded, (loaded / 1024.0) / (elapsed / 1000.0));
            }
        }
    }

    private static void log(String message) {
        Logger.log("APILOG", message);
    }

    /**
     * Reply of the getCount calls.
     */
    private static class Count {
        /**
         * Filled by Gson from the reply's content.
         */
        int count;
    }
}

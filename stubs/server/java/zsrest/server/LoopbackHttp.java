// The plumbing the loopback stand-ins of outside HTTP services share (ComerciaServer, PaytefServer,
// DojoServer, EpayServer, MbwayServer, LusopayServer, MeoWalletServer, SeamlessServer,
// ZicketServer): one running server per stand-in class on 127.0.0.1, the request body, the reply,
// and the readers of JSON fields, amounts and credentials their rules use. It is not part of the
// app.
package zsrest.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/** An HTTP server on 127.0.0.1 that serves one stand-in, and the helpers of the stand-ins. */
final class LoopbackHttp {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The running server of each stand-in class. */
    private static final Map<Class<?>, LoopbackHttp> RUNNING = new HashMap<>();

    private final Object owner;
    private final HttpServer http;
    private final ExecutorService workers;

    private LoopbackHttp(Object owner, int port, HttpHandler handler) throws IOException {
        this.owner = owner;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, owner.getClass().getSimpleName() + "-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", handler);
        http.start();
    }

    /**
     * Serves owner's handler on 127.0.0.1:port (0 picks a free port), after stopping the server
     * its class started before, if any.
     */
    static synchronized LoopbackHttp start(Object owner, int port, HttpHandler handler) throws IOException {
        stop(owner.getClass());
        LoopbackHttp server = new LoopbackHttp(owner, port, handler);
        RUNNING.put(owner.getClass(), server);
        return server;
    }

    /** Stops the server of this stand-in class, if one runs. */
    static synchronized void stop(Class<?> type) {
        LoopbackHttp server = RUNNING.remove(type);
        if (server != null) {
            server.http.stop(0);
            server.workers.shutdownNow();
        }
    }

    /** The running stand-in of this class, or null. */
    static synchronized <T> T running(Class<T> type) {
        LoopbackHttp server = RUNNING.get(type);
        return server == null ? null : type.cast(server.owner);
    }

    int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" followed by path. */
    String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    // ---------------------------------------------------------------- requests and replies

    static byte[] bytes(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(bytes(exchange), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void reply(HttpExchange exchange, int status, String type, String out) throws IOException {
        reply(exchange, status, type, out.getBytes(StandardCharsets.UTF_8));
    }

    static void json(HttpExchange exchange, int status, JsonElement reply) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    /** True when the request carries Authorization: Basic user:password. */
    static boolean basicAuth(HttpExchange exchange, String user, String password) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (user + ":" + password).getBytes(StandardCharsets.UTF_8));
        // The header must equal the expected string exactly. A real HTTP server matches the
        // "Basic" scheme name without regard to case and may allow extra spaces, so a request
        // sending "basic ..." is refused with 401 here.
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    // ---------------------------------------------------------------- JSON and XML

    /** The body as a JSON object (an empty one for an empty body). */
    static JsonObject parseObject(String body) {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        JsonElement root = JsonParser.parseString(body);
        if (!root.isJsonObject()) throw new JsonParseException("the body is not a JSON object");
        return root.getAsJsonObject();
    }

    static Document xml(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
    }

    static String string(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A whole number field, or null when absent, not a number or not whole. */
    static Long wholeNumber(JsonObject request, String name) {
        JsonElement value = request.get(name);
        if (value == null || !value.isJsonPrimitive()) return null;
        try {
            return new BigDecimal(value.getAsString()).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }

    /** An amount in cents (rounded half up), or null when absent or not a number. */
    static Long cents(JsonElement amount) {
        return amount == null || !amount.isJsonPrimitive() ? null : cents(amount.getAsString());
    }

    static Long cents(String amount) {
        if (amount == null) return null;
        try {
            return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }
}
